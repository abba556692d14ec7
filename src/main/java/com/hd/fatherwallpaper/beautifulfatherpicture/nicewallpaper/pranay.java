/*
 * Shows a scrolling gallery of bundled wallpaper thumbnails with a full-size preview, and lets the
 * user set the selected image as wallpaper, save it to Downloads, or share it. onCreate first
 * copies key/value pairs from a raw resource into the "veil" SharedPreferences and reads its many
 * settings from there, then builds the views. It then compares a locally stored config version
 * with one in Firebase Realtime Database, downloads the config when needed, and stores it as JSON
 * under "stockton". applyAdConfig, maybeShowAd, onResume and the adapter's getView all read that
 * JSON to decide when AdManager may load, prepare or show an ad. Selecting an item starts a
 * LoadImageTask that decodes the full image off the UI thread.
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class pranay extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {


    /**
     * Counts onResume calls since this instance was created; onResume does nothing on the first
     * call and treats 2 and above 2 separately.
     */
    long resumeCount;

    /**
     * Handle to the "veil" preferences; it is fetched again after every apply, and the editor
     * below is reused across several methods.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Version number stored under "veronica" next to the local JSON config; 0 means none is
     * stored, and it is then replaced by limit.
     */
    Long localVersion;
    /**
     * Version read from the "dave" child of the database node; null means the node has none yet.
     */
    Long remoteValue;
    ConfigWrapper remoteWrapper;
    ConfigWrapper localWrapper;
    ConfigWrapper unusedWrapper;

    RemoteConfig newConfig;
    boolean remoteChecked;

    /**
     * Random draw in 1..quality made once per onCreate; applyAdConfig clears "spades" when it
     * exceeds currentConfig.matches, so with quality 100 and matches 30 ads are switched off in 70
     * of 100 possible draws.
     */
    long randomIndex;

    FirebaseDatabase database;
    DatabaseReference databaseRef;

    /**
     * Re-parsed from "stockton" in applyAdConfig, maybeShowAd and getView; onResume reads it
     * without parsing, so it relies on one of those having run first.
     */
    RemoteConfig currentConfig;
    /**
     * Parsed from "titir"; serves as the default config version, both when none is stored locally
     * and as the version written by uploadDefaultConfig.
     */
    long limit;
    long claimLimit;

    boolean unusedFlag;

    /**
     * Number of times getView has triggered maybeShowAd; 0 selects the dems threshold, any later
     * value the dooyoo threshold.
     */
    long adCount;


    /**
     * Default for every preference read, so a missing key yields an empty string rather than null.
     */
    String emptyString;
    /**
     * Read from "fungal" and used as the fallback for the numeric keys below; if neither key holds
     * a number, parseLong or parseInt throws and onCreate stops.
     */
    String defaultNumber;
    /**
     * The *Setting strings hold preference values that are used in turn as preference key
     * suffixes, AdManager keys, file-name parts, resource types and ContentValues column names.
     */
    String judgingSetting;
    String midwestSetting;
    String swindonSetting;
    String happilySetting;
    String gradualSetting;
    String teleSetting;
    String provideSetting;
    String conformitySetting;
    String jigneshSetting;
    String plasticsSetting;
    String hoopSetting;
    String warnerSetting;
    String ricohSetting;
    String reutersSetting;
    String butterflySetting;
    String dramaSetting;
    String atomicSetting;
    String overseasSetting;
    String richesSetting;
    String sinceSetting;
    String cuffSetting;
    String flawSetting;
    String winnersSetting;
    String samarenduSetting;
    String lackSetting;
    String bunkSetting;
    String clothingSetting;
    String somendraSetting;
    String obstacleSetting;
    String confusionSetting;
    String abhidiSetting;
    String skinsSetting;



    /**
     * 1 means save and 2 means share; onRequestPermissionsResult reads it to resume the action
     * that was waiting on the permission dialog.
     */
    private int pendingPermissionAction;
    /**
     * Passed to requestPermissions; onRequestPermissionsResult does not compare it against the
     * request code it receives.
     */
    private int permissionRequestCode;

    /**
     * Prefix of every database path; the value stored under "ranger" is appended to it to form the
     * node that holds the config.
     */
    String databasePathRoot;

    // Raw resource ids of the full-size wallpapers
    private ArrayList<Integer> wallpaperIds;

    // Resource ids of the images shown in the gallery
    private ArrayList<Integer> thumbnailIds;

    private Gallery gallery;
    private ImageView previewImage;

    /**
     * Bitmap currently shown in the preview; it is recycled before a newer decode replaces it.
     */
    private Bitmap previousBitmap;
    /**
     * Decode in flight for the latest selection, or null once one has finished and been shown.
     */
    private LoadImageTask loadTask;
    /**
     * getView calls since the last ad trigger; it is reset to 0 each time maybeShowAd is called
     * from getView.
     */
    int adapterCalls = 0;
    /**
     * When true, onItemSelected starts no new decode.
     */
    boolean loadingBlocked;
    /**
     * Resource name of the wallpaper last saved; saveAndOpenResult uses it to build the "cheshire"
     * string.
     */
    String selectedName;

    /**
     * Parsed from "titir"; it is both the exclusive upper bound for the Random draws, which must
     * be positive, and the compress quality in shareWallpaper.
     */
    int quality;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        adCount = 0;

        // Must run before the reads below so that the keys they look up are already stored.
        prefs = getSharedPreferences("veil", 0);
        prefsEditor = prefs.edit();
        loadPreferencesFromRaw();

        emptyString = "";
        defaultNumber = prefs.getString("fungal", emptyString);
        judgingSetting = prefs.getString("judging", emptyString);
        midwestSetting = prefs.getString("midwest", emptyString);
        swindonSetting = prefs.getString("swindon", emptyString);
        happilySetting = prefs.getString("happily", emptyString);
        gradualSetting = prefs.getString("gradual", emptyString);
        teleSetting = prefs.getString("tele", emptyString);
        provideSetting = prefs.getString("provide", emptyString);
        conformitySetting = prefs.getString("conformity", emptyString);
        jigneshSetting = prefs.getString("jignesh", emptyString);
        plasticsSetting = prefs.getString("plastics", emptyString);
        hoopSetting = prefs.getString("hoop", emptyString);
        warnerSetting = prefs.getString("warner", emptyString);
        ricohSetting = prefs.getString("ricoh", emptyString);
        databasePathRoot = prefs.getString("navalan", emptyString);
        butterflySetting = prefs.getString("butterfly", emptyString);
        dramaSetting = prefs.getString("drama", emptyString);
        atomicSetting = prefs.getString("atomic", emptyString);
        overseasSetting = prefs.getString("overseas", emptyString);
        richesSetting = prefs.getString("riches", emptyString);
        sinceSetting = prefs.getString("since", emptyString);
        cuffSetting = prefs.getString("cuff", emptyString);
        flawSetting = prefs.getString("flaw", emptyString);
        winnersSetting = prefs.getString("winners", emptyString);
        samarenduSetting = prefs.getString("samarendu", emptyString);
        reutersSetting = prefs.getString("reuters", emptyString);
        lackSetting = prefs.getString("lack", emptyString);
        bunkSetting = prefs.getString("bunk", emptyString);
        clothingSetting = prefs.getString("clothing", emptyString);
        somendraSetting = prefs.getString("somendra", emptyString);
        obstacleSetting = prefs.getString("obstacle", emptyString);
        judgingSetting = prefs.getString("judging", emptyString);
        confusionSetting = prefs.getString("confusion", emptyString);
        abhidiSetting = prefs.getString("abhidi", emptyString);
        skinsSetting = prefs.getString("skins", emptyString);


        limit = Long.parseLong(prefs.getString("titir", defaultNumber));
        claimLimit = Long.parseLong(prefs.getString("claw", defaultNumber));
        // quality is taken from the same key as limit, so the two always start with the same
        // number.
        quality = Integer.parseInt(prefs.getString("titir", defaultNumber));
        quality = Integer.parseInt(prefs.getString("titir", defaultNumber));



        int androidOsVer;
        try {
            androidOsVer = getPackageManager().getPackageInfo(this.getPackageName(),0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        adapterCalls = 0;
        // AdManager is initialised here, before applyAdConfig or any other path can load or show
        // an ad.
        AdManager.init(pranay.this);
        randomIndex = new Random().nextInt(quality) + 1;
        prefsEditor = prefs.edit();
        // "uttar" is the value that onResume compares against midwestSetting and dramaSetting.
        prefsEditor.putString("uttar", gradualSetting);
        // "reid" counts launches across runs, while "sanyo", "earned" and "posting" are reset on
        // every onCreate.
        long currentSplash = prefs.getLong("reid", 0);currentSplash += 1;
        prefsEditor.putLong("reid", currentSplash);
        prefsEditor.putLong("sanyo", 0);
        prefsEditor.putLong("earned", 0);
        prefsEditor.putLong("posting", 0);

        // Stores an independent draw in 1..quality under "beijing" plus each of eight settings.
        int tempVar = new Random().nextInt(quality) + 1;
        prefsEditor.putLong("beijing" + swindonSetting, tempVar);
        tempVar = new Random().nextInt(quality) + 1;
        prefsEditor.putLong("beijing" + happilySetting, tempVar);
        tempVar = new Random().nextInt(quality) + 1;
        prefsEditor.putLong("beijing" + teleSetting, tempVar);
        tempVar = new Random().nextInt(quality) + 1;
        prefsEditor.putLong("beijing" + provideSetting, tempVar);
        tempVar = new Random().nextInt(quality) + 1;
        prefsEditor.putLong("beijing" + jigneshSetting, tempVar);
        tempVar = new Random().nextInt(quality) + 1;
        prefsEditor.putLong("beijing" + plasticsSetting, tempVar);
        tempVar = new Random().nextInt(quality) + 1;
        prefsEditor.putLong("beijing" + warnerSetting, tempVar);
        tempVar = new Random().nextInt(quality) + 1;
        prefsEditor.putLong("beijing" + ricohSetting, tempVar);
        // "spades" true lets ads through this launch, though applyAdConfig may clear it;
        // "communal" false keeps error toasts hidden unless applyAdConfig turns it on.
        prefsEditor.putBoolean("spades", true);

        prefsEditor.putBoolean("communal", false);
        prefsEditor.putString("negative", prefs.getString("valuation", emptyString));
        prefsEditor.apply();
        prefs = getSharedPreferences("veil", 0);

        // The views are set up before the config logic, so the gallery exists even if no config is
        // ever applied.
        setupViews();
        Gson gson;
        gson = new Gson();
        String json = prefs.getString("stockton", emptyString);
        localWrapper = new ConfigWrapper();
        localVersion = Long.valueOf(0);
        // An empty "stockton" leaves localVersion at 0, which leads to the default config being
        // written just below.
        if (!json.equals(emptyString)) {
            localWrapper.atlas = gson.fromJson(json, RemoteConfig.class);
            localVersion = prefs.getLong("veronica", 0);
            localWrapper.dave = localVersion;
        }

        // With nothing stored, defaults from the preferences are saved locally under version
        // limit, so a later check against limit passes.
        if (localVersion.longValue() == 0) {
            saveDefaultConfig();
            localVersion = limit;
        }

        // Without a network, without Play Services or after any exception, only the local config
        // is applied, and only if localVersion >= limit.
        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(pranay.this)) {
                    remoteValue = null;
                    database = FirebaseDatabase.getInstance();
                    databaseRef = database.getReference(databasePathRoot + prefs.getString("ranger", emptyString)).child("dave");
                    remoteChecked = false;
                    // Reads just the version child once; the full config is fetched only when the
                    // versions call for it.
                    database.getReference(databasePathRoot + prefs.getString("ranger", emptyString)).child("dave").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            remoteChecked = true;
                            remoteValue = dataSnapshot.getValue(Long.class);
                            // A node without a version is seeded with defaults, and the remote
                            // version is taken to be limit.
                            if (remoteValue == null) {
                                uploadDefaultConfig();
                                remoteValue = new Long(limit);
                            }
                            // Equal versions use the local copy; any other remote version is
                            // fetched unless it is 999. With 999 the local copy is kept when it is
                            // at least limit, so with limit 5 a local 7 is applied while a local 3
                            // is refetched.
                            if (remoteValue.equals(localVersion)) {
                                applyAdConfig();
                            } else {
                                if ((remoteValue.longValue() != 999)) {
                                    fetchRemoteConfig();
                                } else {
                                    if (localVersion >= limit) {
                                        applyAdConfig();
                                    } else {
                                        fetchRemoteConfig();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError firebaseError) {

                            // Error toasts appear only when "communal" was set on an earlier
                            // launch; the local config is used only if it is current enough.
                            remoteChecked = true;
                            if (getSharedPreferences("veil", 0).getBoolean("communal", false)) {
                                Toast.makeText(pranay.this, firebaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (localVersion >= limit) {
                                applyAdConfig();
                            }

                        }
                    });


                } else {

                    if (getSharedPreferences("veil", 0).getBoolean("communal", false)) {
                        Toast.makeText(pranay.this, "sensitive", Toast.LENGTH_LONG).show();
                    }
                    if (localVersion >= limit) {
                        applyAdConfig();
                    }
                }
            } catch (Exception ex) {

                if (getSharedPreferences("veil", 0).getBoolean("communal", false)) {
                    Toast.makeText(pranay.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localVersion >= limit) {
                    applyAdConfig();
                }

            }

        } else {
            if (localVersion >= limit) {
                applyAdConfig();
            }
        }

    }


    /**
     * Asks for the storage permissions; the answer arrives in onRequestPermissionsResult, which
     * uses pendingPermissionAction to know what to do next.
     */
    private void requestStoragePermissions() {

        ActivityCompat.requestPermissions(pranay.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);


    }

    /**
     * Writes a default config built from preferences to the database node as a wrapper whose dave
     * field is limit, so the version sits under the same "dave" child that onCreate reads.
     */
    private void uploadDefaultConfig() {
        newConfig = new RemoteConfig();
        // The numeric defaults come from string preferences; a missing key parses "" and throws
        // NumberFormatException.
        newConfig.matches = Long.parseLong(prefs.getString("confined", emptyString));
        newConfig.softball = 0L;
        newConfig.dems = Long.parseLong(prefs.getString("layup", emptyString));
        newConfig.dooyoo = Long.parseLong(prefs.getString("brenda", emptyString));
        newConfig.irrigation = Long.parseLong(prefs.getString("desired", emptyString));
        newConfig.paso = prefs.getString("omanand", emptyString);
        newConfig.marine = prefs.getString("sanction", emptyString);
        newConfig.birbal = prefs.getString("ruin", emptyString);
        newConfig.hillary = overseasSetting;
        // All eight ad slot strings start empty, so AdSlot objects built from them get "".
        newConfig.brochure11 = emptyString;
        newConfig.brochure12 = emptyString;
        newConfig.brochure21 = emptyString;
        newConfig.brochure22 = emptyString;
        newConfig.brochure31 = emptyString;
        newConfig.brochure32 = emptyString;
        newConfig.brochure41 = emptyString;
        newConfig.brochure42 = emptyString;

        ConfigWrapper entireConfig = new ConfigWrapper();
        entireConfig.dave = limit;
        entireConfig.atlas = newConfig;
        database.getReference(databasePathRoot + prefs.getString("ranger", emptyString)).setValue(entireConfig);

    }

    /**
     * Builds the same defaults as uploadDefaultConfig but stores them only locally, as JSON under
     * "stockton" with version "veronica" set to limit.
     */
    private void saveDefaultConfig() {
        newConfig = new RemoteConfig();
        newConfig.matches = Long.parseLong(prefs.getString("confined", emptyString));
        newConfig.softball = 0L;
        newConfig.dems = Long.parseLong(prefs.getString("layup", emptyString));
        newConfig.dooyoo = Long.parseLong(prefs.getString("brenda", emptyString));
        newConfig.irrigation = Long.parseLong(prefs.getString("desired", emptyString));
        newConfig.paso = prefs.getString("omanand", emptyString);
        newConfig.marine = prefs.getString("sanction", emptyString);
        newConfig.birbal = prefs.getString("ruin", emptyString);
        newConfig.hillary = overseasSetting;
        newConfig.brochure11 = emptyString;
        newConfig.brochure12 = emptyString;
        newConfig.brochure21 = emptyString;
        newConfig.brochure22 = emptyString;
        newConfig.brochure31 = emptyString;
        newConfig.brochure32 = emptyString;
        newConfig.brochure41 = emptyString;
        newConfig.brochure42 = emptyString;
        Gson gson;
        gson = new Gson();
        String json = gson.toJson(newConfig);
        prefsEditor.putLong("veronica", limit);
        prefsEditor.putString("stockton", json);
        prefsEditor.apply();
        prefs = getSharedPreferences("veil", 0);
    }

    /**
     * Reads the whole config node once, replaces the local JSON and version with it, then applies
     * it; a missing node changes nothing.
     */
    private void fetchRemoteConfig() {
        database.getReference(databasePathRoot + prefs.getString("ranger", emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteWrapper = null;
                remoteWrapper = dataSnapshot.getValue(ConfigWrapper.class);
                if (remoteWrapper != null) {
                    prefsEditor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteWrapper.atlas);
                    prefsEditor.putString("stockton", json);
                    prefsEditor.putLong("veronica", remoteWrapper.dave);
                    prefsEditor.apply();
                    prefs = getSharedPreferences("veil", 0);
                    applyAdConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                // Unlike the errors handled in onCreate, this toast is shown whether or not
                // "communal" is set.
                Toast.makeText(pranay.this, "unrated", Toast.LENGTH_LONG).show();
            }


        });
    }

    /**
     * Parses the stored config and, unless hillary matches atomicSetting, lets the brochure21 slot
     * load an ad under teleSetting and the brochure22 slot prepare one under provideSetting.
     */
    private void applyAdConfig() {
        String defaultValue = emptyString;
        String configData = prefs.getString("stockton", defaultValue);
        Gson gson = new Gson();
        currentConfig = gson.fromJson(prefs.getString("stockton", emptyString), RemoteConfig.class);
        // The matches threshold is compared with the random draw from onCreate, so it sets roughly
        // the share of launches that keep ads on.
        if (randomIndex > currentConfig.matches) {
            prefsEditor.putBoolean("spades", false);
            prefsEditor.apply();
            prefs = getSharedPreferences("veil", 0);
        }
        // On a match, only error toasts are switched on and no ad is loaded or prepared for this
        // launch.
        if (currentConfig.hillary.equals(atomicSetting)) {
            prefsEditor.putBoolean("communal", true);
            prefsEditor.apply();
            prefs = getSharedPreferences("veil", 0);
        } else {

            // Null fields are replaced with "" so AdSlot is never given null.
            if (currentConfig.brochure21 == null) {
                currentConfig.brochure21 = "";
            }
            AdSlot loadSlot = new AdSlot(currentConfig.brochure21);

            // Loading requires daily shows and searches under the slot's caps, "biomass" below 1,
            // "spades" on, and AdManager's frequency check to pass.
            if ((AdManager.getDailyCount(pranay.this, teleSetting) < loadSlot.dailyShowCap) && (AdManager.getSearchCount(pranay.this, teleSetting) < loadSlot.dailyClickCap) && (prefs.getLong("biomass", 0) < 1) && (prefs.getBoolean("spades", false) == true && (AdManager.checkFrequency(pranay.this, teleSetting, loadSlot.navigateTimes, loadSlot.minNavigateTimes,loadSlot.dailyCap)))) {
                AdManager.setNetworkName(loadSlot.network);
                AdManager.loadAd(loadSlot.unitId, pranay.this, loadSlot.previewTime, teleSetting);
            }

            if (currentConfig.brochure22 == null) {
                currentConfig.brochure22 = "";
            }
            AdSlot prepareSlot = new AdSlot(currentConfig.brochure22);

            // Preparing uses the same gates as loading but without the frequency check.
            if ((AdManager.getDailyCount(pranay.this, provideSetting) < prepareSlot.dailyShowCap)
                    && (AdManager.getSearchCount(pranay.this, provideSetting) < prepareSlot.dailyClickCap)
                    && (prefs.getLong("biomass", 0) < 1)                     && (prefs.getBoolean("spades", false) == true)
                    ) {
                AdManager.setNetworkName(prepareSlot.network);
                AdManager.prepareAd(prepareSlot.unitId, pranay.this, provideSetting);
            }

        }

    }


    /**
     * Only write access is checked; that is the permission the save and share paths need.
     */
    public boolean hasStoragePermission() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {

            return false;

        }
    }

    /**
     * Static helpers that LoadImageTask uses to update the activity it was built with.
     */
    static void setPreviousBitmap(pranay activity, Bitmap bitmap) {
        activity.previousBitmap = bitmap;
    }

    static void setLoadTask(pranay activity, LoadImageTask loadImageTask) {
        activity.loadTask = loadImageTask;
    }

    /**
     * Wallpaper will be loaded from the raw resources.
     */
    private void applyWallpaper(int position) {
        // The raw stream is closed by the try block; on an IOException the error is logged and the
        // result screen is not opened.
        final Resources res = getResources();
        try (InputStream is2 = res.openRawResource(wallpaperIds.get(position))) {
            setWallpaper(is2);
            setResult(RESULT_OK);
            openResultScreen();
        } catch (IOException e) {
            Log.e("abhihita", e.getMessage());
        }
    }

    /**
     * Shows at most one item, under the same gates as applyAdConfig, plus checkFrequency and
     * isAdReady.
     */
    private void maybeShowAd() {
        Gson gson = new Gson();
        // Parsed again on each call because getView calls this while the user scrolls.
        currentConfig = gson.fromJson(prefs.getString("stockton", emptyString), RemoteConfig.class);
        if (currentConfig.brochure22 == null) {
            currentConfig.brochure22 = "";
        }
        AdSlot prepareSlot = new AdSlot(currentConfig.brochure22);
        if (((AdManager.getDailyCount(pranay.this, provideSetting) < prepareSlot.dailyShowCap) && (AdManager.getSearchCount(pranay.this, provideSetting) < prepareSlot.dailyClickCap) && (prefs.getLong("biomass", 0) < 1) && (prefs.getBoolean("spades", false) == true) && (AdManager.checkFrequency(pranay.this, provideSetting, prepareSlot.navigateTimes, prepareSlot.minNavigateTimes,prepareSlot.dailyCap)))) {
            // Shows only an ad that is already prepared; if none is ready this call does nothing
            // and prepares none.
            if ((AdManager.isAdReady(pranay.this))) {
                AdManager.launchAd(pranay.this, prepareSlot.previewTime, provideSetting);
            }
        }

    }
    /**
     * Load the list of image ids.
     */
    private void loadResourceIds(Resources r, String packageName,  int wallpaperArrayId, int thumbnailArrayId) {
        String[] names = r.getStringArray(wallpaperArrayId);

        for (String name : names) {
            // Names are resolved with abhidiSetting as the resource type; names that resolve to 0
            // are skipped, which can make the two lists differ in length and break the shared
            // indexing.
            int wallpaperId = r.getIdentifier(name, abhidiSetting, packageName);
            if (wallpaperId != 0) {
                wallpaperIds.add(wallpaperId);
            }
        }

        names = r.getStringArray(thumbnailArrayId);
        for (String name : names) {
            int thumbnailId = r.getIdentifier(name, abhidiSetting, packageName);
            if (thumbnailId != 0) {
                thumbnailIds.add(thumbnailId);
            }
        }
    }

    private void initResourceLists() {
        // Gallery positions index thumbnailIds and, for full images, wallpaperIds. Both
        // arrays must have the same length and order.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        // R.array.support supplies the full-size names and R.array.seating the thumbnails;
        // saveWallpaperToDownloads also indexes R.array.support directly by gallery position.
        loadResourceIds(getResources(), getApplication().getPackageName(), R.array.support,
                R.array.seating);
    }

    /**
     * Copies "mixture" into "cheshire", increments "sanyo", which onCreate resets, and "launches",
     * which nothing in this class resets, then opens sting.
     */
    public void openResultScreen() {
        prefsEditor = prefs.edit();
        prefsEditor.putString("cheshire", prefs.getString("mixture", emptyString));
        long currentSanyo = prefs.getLong("sanyo", 0);currentSanyo += 1;
        prefsEditor.putLong("sanyo", currentSanyo);
        long currentlaunches = prefs.getLong("launches", 0);currentlaunches += 1;
        prefsEditor.putLong("launches", currentlaunches);
        prefsEditor.apply();
        prefs = getSharedPreferences("veil", 0);
        Intent intent = new Intent(pranay.this, sting.class);
        startActivity(intent);
    }

    public void saveAndOpenResult() {
        prefsEditor = prefs.edit();
        // "cheshire" is built from selectedName, so saveWallpaperToDownloads must have run first;
        // "earned" and "gran" count successful saves.
        prefsEditor.putString("cheshire", prefs.getString("satisfying", emptyString) + prefs.getString("nilay", emptyString) + winnersSetting + selectedName + flawSetting +bunkSetting);
        long currentSaves = prefs.getLong("earned", 0);currentSaves += 1;
        prefsEditor.putLong("earned", currentSaves);
        long currentgran = prefs.getLong("gran", 0);currentgran += 1;
        prefsEditor.putLong("gran", currentgran);
        prefsEditor.apply();
        prefs = getSharedPreferences("veil", 0);
        Intent intent = new Intent(pranay.this, sting.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View widget) {
        // suits sets the wallpaper, asia saves it and approval shares it. From API 23 on, write
        // permission is checked at run time, and without it the action is recorded in
        // pendingPermissionAction and the dialog is shown.
        switch (widget.getId()) {
            case R.id.suits:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.asia:
                if (Build.VERSION.SDK_INT >= 23) {
                    {
                        if (hasStoragePermission()) {
                            if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) {
                                saveAndOpenResult();
                            }
                        }
                        else {
                            pendingPermissionAction = 1;
                            requestStoragePermissions();
                        }
                    }
                }
                else {
                    if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) {
                        saveAndOpenResult();
                    }
                }
                break;
            case R.id.approval:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    }
                    else
                    {
                        pendingPermissionAction = 2;
                        requestStoragePermissions();

                    }
                }
                else
                {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
        }
    }


    private void shareWallpaper(int position) {
        // The full-size image is decoded from its raw resource at the gallery position and written
        // as PNG, a format that ignores the quality argument.
        Bitmap image1 = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));
        try {
            File file = new File(getCacheDir(), cuffSetting);
            file.mkdirs();

            // The output path is the directory plus four settings joined as strings, while the URI
            // below uses new File(dir, name); the two point to the same file only when
            // reutersSetting supplies the path separator.
            FileOutputStream fOut = new FileOutputStream(file + reutersSetting + sinceSetting + flawSetting + lackSetting);
            image1.compress(Bitmap.CompressFormat.PNG, quality,fOut);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        File imagePath = new File(getCacheDir(), cuffSetting);
        File newFile = new File(imagePath, sinceSetting + flawSetting + lackSetting);
        // The authority must match a FileProvider declared for this package, with a paths entry
        // that covers the cuffSetting cache subdirectory.
        Uri contentUri = FileProvider.getUriForFile(pranay.this, "com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper", newFile);
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI; skinsSetting is used as
            // the chooser title.
            shareIntent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, skinsSetting));
        }


    }

    @Override
    protected void onDestroy() {
        // Releases the ad and cancels any unfinished decode so it cannot touch the preview after
        // the activity is gone.
        AdManager.destroyAd(pranay.this);
        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The earlier decode is stopped first so that only the latest selection can reach the
        // preview.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecoding();
        }

        if (!loadingBlocked) {
            loadTask = (LoadImageTask) new LoadImageTask(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to update.
    }

    /**
     * Decodes one full-size wallpaper at ARGB_8888 in the background and, on the UI thread, swaps
     * it into the preview, recycling the previous bitmap.
     */
    class LoadImageTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        pranay activity;

        LoadImageTask(pranay activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        // Okay to call from UI thread.
        void cancelDecoding() {
            // requestCancelDecode makes a decode that is already running return early, and
            // cancel(true) marks the task as cancelled.
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... args) {
            Bitmap image = null;
            if (isCancelled()) {
                return null;
            }
            try {
                image = BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperIds.get(args[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
            return image;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            if (image == null) {
                return;
            }
            // A bitmap that finished after its decode was cancelled is recycled instead of shown.
            if (!isCancelled() && !options.mCancel) {
                if (previousBitmap != null) {
                    previousBitmap.recycle();
                }

                previewImage.setImageBitmap(image);
                setPreviousBitmap(activity, image);
                Drawable d = previewImage.getDrawable();
                d.setFilterBitmap(true);
                d.setDither(true);
                previewImage.postInvalidate();
                // Clearing the field tells onItemSelected and onDestroy that there is nothing left
                // to cancel.
                setLoadTask(activity, null);
            } else {
                image.recycle();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("veil", 0);
        String defaultValue = emptyString;
        boolean stayOpen = false;
        // The first resume right after onCreate skips all of the logic below.
        resumeCount = resumeCount + 1;

        if (prefs.getString("uttar", defaultValue).equals(midwestSetting) == true) {

        }
        // From the second resume on, every branch sets stayOpen.
        if (resumeCount > 1) {
            if (resumeCount == 2){
                if (prefs.getString("uttar", defaultValue).equals(dramaSetting) == true) {
                    stayOpen = true;
                }
                else if (prefs.getString("uttar", defaultValue).equals(dramaSetting) == true) {
                    stayOpen = true;
                }
                else {
                    stayOpen = true;
                }
            }

            if (resumeCount > 2) {
                stayOpen = true;
            }
            if (stayOpen == true){
                // Uses whatever currentConfig was last parsed; this block does not read "stockton"
                // again.
                if (currentConfig.brochure22 == null) {
                    currentConfig.brochure22 = "";
                }
                AdSlot prepareSlot = new AdSlot(currentConfig.brochure22);

                // The same gates as the prepare path in applyAdConfig, again without a frequency
                // check.
                if ((AdManager.getDailyCount(pranay.this, provideSetting) < prepareSlot.dailyShowCap) && (AdManager.getSearchCount(pranay.this, provideSetting) < prepareSlot.dailyClickCap) && (prefs.getLong("biomass", 0) < 1) && (prefs.getBoolean("spades", false) == true )) {
                    // In the isAdReady branch the calls are skipped when adKey already equals
                    // provideSetting, and destroyAd runs first.
                    if ((AdManager.isAdReady(pranay.this))) {
                        if (AdManager.adKey.equals(provideSetting) == false) {
                            AdManager.destroyAd(pranay.this);
                            AdManager.setNetworkName(prepareSlot.network);
                            AdManager.prepareAd(prepareSlot.unitId, pranay.this, provideSetting);
                        }
                    } else {
                        AdManager.setNetworkName(prepareSlot.network);
                        AdManager.prepareAd(prepareSlot.unitId, pranay.this, provideSetting);
                    }

                }

            }
            if (stayOpen == false){
                finish();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first result is checked, and that is WRITE_EXTERNAL_STORAGE in the requested
        // order; a denial does nothing, and pendingPermissionAction keeps its value.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (pendingPermissionAction == 1) {
                if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) {
                    saveAndOpenResult();
                }
            }
            if (pendingPermissionAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }

        }
    }

    /**
     * Every result is handed to AdManager.onActivityResult.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the raw bytes of the selected wallpaper to Downloads and returns false on an
     * IOException; callers open the result screen only on true.
     */
    private boolean saveWallpaperToDownloads(final int position ) {
        Bitmap image1 = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));
        // Assumes the R.array.support index matches wallpaperIds, which holds only when no name
        // was skipped in loadResourceIds.
        selectedName = getResources().getStringArray(R.array.support)[position];
        String destinationDirectory =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + reutersSetting +prefs.getString("nilay", emptyString) + winnersSetting + selectedName + flawSetting + bunkSetting;
        File f = new File(destinationDirectory);
        // The resource is looked up again by name and type abhidiSetting; the name must resolve,
        // or openRawResource throws rather than returning false.
        InputStream fin = getResources().openRawResource(getResources().getIdentifier(selectedName, abhidiSetting, getPackageName()));
        try {
            copyStreamToFile(fin,f);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates any missing parent directories and the file, copies the data in 1 KiB chunks, closes
     * both streams, then adds the file to MediaStore.
     */
    public void copyStreamToFile(InputStream in, File outFile) throws IOException {
        outFile.getParentFile().mkdirs();
        outFile.createNewFile();
        OutputStream out = new FileOutputStream(outFile);
        byte buf[] =new byte[1024];
        int len;
        // read returns -1 at end of stream, so a test for > 0 ends the loop.
        while((len=in.read(buf))>0){
            out.write(buf,0,len);
        }
        in.close();
        out.close();
        registerInMediaStore(outFile);
    }

    private void registerInMediaStore(File f) {
        ContentValues values = new ContentValues();
        values.put( winnersSetting + clothingSetting, f.getAbsolutePath() );
        values.put(obstacleSetting, sinceSetting + "/*" );
        values.put( somendraSetting, System.currentTimeMillis() );
        ContentResolver resolver = getContentResolver();
        resolver.insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the directory already exists or is created, and returns false after
     * logging when mkdirs fails.
     */
    public static boolean ensureDirectory(final String path) {
        final File baseDir = new File(path);
        if(!baseDir.exists()) {
            if(!baseDir.mkdirs()) {
                Log.e("tenerife :: ", "earns");
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Supplies the thumbnails and also uses the number of getView calls as a scroll counter that
     * spaces out ad attempts.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        pranay activity;
        ImageAdapter(pranay activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            adapterCalls = adapterCalls + 1;
            Gson gson = new Gson();
            currentConfig = gson.fromJson(prefs.getString("stockton", emptyString), RemoteConfig.class);
            if (currentConfig != null) {
                if (adCount == 0 ) {
                    // The first ad needs more than dems + 5 calls, so dems 10 triggers on the
                    // 16th; later ones need more than dooyoo calls after each reset, so dooyoo 20
                    // triggers on the 21st.
                    if ((adapterCalls - 5) > currentConfig.dems) {
                        maybeShowAd();
                        adapterCalls = 0;
                        long curradCount = adCount;curradCount += 1;
                        adCount = curradCount;
                    }
                } else {
                    if (    adapterCalls > currentConfig.dooyoo) {
                        maybeShowAd();
                        adapterCalls = 0;
                        long curradCount = adCount;curradCount += 1;
                        adCount = curradCount;
                    }
                }
            }

            ImageView imageView;
            // A recycled view is reused as-is; only a new one is inflated from R.layout.audrey.
            if (convertView == null) {
                // if it's not recycled, initialize some attributes
                imageView = (ImageView) inflater.inflate(
                        R.layout.audrey, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }


            int resId = activity.thumbnailIds.get(position);
            imageView.setImageResource(resId);
            Drawable d = imageView.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                Log.e("polyester", String.format("biscuits",
                        resId, position));
            }
            return imageView;
        }
    }


    public boolean isPlayServicesAvailable(Context ctx) {
        // Any result other than SUCCESS, such as services missing or needing an update, counts as
        // unavailable.
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx);
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    /**
     * Reads R.raw.aruni in one pass, hex-XOR-decodes it, and stores each quoted key/value pair as
     * a string preference; the returned "" is not used.
     */
    private String loadPreferencesFromRaw() {
        BufferedReader reader = null;
        try {
            InputStream stream = getResources().openRawResource(R.raw.aruni);
            reader = new BufferedReader(
            new InputStreamReader(stream));

            char[] cbuf = new char[stream.available()];
            reader.read(cbuf);
            reader.close();
            String thisData = new String(cbuf);
            // The decode key is itself the hex output of encodeHexXor applied to two fixed
            // strings.
            String decodeString = decodeHexXor(thisData, encodeHexXor("com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpapergoogle", "repapllawecin.erutciprehtaflufituaeb.repapllawrehtaf.dh.moc"));
            prefsEditor = prefs.edit();
            String[] lines = decodeString.split("\n");

            // Each line holds a quoted key followed by a quoted value
            for (int i = 0; i < lines.length; i++) {
                // Splitting on quotes puts the key at index 1 and the value at index 3, so a line
                // like "a" = "7" stores a as 7; lines with fewer than four parts are skipped.
                String[] parts = lines[i].split("\"");
                if (parts.length > 3) {
                    String key = parts[1];
                    String value = parts[3];
                    prefsEditor.putString(key, value);
                }
            }
            prefsEditor.apply();
            prefs = getSharedPreferences("veil", 0);


        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return "";
    }

    /**
     * initResourceLists must run before setAdapter, since getCount reads thumbnailIds.
     */
    private void setupViews() {
        resetAdapterCalls();

        setContentView(R.layout.bottled);

        initResourceLists();

        // The second setContentView replaces the first, and the findViewById calls below see the
        // views from this inflation.
        setContentView(R.layout.bottled);

        gallery = (Gallery) findViewById(R.id.larger);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks fire only once a fling settles, so decodes are not started for each
        // item that passes by.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.suits).setOnClickListener(this);
        findViewById(R.id.asia).setOnClickListener(this);
        findViewById(R.id.approval).setOnClickListener(this);
        previewImage = (ImageView) findViewById(R.id.abused);

    }

    private void resetAdapterCalls() {
        adapterCalls = 0;
    }

    // Decodes a string of two-digit hex values, XOR-ing each byte with the repeated key
    private static String decodeHexXor(String hex, String key) {
        StringBuilder builder = new StringBuilder();
        // The key is doubled until it covers one character per decoded byte; byte i/2 is XORed
        // with key character i/2, and hex of odd length throws at substring.
        while (key.length() < hex.length() / 2) {
            key = key + key;
        }
        for (int i = 0; i < hex.length(); i += 2) {
            int value = Integer.parseInt(hex.substring(i, i + 2), 16);
            builder.append(Character.toString((char) (key.charAt(i / 2) ^ value)));
        }
        return builder.toString();
    }

    // XORs each character with the repeated key and writes the result as two-digit hex values
    private static String encodeHexXor(String text, String key) {
        String result = "";
        while (key.length() < text.length()) {
            key = key + key;
        }
        for (int i = 0; i < text.length(); i++) {
            // A XOR above 0xFF yields more than two hex digits, so only characters whose XOR fits
            // in one byte keep the output in pairs; for example 'A' (0x41) XOR 'B' (0x42) is 0x03,
            // padded to "03".
            String hex = Integer.toHexString(text.charAt(i) ^ key.charAt(i));
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            result = result + hex;
        }
        return result;
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

}
