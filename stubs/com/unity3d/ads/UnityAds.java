// Stand-in for the Unity Ads SDK (not served here; ads are not rebuilt): initialize loads each
// placement that was asked about with isReady and reports it ready LOAD_MILLIS later on the main
// thread; show reports a start and a completed finish to the listener that readied the placement.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UnityAds {

    public static final long LOAD_MILLIS = 1000;

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static final Set<String> asked = new HashSet<>();
    private static final Map<String, IUnityAdsListener> ready = new HashMap<>();

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.containsKey(placementId);
    }

    /**
     * gameId and testMode are ignored; the SDK needs gameId to serve ads.
     */
    public static void initialize(Activity activity, String gameId, final IUnityAdsListener adsListener, boolean testMode) {
        final List<String> loading = new ArrayList<>(asked);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (String placementId : loading) {
                    if (!ready.containsKey(placementId)) {
                        ready.put(placementId, adsListener);
                        adsListener.onUnityAdsReady(placementId);
                    }
                }
            }
        }, LOAD_MILLIS);
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener listener = ready.get(placementId);
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            // Always completes at once; the SDK reports SKIPPED when the player skips.
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
