// Stand-in for the Facebook Audience Network SDK (not served here; ads are not rebuilt): an
// interstitial that loads at once when it has a placement id and reports the load, or the error,
// to its listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = placementId != null && !placementId.isEmpty();
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, new AdError("No placement id"));
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows nothing and fires no displayed or dismissed callbacks, unlike the SDK, which displays
     * the loaded ad.
     */
    public void show() {
    }

    public void destroy() {
        loaded = false;
    }
}
