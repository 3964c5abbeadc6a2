/*
 * Checks LockTop's keypad overlay against a code stored through Progress: a wrong code starts
 * nothing, the right one opens MainActivity with finish "AppUnlock" and removes the overlay, and
 * back goes to the home screen and finishes.
 */
package com.pridalor.applock;

import static com.pridalor.applock.Helpers.keypad;
import static com.pridalor.applock.Helpers.press;
import static com.pridalor.applock.Helpers.storeCode;
import static org.junit.Assert.assertEquals;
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
public class LockTopTest {

    @Test
    public void theRightCodeUnlocksTheSettings() {
        storeCode("1234");
        // With a code already stored, PassClass must hand over to LockTop with finish "nosetmain"
        // instead of asking for a new code.
        PassClass start = Robolectric.buildActivity(PassClass.class).setup().get();
        Intent lock = shadowOf(start).getNextStartedActivity();
        assertEquals(LockTop.class.getName(), lock.getComponent().getClassName());
        assertEquals("nosetmain", lock.getStringExtra("finish"));

        LockTop top = Robolectric.buildActivity(LockTop.class, lock).setup().get();
        View keys = keypad(top);
        // 4321 is the stored digits reversed, so it must be refused.
        press(keys, R.drawable.btn4, R.drawable.btn3, R.drawable.btn2, R.drawable.btn1);
        assertNull(shadowOf(top).getNextStartedActivity());

        // Five btnx presses come before the right code 1234.
        press(keys, R.drawable.btnx, R.drawable.btnx, R.drawable.btnx, R.drawable.btnx, R.drawable.btnx,
                R.drawable.btn1, R.drawable.btn2, R.drawable.btn3, R.drawable.btn4);
        Intent main = shadowOf(top).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("AppUnlock", main.getStringExtra("finish"));
        // No window holding the btn1 key may be left on LockTop's window manager after unlocking.
        assertNull(keypad(top));
    }

    @Test
    public void backGoesHome() {
        storeCode("1234");
        // The finish extra "no" is set here directly, without PassClass.
        LockTop top = Robolectric.buildActivity(LockTop.class, new Intent().putExtra("finish", "no")).setup().get();
        press(keypad(top), R.drawable.back);
        // Back must start an intent in the home category and finish LockTop.
        assertTrue(shadowOf(top).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(top.isFinishing());
    }
}
