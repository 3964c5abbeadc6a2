/*
 * Checks MySharedPreferences: the first-launch flag starts true, a cleared flag is read back by a
 * new instance and sits in the "FlashAlert" file under "IsFirstLaunch", and the stored progress
 * value reads back in seconds.
 */
package com.pridalor.applock;

import static com.pridalor.applock.Helpers.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySharedPreferencesTest {

    @Test
    public void firstLaunchHoldsUntilClearedAndSecondsAreTwentyTimesTheValue() {
        MySharedPreferences prefs = new MySharedPreferences(app());
        assertTrue(prefs.GetIsFirstLaunch());
        prefs.SetFirstLaunch(false);
        assertFalse(new MySharedPreferences(app()).GetIsFirstLaunch());
        assertFalse(app().getSharedPreferences("FlashAlert", Context.MODE_PRIVATE).getBoolean("IsFirstLaunch", true));

        prefs.SetProgressStateSms(5);
        // 5 stored times 20 gives 100 seconds.
        assertEquals(100, prefs.GetProgressStateSmsSec());
    }
}
