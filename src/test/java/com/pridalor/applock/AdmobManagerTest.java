/*
 * Checks AdmobManager on a set-up PassClass screen: a banner is expected only for an ad view id,
 * an interstitial once a unit id is given, and destroyAds is expected to clear both fields.
 */
package com.pridalor.applock;

import static com.pridalor.applock.Helpers.app;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobManagerTest {

    @Test
    public void bannersLoadOnlyIntoAnAdViewAndDestroyDropsTheAds() {
        PassClass screen = Robolectric.buildActivity(PassClass.class).setup().get();
        AdmobManager manager = new AdmobManager(app());
        // textpass2 is PassClass's prompt text, not an ad view, so no banner may be made.
        manager.addBannerAds(R.id.textpass2, screen);
        assertNull(manager.mAdView);
        manager.addBannerAdsProgramatically(R.id.Add1, screen, "unit");
        assertNotNull(manager.mAdView);
        manager.addInterstitial("unit");
        assertNotNull(manager.mInterstitialAd);

        manager.destroyAds();
        assertNull(manager.mAdView);
        assertNull(manager.mInterstitialAd);
    }
}
