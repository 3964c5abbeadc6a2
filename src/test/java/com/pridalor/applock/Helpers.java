package com.pridalor.applock;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * What the tests do as the user or the system would.
 */
class Helpers {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates the code as PassClass hands it on: through Progress. */
    static void storeCode(String code) {
        Robolectric.buildActivity(Progress.class, new Intent().putExtra("Pass", code)).setup();
        // Progress starts MainActivity; that is dropped so that tests see only the activities they
        // start themselves.
        shadowOf(app()).clearNextStartedActivities();
    }

    /** Switches a package on in the list of locked apps. */
    static void lock(String packageName) {
        new SQLiteHelper(app()).openToWrite().DeleteOrAdd(packageName, true);
    }

    /** The usage stats report this package as the last one used, at the current clock plus offset. */
    static void inFront(String packageName, long offset) {
        // A later offset makes a package newer than one added before; bank at 0 and notes at 1
        // puts notes in front.
        long time = System.currentTimeMillis() + offset;
        shadowOf(app().getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(time - 1000)
                        .setLastTimeStamp(time).setLastTimeUsed(time).build());
    }

    /**
     * Moves the main looper's clock on, running every post due by then, such as a poll posted 1000
     * ms ahead.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** LockTop's keypad overlay, found among the windows of the context's window manager. */
    static View keypad(Context context) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view.findViewById(R.drawable.btn1) != null) {
                return view;
            }
        }
        // Null when no window holds btn1, as after a right code closes the keypad.
        return null;
    }

    /**
     * Throws if a key is not on the keypad.
     */
    static void press(View keypad, int... keys) {
        for (int key : keys) {
            keypad.findViewById(key).performClick();
        }
    }

    /** Waits until MainActivity's list got its apps from AppInfoWork's thread. */
    static ListView appList(MainActivity main) throws InterruptedException {
        ListView list = (ListView) main.findViewById(R.id.list);
        // At most 500 rounds of 10 ms, about 5 s; the sleep lets AppInfoWork's thread run, and
        // idle runs the post that sets the adapter.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(list.getAdapter());
        return list;
    }
}
