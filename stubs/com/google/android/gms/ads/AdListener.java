// Stand-in for the AdMob SDK (not part of this app): the callbacks an ad may send; no ad ever calls them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
