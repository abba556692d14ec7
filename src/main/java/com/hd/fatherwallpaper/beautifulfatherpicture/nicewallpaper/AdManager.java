/*
 * Shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads. The network is picked
 * by comparing the name given to setNetworkName with the network names that init reads from the
 * "veil" SharedPreferences file. There are two paths. loadAd builds an ad that shows itself when
 * it loads: AdMob goes through onAdReady, Facebook and Unity call show directly. prepareAd only
 * preloads; the caller then checks isAdReady and calls launchAd, which reaches showLoadedAd either
 * at once or after the econpapers activity returns through onActivityResult. Every piece of state
 * is static and shared by all callers, so setNetworkName and init must run before any load. The
 * isLoadCallback flag decides which path's ad objects showLoadedAd uses.
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {

    /**
     * Filled from the "gameId#placementId" string in loadAd; the B variants below hold the same
     * pair for prepareAd.
     */
    public static String unityGameId = "";
    public static String unityGameIdB = "";
    public static String unityPlacement = "";
    public static String unityPlacementB = "";
    /**
     * Stays null until init's first run and is non-null afterwards, so it also serves as the flag
     * that makes init run once.
     */
    private static String facebookNetwork = null;
    private static String adMobNetwork;
    private static String unityNetwork;
    /**
     * Goes up on every loadAd and prepareAd call and is reset only in init's first run; isAdReady
     * returns false while it is zero.
     */
    private static int loadCount = 0;
    /**
     * Preloaded by prepareAd and shown from showLoadedAd when isLoadCallback is false; adMobAd
     * below belongs to the loadAd path.
     */
    public static InterstitialAd adMobInterstitial;
    private static InterstitialAd adMobAd;
    /**
     * facebookAd is created by loadAd, facebookAdB by prepareAd; showLoadedAd chooses between them
     * with isLoadCallback.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static com.facebook.ads.InterstitialAd facebookAdB;
    /**
     * Kept in lower case by setNetworkName, so it matches a stored network name only if that name
     * is stored in lower case.
     */
    private static String networkName;
    /**
     * Reassigned by nearly every method to the "veil" file of the most recent activity; the ad
     * listeners read this shared field when they fire, not a copy taken when they were created.
     */
    private static SharedPreferences prefs;
    private static Context appContext;
    /**
     * Set only in launchAd; isAdReady and showLoadedAd show their toasts with it.
     */
    private static Context toastContext;
    /**
     * activity is the caller of launchAd, and currentActivity is the caller of loadAd or
     * prepareAd; launchAd compares their class names before it shows anything.
     */
    private static Activity activity;
    private static Activity currentActivity;
    /**
     * adKey is set by prepareAd and adKeyReleased by loadAd; each path's click listeners build
     * their per-key counter names from their own field.
     */
    public static String adKey;
    public static String adKeyReleased;
    private static String pendingAlbum;
    public static String lastAdKey;
    private static AdRequest adRequest;
    /**
     * Request code for the econpapers activity; onActivityResult shows the ad only when the
     * returned code equals it.
     */
    private static int requestCode;
    public static String adIdentity;

    /**
     * Set to true by onAdReady (the loadAd path) and to false by launchAd (the prepareAd path);
     * showLoadedAd reads it to pick which ad object to show.
     */
    private static boolean isLoadCallback = false;

    /**
     * Set in init. The date-based counter keys strip dateSeparator out of the date string, so they
     * need init to have run first; otherwise String.replace gets null and throws.
     */
    private static String dateSeparator;
    private static String empty;
    private static String errorSuffix;
    private static String defaultCount;

    /**
     * A null name throws here. Every later network comparison calls equals on this field, so it
     * must be set before loadAd, prepareAd, isAdReady or showLoadedAd run.
     */
    public static  void setNetworkName(String name){
        networkName = name.toLowerCase();
    }

    /**
     * getString with a non-null default never returns null, so facebookNetwork is non-null after
     * the first call and later calls skip the whole block.
     */
    public static void init(Activity masterActivity) {
        if (facebookNetwork == null) {
            prefs = masterActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("riches",empty);
            defaultCount = prefs.getString("fungal",empty);
            facebookNetwork = prefs.getString("makes",empty);
            adMobNetwork = prefs.getString("mars",empty);
            unityNetwork = prefs.getString("sassy",empty);
            // The "surgical" value falls back to the "fungal" value, and parseInt needs an integer
            // string. An empty or non-numeric value throws NumberFormatException, and init has no
            // catch, so the exception reaches the caller.
            requestCode = Integer.parseInt(prefs.getString("surgical",defaultCount));
            dateSeparator = "-";
        }
    }

    /**
     * Reads today's count stored under "hungry" + date + identity. java.sql.Date prints
     * yyyy-mm-dd, and removing the dashes gives yyyymmdd, so each day builds a new key that starts
     * at 0. launchAd and onAdReady increment this key.
     */
    public static long getDailyCount(Activity masterActivity, String identity){
        String dayString = "hungry"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + identity;
        prefs = masterActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(dayString, 0));
    }

    /**
     * Same daily key scheme under "searches"; the click and completion listeners in loadAd and
     * prepareAd increment these counters.
     */
    public static long getSearchCount(Activity masterActivity, String identity){
        String dayString = "searches"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + identity;
        prefs = masterActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(dayString, 0));
    }

    /**
     * Counts a navigation for adKey and reports whether an ad is due now. The navigation counter
     * is not tied to the date and goes up even when the answer is false.
     */
    public static Boolean checkFrequency(Activity tempActivity, String adKey, Long navigateTimes, Long minNavigateTimes, Long dailyCap) {
        prefs = tempActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
        SharedPreferences.Editor adEditor = prefs.edit();

        // The counter is saved before the decision, so each call consumes one navigation whatever
        // the result.
        String numAd = "aafreen" + adKey;
        Long currentNumber = Long.valueOf(prefs.getLong(numAd, 0));
        currentNumber += 1;
        adEditor.putLong(numAd, currentNumber);
        adEditor.apply();

        prefs = tempActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
        // Shows recorded for this adKey, default 0; the result is true only while this stays below
        // dailyCap.
        Long shownCount = prefs.getLong("beijing" + adKey, 0);

        // Example: navigateTimes 2 and minNavigateTimes 3 give true at counts 3, 6 and 9 (delta 0,
        // 3, 6) and false at 4 and 5. A minNavigateTimes of 0 makes the long remainder throw
        // ArithmeticException.
        Long delta = currentNumber - navigateTimes - 1;

        if (currentNumber > navigateTimes && delta % minNavigateTimes == 0 && shownCount < dailyCap) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Loads an ad that shows itself once it is ready, using the placement id for the chosen
     * network. previewTime and adKey are captured by the AdMob listener and passed on to
     * onAdReady.
     */
    public static void loadAd(String placementId, Activity parentActivity, Long previewTime, String adKey) {

        prefs = parentActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);

        try {

            // These fields are shared with prepareAd, so whichever of the two ran last owns
            // currentActivity and appContext.
            currentActivity = parentActivity;
            appContext = parentActivity;
            adKeyReleased = adKey;
            lastAdKey = adKey;
            loadCount += 1;

            // If setNetworkName has not run, networkName is null and the NullPointerException
            // lands in the catch at the end.
            if (networkName.equals(adMobNetwork)) {
                adMobAd = new InterstitialAd(parentActivity);
                adMobAd.setAdUnitId(placementId);
                adRequest = new AdRequest.Builder().build();
                adMobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Reads the static field, which a newer loadAd call may already have
                        // replaced, rather than the instance this listener was attached to.
                        if(adMobAd != null) {
                            onAdReady(currentActivity,previewTime,adKey);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The printed error is the numeric code with errorSuffix, read from prefs
                        // in init, appended.
                        System.out.println(String.valueOf(errorCode) + errorSuffix);

                        // Every toast in this class is gated by the "communal" flag, which
                        // defaults to false, so errors are only printed unless that flag is set.
                        if (prefs.getBoolean("communal",false)) {
                            Toast.makeText(appContext, String.valueOf(errorCode) + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Counts a click-through: today's "searches" counter for adKeyReleased and
                    // today's total counter under the key named by "predator" both go up by one
                    // and are saved in one apply.
                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor adEditor = prefs.edit();

                        String todayString = new Date(System.currentTimeMillis()).toString();
                        String todayKey = "searches" + todayString.replace(dateSeparator, empty) + adKeyReleased;
                        Long todaysCount = Long.valueOf(prefs.getLong(todayKey, 0));
                        todaysCount += 1;
                        adEditor.putLong(todayKey, todaysCount);

                        // The total key has the same date part, with the stored "predator" string
                        // in place of the ad key.
                        String totalKey = "searches" + todayString.replace(dateSeparator, empty) + prefs.getString("predator", empty);
                        Long totalCount = Long.valueOf(prefs.getLong(totalKey, 0));
                        totalCount += 1;
                        adEditor.putLong(totalKey, totalCount);
                        adEditor.apply();

                        // Points prefs back at the current activity's file, because other methods
                        // may have changed the field in the meantime.
                        prefs = currentActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
                    }
                });
                adMobAd.loadAd(adRequest);
            } else if (networkName.equals(facebookNetwork)) {

                // Unlike the AdMob branch, the loaded Facebook ad is shown straight from
                // onAdLoaded. It skips onAdReady, so previewTime is not used and no "hungry" count
                // is written.
                facebookAd = new com.facebook.ads.InterstitialAd(parentActivity, placementId);

                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        if(facebookAd != null){
                            facebookAd.show();
                        }
                    }

                    // Click counting uses the same two "searches" keys as the AdMob click-through
                    // listener.
                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor adEditor = prefs.edit();

                        String todayString = new Date(System.currentTimeMillis()).toString();
                        String todayKey = "searches" + todayString.replace(dateSeparator, empty) + adKeyReleased;
                        Long todaysCount = Long.valueOf(prefs.getLong(todayKey, 0));
                        todaysCount += 1;
                        adEditor.putLong(todayKey, todaysCount);

                        String totalKey = "searches" + todayString.replace(dateSeparator, empty) + prefs.getString("predator", empty);
                        Long totalCount = Long.valueOf(prefs.getLong(totalKey, 0));
                        totalCount += 1;
                        adEditor.putLong(totalKey, totalCount);
                        adEditor.apply();

                        prefs = currentActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Prints the network's error message; unlike the AdMob branch, errorSuffix
                        // is not appended.
                        System.out.println(adError.getErrorMessage());

                        if (prefs.getBoolean("communal",false)) {
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                facebookAd.loadAd();
            } else if (networkName.equals(unityNetwork)) {

                // Unity ids come as "gameId#placementId"
                String[] components = placementId.split("#");
                // Cleared first, so an id that does not split into exactly two parts leaves both
                // fields empty. For example "g#p" gives game "g" and placement "p", while "a#b#c"
                // has three parts and is rejected.
                unityGameId = "";
                unityPlacement = "";
                if (components.length == 2) {
                    unityGameId = components[0];
                    unityPlacement = components[1];

                    // When the placement already reports ready, nothing is initialized and this
                    // branch shows nothing.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // The show waits for the ready event of the placement in the
                                // static unityPlacement field, which the latest loadAd set; ready
                                // events for other placements are ignored.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String zone, UnityAds.FinishState finishState) {

                                // COMPLETED and ERROR both add one to the two "searches" counters;
                                // SKIPPED changes nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor adEditor = prefs.edit();

                                    String todayString = new Date(System.currentTimeMillis()).toString();
                                    String todayKey = "searches" + todayString.replace(dateSeparator, empty) + adKeyReleased;
                                    Long todaysCount = Long.valueOf(prefs.getLong(todayKey, 0));
                                    todaysCount += 1;
                                    adEditor.putLong(todayKey, todaysCount);

                                    String totalKey = "searches" + todayString.replace(dateSeparator, empty) + prefs.getString("predator", empty);
                                    Long totalCount = Long.valueOf(prefs.getLong(totalKey, 0));
                                    totalCount += 1;
                                    adEditor.putLong(totalKey, totalCount);
                                    adEditor.apply();

                                    prefs = currentActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor adEditor = prefs.edit();

                                    String todayString = new Date(System.currentTimeMillis()).toString();
                                    String todayKey = "searches" + todayString.replace(dateSeparator, empty) + adKeyReleased;
                                    Long todaysCount = Long.valueOf(prefs.getLong(todayKey, 0));
                                    todaysCount += 1;
                                    adEditor.putLong(todayKey, todaysCount);

                                    String totalKey = "searches" + todayString.replace(dateSeparator, empty) + prefs.getString("predator", empty);
                                    Long totalCount = Long.valueOf(prefs.getLong(totalKey, 0));
                                    totalCount += 1;
                                    adEditor.putLong(totalKey, totalCount);
                                    adEditor.apply();

                                    prefs = currentActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);

                                if (prefs.getBoolean("communal",false)) {
                                    Toast.makeText(appContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("communal",false));
                    }
                } else {
                    // A malformed Unity id only produces the "oppilan" message toast; no ad is
                    // requested.
                    if (prefs.getBoolean("communal",false)) {
                        Toast.makeText(appContext, prefs.getString("oppilan",empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the branches above, for example a null networkName, is printed and
            // optionally shown as a toast rather than thrown.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("communal",false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an ad without showing it. Every onAdLoaded and onUnityAdsReady handler here is
     * empty, so the ad appears only when launchAd or onActivityResult later calls showLoadedAd.
     */
    public static void prepareAd(String unitId, Activity masterActivity, final String adKey)
    {
        prefs = masterActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);

        try {
            currentActivity = masterActivity;
            appContext = masterActivity;
            // The class name is needed because the parameter of the same name hides the static
            // field that the listeners below read.
            AdManager.adKey = adKey;
            lastAdKey = adKey;
            loadCount += 1;

            if (networkName.equals(adMobNetwork)) {
                adMobInterstitial = new InterstitialAd(masterActivity);
                adMobInterstitial.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                // Same error and click-through handling as loadAd's AdMob listener, but built on
                // adMobInterstitial and AdManager.adKey, and errors go to the "herein" log tag.
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("herein",String.valueOf(errorCode)  + errorSuffix);

                        if (prefs.getBoolean("communal",false)) {
                            Toast.makeText(appContext, String.valueOf(errorCode) + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor adEditor = prefs.edit();

                        String todayString = new Date(System.currentTimeMillis()).toString();
                        String todayKey = "searches" + todayString.replace(dateSeparator, empty) + AdManager.adKey;
                        Long todaysCount = Long.valueOf(prefs.getLong(todayKey, 0));
                        todaysCount += 1;
                        adEditor.putLong(todayKey, todaysCount);

                        String totalKey = "searches" + todayString.replace(dateSeparator, empty) + prefs.getString("predator", empty);
                        Long totalCount = Long.valueOf(prefs.getLong(totalKey, 0));
                        totalCount += 1;
                        adEditor.putLong(totalKey, totalCount);
                        adEditor.apply();

                        prefs = currentActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (networkName.equals(facebookNetwork)) {
                // Kept in facebookAdB, the field that isAdReady checks and that showLoadedAd uses
                // when isLoadCallback is false.
                facebookAdB = new com.facebook.ads.InterstitialAd(masterActivity, unitId);

                facebookAdB.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor adEditor = prefs.edit();

                        String todayString = new Date(System.currentTimeMillis()).toString();
                        String todayKey = "searches" + todayString.replace(dateSeparator, empty) + AdManager.adKey;
                        Long todaysCount = Long.valueOf(prefs.getLong(todayKey, 0));
                        todaysCount += 1;
                        adEditor.putLong(todayKey, todaysCount);

                        String totalKey = "searches" + todayString.replace(dateSeparator, empty) + prefs.getString("predator", empty);
                        Long totalCount = Long.valueOf(prefs.getLong(totalKey, 0));
                        totalCount += 1;
                        adEditor.putLong(totalKey, totalCount);
                        adEditor.apply();

                        prefs = currentActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("herein",adError.getErrorMessage() + errorSuffix);

                        if (prefs.getBoolean("communal",false)) {
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                facebookAdB.loadAd();
            } else if (networkName.equals(unityNetwork)) {

                // Same "gameId#placementId" split as loadAd, stored in the B fields that isAdReady
                // and showLoadedAd read for this path.
                String[] components = unitId.split("#");
                unityGameIdB = "";
                unityPlacementB = "";
                if (components.length == 2) {
                    unityGameIdB = components[0];
                    unityPlacementB = components[1];

                    // When the placement is already ready, initialization is skipped and the ad
                    // simply waits for launchAd.
                    if (!UnityAds.isReady(unityPlacementB)) {
                        UnityAds.initialize(currentActivity, unityGameIdB, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // As in loadAd, both COMPLETED and ERROR increment the "searches"
                                // counters, here keyed by AdManager.adKey.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor adEditor = prefs.edit();

                                    String todayString = new Date(System.currentTimeMillis()).toString();
                                    String todayKey = "searches" + todayString.replace(dateSeparator, empty) + AdManager.adKey;
                                    Long todaysCount = Long.valueOf(prefs.getLong(todayKey, 0));
                                    todaysCount += 1;
                                    adEditor.putLong(todayKey, todaysCount);

                                    String totalKey = "searches" + todayString.replace(dateSeparator, empty) + prefs.getString("predator", empty);
                                    Long totalCount = Long.valueOf(prefs.getLong(totalKey, 0));
                                    totalCount += 1;
                                    adEditor.putLong(totalKey, totalCount);
                                    adEditor.apply();

                                    prefs = currentActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor adEditor = prefs.edit();

                                    String todayString = new Date(System.currentTimeMillis()).toString();
                                    String todayKey = "searches" + todayString.replace(dateSeparator, empty) + AdManager.adKey;
                                    Long todaysCount = Long.valueOf(prefs.getLong(todayKey, 0));
                                    todaysCount += 1;
                                    adEditor.putLong(todayKey, todaysCount);

                                    String totalKey = "searches" + todayString.replace(dateSeparator, empty) + prefs.getString("predator", empty);
                                    Long totalCount = Long.valueOf(prefs.getLong(totalKey, 0));
                                    totalCount += 1;
                                    adEditor.putLong(totalKey, totalCount);
                                    adEditor.apply();

                                    prefs = currentActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);

                                if (prefs.getBoolean("communal",false)) {
                                    Toast.makeText(appContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("communal",false));
                    }
                }
            } else {
                // Reached when networkName matches none of the three stored names; the toast text
                // comes from the same "veil" file through appContext.
                if (prefs.getBoolean("communal",false)) {
                    Toast.makeText(appContext, appContext.getSharedPreferences("veil", Context.MODE_PRIVATE).getString("oppilan",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("herein", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("communal",false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when a preloaded ad exists for the chosen network and the caller has the
     * same class as the activity that last loaded or prepared an ad.
     */
    public static boolean isAdReady(Activity masterActivity) {

        // Both null checks must come first, because the class-name comparison below calls methods
        // on both activities.
        if(currentActivity == null){
            return false;
        }
        if(masterActivity == null){
            return false;
        }

        prefs = masterActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);

        if (!currentActivity.getLocalClassName().equals(masterActivity.getLocalClassName())) {
            return false;
        }

        try {
            // loadCount also counts loadAd calls, so a non-zero value does not prove prepareAd
            // ran; the null checks on the prepared objects below cover that case.
            if(loadCount == 0){
                return false;
            }
            if (networkName.equals(adMobNetwork)) {
                if(adMobInterstitial == null){
                    return false;
                }
                return adMobInterstitial.isLoaded();
            } else if (networkName.equals(facebookNetwork)) {
                if(facebookAdB == null){
                    return false;
                }
                return facebookAdB.isAdLoaded();
            } else if (networkName.equals(unityNetwork)) {

                // unityPlacementB is empty when prepareAd never parsed a valid id; the result then
                // comes from UnityAds.isReady with an empty placement.
                return UnityAds.isReady(unityPlacementB);
            } else {
                if (prefs.getBoolean("communal",false)) {
                    Toast.makeText(toastContext, prefs.getString("oppilan",empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("herein",e.getMessage() + errorSuffix);
            if (prefs.getBoolean("communal",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the ad that prepareAd preloaded. It sets isLoadCallback to false so showLoadedAd picks
     * adMobInterstitial, facebookAdB or unityPlacementB.
     */
    public static void launchAd(Activity masterActivity, long previewTime, String adKey) {

        prefs = masterActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
        isLoadCallback = false;
        try {
            activity = masterActivity;
            // toastContext is set before the class check, so the catch below can use it even when
            // currentActivity is null and that check throws.
            toastContext = activity.getApplicationContext();

            // Ads are shown only from an activity of the same class as the one that prepared them;
            // otherwise the "carson" message may appear as a toast and nothing is counted.
            if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
                if (prefs.getBoolean("communal",false)) {
                    Toast.makeText(toastContext,prefs.getString("carson",empty),Toast.LENGTH_LONG).show();
                }
                return;
            }

            AdManager.adIdentity = adKey;
            SharedPreferences.Editor adEditor = prefs.edit();
            String todayString = new Date(System.currentTimeMillis()).toString();
            // The show is counted here, before any ad is displayed. Today's "hungry" counter for
            // adKey and the total "hungry" counter named by "predator" each go up by one, and
            // these are the values getDailyCount returns.
            String todayKey = "hungry"+ todayString.replace(dateSeparator, empty) + adKey;
            Long todaysCount = Long.valueOf(prefs.getLong(todayKey, 0));
            todaysCount += 1;
            adEditor.putLong(todayKey, todaysCount);

            String totalKey = "hungry"+ todayString.replace(dateSeparator, empty) + prefs.getString("predator",empty);
            Long totalCount = Long.valueOf(prefs.getLong(totalKey, 0));
            totalCount += 1;
            adEditor.putLong(totalKey, totalCount);
            adEditor.apply();

            prefs = masterActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);

            // A non-zero previewTime first opens econpapers with the time under "dragons" and the
            // "negative" string. The ad is then shown only if that activity returns RESULT_OK with
            // requestCode to onActivityResult. Zero shows the ad at once.
            if (previewTime != 0) {
                Intent intent = new Intent(toastContext, econpapers.class);
                intent.putExtra("dragons", previewTime);
                intent.putExtra("negative",prefs.getString("negative",empty));
                AdManager.activity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("herein",e.getMessage() + errorSuffix);
            if (prefs.getBoolean("communal",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the AdMob load listener in loadAd. It counts the show like launchAd does but
     * sets isLoadCallback to true, so showLoadedAd uses the loadAd objects. There is no activity
     * class check, and the preview is started from currentActivity.
     */
    public static void onAdReady(Activity masterActivity, long previewTime, String adKey) {

        prefs = masterActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);
        isLoadCallback = true;
        try {
            AdManager.adIdentity = adKey;
            SharedPreferences.Editor adEditor = prefs.edit();
            String todayString = new Date(System.currentTimeMillis()).toString();
            String todayKey = "hungry"+ todayString.replace(dateSeparator, empty) + adKey;
            Long todaysCount = Long.valueOf(prefs.getLong(todayKey, 0));
            todaysCount += 1;
            adEditor.putLong(todayKey, todaysCount);

            String totalKey = "hungry"+ todayString.replace(dateSeparator, empty) + prefs.getString("predator",empty);
            Long totalCount = Long.valueOf(prefs.getLong(totalKey, 0));
            totalCount += 1;
            adEditor.putLong(totalKey, totalCount);
            adEditor.apply();

            prefs = masterActivity.getSharedPreferences("veil", Context.MODE_PRIVATE);

            if (previewTime != 0) {
                // Only this path writes the "drama" value into "uttar" before the preview;
                // showLoadedAd later overwrites "uttar" with the "butterfly" value just before the
                // ad is shown.
                prefs.edit().putString("uttar",prefs.getString("drama",empty)).apply();
                Intent intent = new Intent(appContext, econpapers.class);
                intent.putExtra("dragons", previewTime);
                intent.putExtra("negative",prefs.getString("negative",empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("communal",false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * AdMob ads are only released by clearing the fields. Facebook ads are destroyed but stay in
     * their fields. Unity needs no action. With a null networkName nothing happens.
     */
    public static void destroyAd(Activity masterActivity) {
        try {
            if (networkName != null) {
                if (networkName.equals(adMobNetwork)) {
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                    if (adMobAd != null) {
                        adMobAd = null;
                    }
                } else if (networkName.equals(facebookNetwork)) {
                    if (facebookAdB != null) {
                        facebookAdB.destroy();
                    }
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if (!networkName.equals(unityNetwork)) {
                    // Only an unknown network name reaches this toast, because the Unity case is
                    // excluded by the condition above.
                    if (prefs.getBoolean("communal",false)) {
                        Toast.makeText(masterActivity, prefs.getString("oppilan",empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("herein",e.getMessage());
            if (prefs.getBoolean("communal",false)) {
                Toast.makeText(masterActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Package-private, so the host activity must forward its own onActivityResult here. Any other
     * code or result, such as the user backing out of econpapers, drops the pending show.
     */
    static void onActivityResult(int alphaRequestCode, int resultCode, Intent pData) {
        if (alphaRequestCode == requestCode && resultCode == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Shows the ad chosen by networkName and isLoadCallback, and writes the "butterfly" value into
     * "uttar" just before each show. It relies on prefs and the ad fields left by the last load,
     * launch or ready call.
     */
    static void showLoadedAd() {
        try {
            String rateString = prefs.getString("butterfly",empty);

            if (networkName.equals(adMobNetwork)) {
                // When the chosen AdMob or Facebook object is null, nothing is shown and "uttar"
                // is left unchanged.
                if (isLoadCallback) {
                    if (adMobAd != null) {
                        prefs.edit().putString("uttar",rateString).apply();
                        adMobAd.show();
                    }
                } else {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("uttar",rateString).apply();
                        adMobInterstitial.show();
                    }
                }
            } else if (networkName.equals(facebookNetwork)) {
                if (isLoadCallback) {
                    if (facebookAd != null) {
                        prefs.edit().putString("uttar",rateString).apply();
                        facebookAd.show();
                    }
                } else {
                    if (facebookAdB != null) {
                        prefs.edit().putString("uttar",rateString).apply();
                        facebookAdB.show();
                    }
                }
            } else if (networkName.equals(unityNetwork)) {
                // Unity writes "uttar" whether or not the placement is ready, then shows on
                // currentActivity, the activity that loaded or prepared the ad, not necessarily
                // the one that called launchAd.
                if (isLoadCallback) {
                    prefs.edit().putString("uttar",rateString).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("uttar",rateString).apply();
                    UnityAds.show(currentActivity, unityPlacementB);
                }
            } else {
                if (prefs.getBoolean("communal",false)) {
                    Toast.makeText(toastContext, prefs.getString("oppilan",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Errors are logged under "herein" without errorSuffix and shown as toasts only when
            // "communal" is set.
            Log.e("herein",e.getMessage());
            if (prefs.getBoolean("communal",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
