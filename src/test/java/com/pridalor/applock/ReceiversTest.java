/*
 * Checks the receivers that start and stop AppLockService: boot completed starts it, and once
 * MainActivity has registered its screen receiver, screen off stops it and screen on starts it.
 */
package com.pridalor.applock;

import static com.pridalor.applock.Helpers.app;
import static com.pridalor.applock.Helpers.appList;
import static com.pridalor.applock.Helpers.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private static final String SERVICE = AppLockService.class.getName();

    @Test
    public void bootStartsTheService() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // sendBroadcast only queues delivery on the main looper; idle(0) runs it.
        idle(0);
        assertEquals(SERVICE, shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theScreenTurningOffStopsTheServiceAndOnStartsIt() throws Exception {
        // Creating MainActivity registers the screen receiver and starts the service; waiting for
        // the list lets its worker thread finish first.
        appList(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Drops the earlier start so the next started service is the one screen on caused.
        shadowOf(app()).clearStartedServices();

        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertEquals(SERVICE, shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(0);
        assertEquals(SERVICE, shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
