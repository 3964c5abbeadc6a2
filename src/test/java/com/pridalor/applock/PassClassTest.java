/*
 * Walks PassClass's keys: the first screen asks for a new code, the second asks again with the
 * first entry in its intent, and a match goes through Progress into the database and on to
 * MainActivity. Fewer than four digits, or a second entry that differs, must set an error on the
 * text field and start nothing.
 */
package com.pridalor.applock;

import static com.pridalor.applock.Helpers.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PassClassTest {

    /**
     * Clicks each view id in order, as a user pressing the keys.
     */
    private static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private static CharSequence error(Activity activity) {
        return ((EditText) activity.findViewById(R.id.editText1)).getError();
    }

    @Test
    public void theSameCodeTwiceIsStoredAndOpensTheSettings() {
        PassClass first = Robolectric.buildActivity(PassClass.class).setup().get();
        assertEquals(app().getString(R.string.create_password), ((TextView) first.findViewById(R.id.textpass2)).getText().toString());
        // The stored code ends up 1234, so bd must drop the 9 typed just before it.
        click(first, R.id.b1, R.id.b2, R.id.b3, R.id.b9, R.id.bd, R.id.b4, R.id.bok);

        // The second screen is built from the intent the first one started.
        PassClass second = Robolectric.buildActivity(PassClass.class, shadowOf(first).getNextStartedActivity()).setup().get();
        assertEquals(app().getString(R.string.re_enter_pass), ((TextView) second.findViewById(R.id.textpass2)).getText().toString());
        click(second, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.bok);

        Intent progress = shadowOf(second).getNextStartedActivity();
        assertEquals(Progress.class.getName(), progress.getComponent().getClassName());
        Progress stored = Robolectric.buildActivity(Progress.class, progress).setup().get();
        // Progress writes the code when created, so it can be read back at once.
        assertEquals("1234", new SQLiteHelper(app()).openToRead().GetPassDB());
        assertEquals(MainActivity.class.getName(), shadowOf(stored).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortOrDifferingCodeIsRefusedAndBackLeaves() {
        PassClass first = Robolectric.buildActivity(PassClass.class).setup().get();
        click(first, R.id.b1, R.id.b2, R.id.b3, R.id.bok);
        // Three digits are too few.
        assertEquals(app().getString(R.string.not_valid_pass), error(first).toString());
        assertNull(shadowOf(first).getNextStartedActivity());

        // "OldPass" makes this the confirming screen, with 1234 as the first entry.
        PassClass second = Robolectric.buildActivity(PassClass.class, new Intent().putExtra("OldPass", "1234")).setup().get();
        click(second, R.id.b4, R.id.b3, R.id.b2, R.id.b1, R.id.bok);
        assertEquals(app().getString(R.string.identical_values), error(second).toString());
        assertNull(shadowOf(second).getNextStartedActivity());

        // be must finish the screen.
        click(second, R.id.be);
        assertTrue(second.isFinishing());
    }
}
