/*
 * Keeps one interstitial ad behind a shared static instance. loadInterstitial asks for a new ad,
 * and showInterstitial shows it only when it is loaded and HomeActivity.adsDisabled is false.
 * resume asks for a new ad when none is loaded. Every method does nothing while interstitialAd is
 * null, so that field must be assigned before any call has an effect.
 */
package app.ads;

import android.app.Activity;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial shown between levels. HomeActivity creates it; AdCallbackListener loads
 * the next one after each close, and HomeActivity.adsDisabled keeps it from showing.
 */
public class AdManager {

    /**
     * Created once, when the class loads; every caller shares this object and its interstitialAd
     * field.
     */
    public static AdManager instance = new AdManager();

    public InterstitialAd interstitialAd;

    /**
     * Each call builds a fresh default AdRequest, so calling it twice starts two requests on the
     * same ad object.
     */
    public void loadInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /** Shows the loaded interstitial, unless ads were switched off by a purchase. */
    public void showInterstitial() {
        if (!HomeActivity.adsDisabled && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /** Called from every screen's onResume: an interstitial that is not loaded is loaded again. */
    public void resume(Activity activity) {
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            loadInterstitial();
        }
    }
}
