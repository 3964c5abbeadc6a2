// Stand-in for the AdMob SDK (not part of this app): an interstitial that never loads, so show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Never loads, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
