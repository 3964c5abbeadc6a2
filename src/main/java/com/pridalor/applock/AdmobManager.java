package com.pridalor.applock;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Thin wrapper over the AdMob view and interstitial; it holds the last created ad of each kind so
 * destroyAds can release them.
 */
public class AdmobManager {
	InterstitialAd mInterstitialAd;
	AdView mAdView;
	Context mContext;
	public AdmobManager(Context context)
	{
		this.mContext=context;
	}
	/**
	 * Every load uses a fresh default request with no targeting or test-device settings.
	 */
	public AdRequest askAdRequest() {
		return new AdRequest.Builder().build();
	}
	
	
	/**
	 * Shared listener for the one-argument addInterstitial: it shows the ad as soon as it loads,
	 * so the ad appears without any further call from the activity.
	 */
	AdListener IAdListener = new AdListener() {
		@Override
		public void onAdLoaded() {

			try {
				mInterstitialAd.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onAdFailedToLoad(int errorcode) {

		}

		

	};
	
	/**
	 * This method to show interstitial ad on activity which activity is loaded
	 * @param adUnitID
	 */
	public void addInterstitial(String adUnitID) {
		try {
			mInterstitialAd = new InterstitialAd(this.mContext);
			mInterstitialAd.setAdUnitId(adUnitID);
			// The listener is attached after loadAd starts; onAdLoaded only arrives later through
			// the ad callback, so it still reaches IAdListener.
			mInterstitialAd.loadAd(askAdRequest());

			mInterstitialAd.setAdListener(IAdListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * This method to show interstitial ad on activity which activity is loaded
	 * @param adUnitID
	 */
	public InterstitialAd addInterstitial(String adUnitID,AdListener AdListenerObj) {
		try {
			mInterstitialAd = new InterstitialAd(this.mContext);
			mInterstitialAd.setAdUnitId(adUnitID);
			mInterstitialAd.loadAd(askAdRequest());

			mInterstitialAd.setAdListener(AdListenerObj);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mInterstitialAd;
	}
	
	/**
	*This method used to add banner ad
	*
	*/
	public void addBannerAds(int resID,Activity activityView) {

	try {

		// The layout must hold an AdView under resID; a different view type fails the cast and is
		// only logged.
		mAdView=(AdView)activityView.findViewById(resID);
	mAdView.loadAd(askAdRequest());


	} catch (Exception e) {
	e.printStackTrace();
	}

	}
	
	/**
	*This method used to add banner ad
	*
	*/
	public void addBannerAdsProgramatically(int resID, Activity activityView, String adId) {

		try {
			mAdView=(AdView)activityView.findViewById(resID);
			// Sets the unit id at runtime, so the AdView in the layout must not already declare
			// one.
			mAdView.setAdUnitId(adId);
			mAdView.loadAd(askAdRequest());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Destroys the banner and drops the references and the context so the activity can be
	 * collected; the listener is cleared so a late load cannot call show().
	 */
	public void destroyAds() {
		try {
			if (mInterstitialAd != null) {

				mInterstitialAd.setAdListener(null);
				mInterstitialAd = null;
			}

			if (mAdView != null) {

				mAdView.destroy();
				mAdView = null;

			}
			mContext=null;
		} catch (Exception e) {
		e.printStackTrace();
		}
	}
}
