// Stand-in for the AdMob SDK (not served here; ads are not rebuilt): an interstitial that loads
// at once when it has a unit id and reports the load, or the failure, to its listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId = "";
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null && !adUnitId.isEmpty();
        if (loaded) {
            listener.onAdLoaded();
        } else {
            // 1 is AdMob's "invalid request" code.
            listener.onAdFailedToLoad(1);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing and calls no onAdOpened or onAdClosed, unlike AdMob, which displays the loaded
     * ad.
     */
    public void show() {
    }
}
