package app.ads;

import android.app.Activity;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

import b.d.b.b.a.d_2;
import b.d.b.b.a.i;

/**
 * Holds the interstitial shown between levels. HomeActivity creates it; AdCallbackListener loads
 * the next one after each close, and HomeActivity.adsDisabled keeps it from showing.
 */
public class AdManager {

    public static AdManager instance = new AdManager();

    public i interstitialAd;

    public void loadInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.a(new d_2.a_2().a());
        }
    }

    /** Shows the loaded interstitial, unless ads were switched off by a purchase. */
    public void showInterstitial() {
        if (!HomeActivity.adsDisabled && interstitialAd != null && interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    /** Called from every screen's onResume: an interstitial that is not loaded is loaded again. */
    public void resume(Activity activity) {
        if (interstitialAd != null && !interstitialAd.a()) {
            loadInterstitial();
        }
    }
}
