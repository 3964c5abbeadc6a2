/*
 * Ties AppLockService to the display. A screen-off broadcast stops the service and a screen-on
 * broadcast starts it again, and each records the new state in the static screenOff flag for other
 * code to read. Any other action is ignored.
 */
package com.pridalor.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiver extends BroadcastReceiver {

	public static boolean screenOff;

    @Override
    public void onReceive(Context context, Intent intent) {
    	System.out.println("onReceive ");
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOff = true;
            Intent i=new Intent(context,AppLockService.class);
            context.stopService(i);
            System.out.println("SCREEN TURNED OFF on BroadcastReceiver");
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOff = false;
            Intent i=new Intent(context,AppLockService.class);
            context.startService(i);
            System.out.println("SCREEN TURNED ON on BroadcastReceiver");
        }
       
    }


}
