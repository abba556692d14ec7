// Stand-in for the AdMob SDK (not served here; ads are not rebuilt): an ad request, built empty.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Takes no targeting or test options, unlike AdMob's builder.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
