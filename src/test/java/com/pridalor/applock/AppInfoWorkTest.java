/*
 * Checks AppInfoWork's foreground lookup against Robolectric's usage stats, and AppUtils' screen
 * size for an Activity and for the application.
 */
package com.pridalor.applock;

import static com.pridalor.applock.Helpers.app;
import static com.pridalor.applock.Helpers.inFront;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoWorkTest {

    @Test
    public void theForegroundAppIsTheOneUsedLast() {
        AppInfoWork work = new AppInfoWork(app(), null);
        // With no usage stats recorded yet, the lookup must give an empty string, not null.
        assertEquals("", work.retriveCurrentPackage());
        // Notes is stamped 1000 ms after bank, so notes is the last used and must win.
        inFront("org.example.bank", -2000);
        inFront("org.example.notes", -1000);
        assertEquals("org.example.notes", work.retriveCurrentPackage());
    }

    @Test
    public void theScreenSizeComesOnlyFromAnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AppUtils.getScreenHeight(activity) > 0);
        assertTrue(AppUtils.getScreenWidth(activity) > 0);
        // The application is not an Activity, so a height of 0 is expected.
        assertEquals(0, AppUtils.getScreenHeight(app()));
    }
}
