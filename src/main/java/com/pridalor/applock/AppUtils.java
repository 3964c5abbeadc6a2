/*
 * Reads the pixel width and height of an Activity's default display, which LockTop uses to scale
 * its keypad row margins.
 */
package com.pridalor.applock;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class AppUtils {

    public AppUtils() {
    }


    public static int getScreenWidth(Context iContext) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Only an Activity context is queried: for null or any other kind of context the metrics
        // are never filled, and the new DisplayMetrics' unfilled default is returned instead of
        // throwing.
        if (iContext != null && iContext instanceof Activity)
            ((Activity) iContext).getWindowManager().getDefaultDisplay()
                    .getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    public static int getScreenHeight(Context iContext) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        if (iContext != null && iContext instanceof Activity)
            ((Activity) iContext).getWindowManager().getDefaultDisplay()
                    .getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

}
