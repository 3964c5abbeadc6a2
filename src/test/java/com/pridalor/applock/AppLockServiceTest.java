/*
 * Checks AppLockService, driven only by the main looper clock: a locked package in front starts
 * LockTop with finish "no", once; the right code keeps it unlocked while it stays in front;
 * leaving and coming back locks it again; and a destroyed service starts nothing.
 */
package com.pridalor.applock;

import static com.pridalor.applock.Helpers.app;
import static com.pridalor.applock.Helpers.idle;
import static com.pridalor.applock.Helpers.inFront;
import static com.pridalor.applock.Helpers.keypad;
import static com.pridalor.applock.Helpers.lock;
import static com.pridalor.applock.Helpers.press;
import static com.pridalor.applock.Helpers.storeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {

    /**
     * Takes the next started activity and, when there is one, asserts it is LockTop with finish
     * "no"; gives null when nothing was started.
     */
    private static Intent nextLockScreen() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent != null) {
            assertEquals(LockTop.class.getName(), intent.getComponent().getClassName());
            assertEquals("no", intent.getStringExtra("finish"));
        }
        return intent;
    }

    @Test
    public void aLockedAppInFrontIsLockedUntilUnlockedAndLeft() {
        storeCode("1234");
        lock("org.example.bank");
        // Only created, with no start command, so watching must begin at creation.
        Robolectric.buildService(AppLockService.class).create();

        inFront("org.example.notes", 0);
        // Advances the clock one second so pending checks run against the newest usage entry.
        idle(1000);
        assertNull(nextLockScreen());

        inFront("org.example.bank", 1);
        idle(1000);
        Intent lock = nextLockScreen();
        // Only one lock screen may be started for this entry.
        assertNull(nextLockScreen());

        LockTop top = Robolectric.buildActivity(LockTop.class, lock).setup().get();
        View keys = keypad(top);
        // Four 1s are a wrong code, so LockTop must stay open.
        press(keys, R.drawable.btn1, R.drawable.btn1, R.drawable.btn1, R.drawable.btn1);
        assertFalse(top.isFinishing());
        // btnx is pressed five times, one more than the digits entered, before the right code
        // 1234.
        press(keys, R.drawable.btnx, R.drawable.btnx, R.drawable.btnx, R.drawable.btnx, R.drawable.btnx,
                R.drawable.btn1, R.drawable.btn2, R.drawable.btn3, R.drawable.btn4);
        assertTrue(top.isFinishing());
        idle(1000);
        // The unlocked app is still in front and must not be locked again.
        assertNull(nextLockScreen());

        // Notes in front and then bank again must bring the lock back.
        inFront("org.example.notes", 2);
        idle(1000);
        inFront("org.example.bank", 3);
        idle(1000);
        assertTrue(nextLockScreen() != null);
    }

    @Test
    public void aDestroyedServiceStopsWatching() {
        lock("org.example.bank");
        // destroy right after create must cancel any pending check.
        Robolectric.buildService(AppLockService.class).create().destroy();
        inFront("org.example.bank", 0);
        idle(1000);
        assertNull(nextLockScreen());
    }
}
