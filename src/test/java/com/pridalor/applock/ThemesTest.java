/*
 * Checks Themes with a stored code: the default from Progress shows the second check mark, tapping
 * the fourth image stores color_range_3 and moves the mark, a new Themes screen reads the choice
 * back, back leads to LockTop with "nosetmain", and LockTop's keypad is painted with that
 * drawable.
 */
package com.pridalor.applock;

import static com.pridalor.applock.Helpers.app;
import static com.pridalor.applock.Helpers.keypad;
import static com.pridalor.applock.Helpers.storeCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    /**
     * The check marks of the five background choices, in order.
     */
    private static final int[] CHECK_MARKS = {R.id.imageViewa1, R.id.imageViewa2, R.id.imageViewa3, R.id.imageViewa4, R.id.imageViewa5};

    /**
     * Only the given mark may be VISIBLE; every other one must be INVISIBLE, not GONE.
     */
    private static void assertOnlyChecked(Themes themes, int checkMark) {
        for (int id : CHECK_MARKS) {
            assertEquals(id == checkMark ? View.VISIBLE : View.INVISIBLE, themes.findViewById(id).getVisibility());
        }
    }

    @Test
    public void theChosenBackgroundIsStoredCheckedAndPaintsTheLockScreen() {
        storeCode("1234");
        Themes themes = Robolectric.buildActivity(Themes.class).setup().get();
        // Progress stored backfa, which must show as the second mark.
        assertOnlyChecked(themes, R.id.imageViewa2);

        themes.findViewById(R.id.imageView4).performClick();
        assertOnlyChecked(themes, R.id.imageViewa4);
        assertEquals(R.drawable.color_range_3, new SQLiteHelper(app()).openToRead().GetLayout());

        Themes again = Robolectric.buildActivity(Themes.class).setup().get();
        assertOnlyChecked(again, R.id.imageViewa4);
        // onBackPressed must start LockTop rather than only finish.
        again.onBackPressed();
        Intent lock = shadowOf(again).getNextStartedActivity();
        assertEquals(LockTop.class.getName(), lock.getComponent().getClassName());
        assertEquals("nosetmain", lock.getStringExtra("finish"));

        LockTop top = Robolectric.buildActivity(LockTop.class, lock).setup().get();
        // getCreatedFromResId names the resource the keypad's background was loaded from.
        assertEquals(R.drawable.color_range_3, shadowOf(keypad(top).getBackground()).getCreatedFromResId());
    }
}
