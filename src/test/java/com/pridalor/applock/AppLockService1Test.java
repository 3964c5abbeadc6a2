/*
 * Drives AppLockService1 through the touch overlay it adds to the window manager: each outside
 * touch schedules a check of the app in front, and the test reads which activity that check
 * started. One lock screen is expected per locked app until the screen goes off and on again, and
 * none for an unlocked app.
 */
package com.pridalor.applock;

import static com.pridalor.applock.Helpers.app;
import static com.pridalor.applock.Helpers.idle;
import static com.pridalor.applock.Helpers.inFront;
import static com.pridalor.applock.Helpers.lock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AppLockService1Test {

    /**
     * Gives the started activity's class name and finish extra, such as "LockTop no", or null when
     * nothing was started.
     */
    private static String touch(View overlay) {
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        // The touch returns at once; the app in front is checked 200 ms later.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Runs the main looper past the 200 ms delay so the pending check happens.
        idle(200);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName() + " " + intent.getStringExtra("finish");
    }

    @Test
    public void aTouchInALockedAppLocksItOnceUntilTheScreenGoesOff() {
        lock("org.example.bank");
        inFront("org.example.bank", 0);
        AppLockService1 service = Robolectric.buildService(AppLockService1.class).create().startCommand(0, 1).get();
        View overlay = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews().get(0);
        String lockScreen = LockTop.class.getName() + " no";

        assertEquals(lockScreen, touch(overlay));
        // A second touch while the same locked app stays in front must start nothing.
        assertNull(touch(overlay));

        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The broadcasts are queued on the main looper; idling delivers them before the next
        // touch.
        idle(0);
        assertEquals(lockScreen, touch(overlay));

        // An offset of 1 ms makes notes the last used package, so an unlocked app is in front.
        inFront("org.example.notes", 1);
        assertNull(touch(overlay));
    }
}
