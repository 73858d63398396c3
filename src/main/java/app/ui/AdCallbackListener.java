/*
 * Listens to ad events: closing an ad requests a new interstitial, and a failed load has its
 * numeric error code turned into a readable label.
 */
package app.ui;

import com.google.android.gms.ads.AdListener;

import app.ads.AdManager;

public final class AdCallbackListener extends AdListener {

    @Override // AdListener
    public final void onAdLoaded() {
    }

    @Override // AdListener
    public final void onAdClosed() {
        AdManager.instance.loadInterstitial();
    }

    @Override // AdListener
    public final void onAdFailedToLoad(int i) {
        String str;
        // Codes 0 to 3 each get a label; any other code gets an empty string.
        if (i == 0) {
            str = "Internal error";
        } else if (i == 1) {
            str = "Invalid request";
        } else if (i == 2) {
            str = "Network Error";
        } else if (i != 3) {
            str = "";
        } else {
            str = "No fill";
        }
        String.format("onAdFailedToLoad (%s)", str);
    }
}
