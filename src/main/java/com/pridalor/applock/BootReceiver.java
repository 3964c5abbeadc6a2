/*
 * Starts AppLockService whenever this receiver gets a broadcast, whatever its action, and catches
 * and prints any failure so the receiver itself does not crash.
 */
package com.pridalor.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Intent i = new Intent(context, AppLockService.class);
            context.startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
