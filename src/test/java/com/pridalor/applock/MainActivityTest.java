/*
 * Runs MainActivity with one added package: creating it must start the service, the list must show
 * the package's label and type but no row for this app, the row's switch must add and then remove
 * the package in the lock table, the themes button must open Themes, and stopping must stop and
 * start the service. A second test checks that InsertToDBIfNotExist keeps one row per package and
 * removes the row when the flag is false.
 */
package com.pridalor.applock;

import static com.pridalor.applock.Helpers.app;
import static com.pridalor.applock.Helpers.appList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void installedAppsAreListedAndTheirSwitchLocksThem() throws Exception {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        // The shadow package manager now reports this package as installed, labelled Notes.
        shadowOf(app().getPackageManager()).installPackage(notes);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(AppLockService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        ListView list = appList(controller.get());
        // A ListView creates no child rows before it is measured and laid out; 2000 px of height
        // leaves room for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = ((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString();
            // No row may be for this app itself, whose label starts with app_name.
            assertFalse(text.startsWith(app().getString(R.string.app_name)));
            // A row's text is the label, a line break and the app type.
            if (text.equals("Notes\nThird party application")) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        row.findViewById(R.id.enabled).performClick();
        // A new helper opened to read sees what the click wrote.
        assertTrue(new SQLiteHelper(app()).openToRead().IsExist("org.example.notes"));
        // A second click must switch the package off again.
        row.findViewById(R.id.enabled).performClick();
        assertFalse(new SQLiteHelper(app()).openToRead().IsExist("org.example.notes"));

        controller.get().findViewById(R.id.themes).performClick();
        assertEquals(Themes.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Leaving the list restarts the service, so that it reads the apps switched on.
        controller.pause().stop();
        assertEquals(AppLockService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(AppLockService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void insertIfNotExistKeepsOneRowPerPackage() {
        SQLiteHelper db = new SQLiteHelper(app()).openToWrite();
        db.InsertToDBIfNotExist("org.example.notes", true);
        db.InsertToDBIfNotExist("org.example.bank", true);
        // A repeated insert of bank must not add a row, so the count stays 2.
        db.InsertToDBIfNotExist("org.example.bank", true);
        assertEquals(2, db.GetPackagesDB().size());
        // With false the same call removes bank's row, leaving notes alone.
        db.InsertToDBIfNotExist("org.example.bank", false);
        assertEquals(1, db.GetPackagesDB().size());
        assertTrue(db.IsExist("org.example.notes"));
    }
}
