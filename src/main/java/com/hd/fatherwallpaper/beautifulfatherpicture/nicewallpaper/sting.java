/*
 * Shows a screen with two configurable buttons, a close button and a hidden rating bar, with all
 * texts, package names and URLs read from the private "veil" preferences. onCreate loads those
 * strings and counters, parses the JSON stored under "stockton" into RemoteConfig, and builds
 * AdSlot objects from its brochure31 and brochure32 strings to gate AdManager calls. The "uttar"
 * preference is shared state across methods: onCreate, onDestroy and each later onResume reset it
 * to homeState, while the primary link path sets it to linkState, and onResume compares it to
 * decide whether to finish. The "biomass" counter, raised when this app's store page is opened,
 * turns off the ad gates and the rating path on later launches.
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Inner listeners read this instance's fields, so every field they use must be set in onCreate
 * before any click can arrive.
 */
public class sting extends Activity {

    /**
     * Loaded once in onCreate, each defaulting to "" when its key is missing; since they are later
     * compared with equals, two unset states are equal to each other.
     */
    String primaryPackage;
    String secondaryPackage;
    String ownPackage;
    String cleavageValue;
    String capsValue;
    String osloValue;
    String tradedValue;
    String santanaValue;
    String juddValue;
    String bountyValue;
    String storeUrl;
    String fallbackUrl;
    String linkUrl;
    String upamanyuValue;
    String previewState;
    String adShownState;
    String linkState;
    String thirdPackage;
    String reasonableText;
    String defaultCount;
    String evenLinkMode;
    String linkMode;
    String rateOnlyMode;
    String homeState;

    /**
     * Copied from long preferences in onCreate; pairwise sums of these gate the rating prompt and
     * the primary link path.
     */
    long sessionSets;
    long sessionSaves;
    long galleryCreates;
    long launches;
    long totalSaves;

    /**
     * Flag bits added to the primary link intent.
     */
    int intentFlags;


    /**
     * In-memory copies of "biomass" and "posting", kept in step with the stored values when those
     * are incremented.
     */
    long clicks;
    long ratePromptCount;

    Button primaryButton;
    Button secondaryButton;
    RemoteConfig config;

    /**
     * Counts onResume calls for this instance; the first call, which follows onCreate, is skipped
     * by onResume.
     */
    long resumeCount;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        config = new RemoteConfig();

        prefs = getSharedPreferences("veil", MODE_PRIVATE);

        homeState = prefs.getString("conformity", "");
        primaryPackage = prefs.getString("jignesh", "");
        secondaryPackage = prefs.getString("plastics", "");
        previewState = prefs.getString("drama", "");
        adShownState = prefs.getString("butterfly", "");
        linkState = prefs.getString("asses", "");
        thirdPackage = prefs.getString("predator", "");
        evenLinkMode = prefs.getString("fasteners", "");
        linkMode = prefs.getString("baahir", "");
        ownPackage = prefs.getString("fowler", "");
        reasonableText = "";
        cleavageValue = prefs.getString("riches", "");
        capsValue = prefs.getString("since", "");
        osloValue = prefs.getString("flaw", "");
        tradedValue = prefs.getString("samarendu", "");
        santanaValue = prefs.getString("reuters", "");
        juddValue = prefs.getString("lack", "");
        bountyValue = prefs.getString("bunk", "");
        storeUrl = prefs.getString("minute", "");
        fallbackUrl = prefs.getString("lyon", "");
        linkUrl = prefs.getString("claus", "");
        upamanyuValue = prefs.getString("versus", "");
        defaultCount = prefs.getString("judging", "");
        rateOnlyMode = prefs.getString("confusion", "");

        // Both "dukes" and, as fallback, "judging" must hold a decimal integer, because
        // Integer.parseInt throws NumberFormatException on "" or other text.
        intentFlags = Integer.parseInt(prefs.getString("dukes", defaultCount));


        // Starts the shared "uttar" state at homeState, so onResume's comparison begins from the
        // home value.
        getSharedPreferences("veil", MODE_PRIVATE).edit().putString("uttar", homeState).apply();

        Gson gsonObj = new Gson();
        // Requires "stockton" to hold a JSON object: Gson yields null for an empty string, and the
        // field access below would then throw NullPointerException.
        RemoteConfig remoteConfig = gsonObj.fromJson(prefs.getString("stockton", ""), RemoteConfig.class);

        sessionSets = prefs.getLong("sanyo", 0);
        sessionSaves = prefs.getLong("earned", 0);
        launches = prefs.getLong("launches", 0);
        totalSaves = prefs.getLong("gran", 0);
        galleryCreates = prefs.getLong("reid", 0);
        clicks = prefs.getLong("biomass", 0);
        ratePromptCount = prefs.getLong("posting", 0);

        setContentView(R.layout.hussein);

        primaryButton = (Button) findViewById(R.id.blood);
        primaryButton.setText(prefs.getString("malibu", ""));
        secondaryButton = (Button) findViewById(R.id.abdulbaari);
        secondaryButton.setText(prefs.getString("stopped", ""));

        primaryButton.setOnClickListener(new PrimaryClickListener(this));
        secondaryButton.setOnClickListener(new SecondaryClickListener(this));

        // showPrimaryAd is set by the gate below; noAdShown becomes true only inside the rating
        // branch.
        boolean showPrimaryAd = true;

        boolean noAdShown = false;


        Button closeButton = (Button) findViewById(R.id.ahmad);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.deepankar);

        // Hidden by default; only the rating branch below makes it visible.
        ratingBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseClickListener(this));

        // Replaces a missing brochure31 so AdSlot receives "" rather than null.
        if (remoteConfig.brochure31 == null) {
            remoteConfig.brochure31 = "";
        }

        // AdManager is initialised before any of its counters or loaders are called.
        AdManager.init(this);
        AdSlot primarySlot = new AdSlot(remoteConfig.brochure31);


        // The primary ad is allowed only when today's show and search counts for primaryPackage
        // are under the slot's caps, "biomass" is still 0, "spades" is true and checkFrequency
        // passes. Example: dailyShowCap 3 with a daily count of 3 fails the first test, so no ad
        // loads.
        if (AdManager.getDailyCount(this, primaryPackage) < primarySlot.dailyShowCap &&
                AdManager.getSearchCount(this, primaryPackage) < primarySlot.dailyClickCap
                && prefs.getLong("biomass", 0) < 1
                && prefs.getBoolean("spades", false)
                && AdManager.checkFrequency(this, primaryPackage, primarySlot.navigateTimes, primarySlot.minNavigateTimes, primarySlot.dailyCap)) {
            showPrimaryAd = true;
        } else {
            showPrimaryAd = false;
        }

        // This branch runs only while clicks is 0 and ratePromptCount is below 5; each pass through
        // the block below that hides the secondary button adds 1 to "posting", so it is taken at
        // most five times across launches.
        if (AdManager.getDailyCount(this, thirdPackage) == 0 && !showPrimaryAd
                && clicks < 1 && ratePromptCount < 5) {
            // Rating branch: replaces the prompt with the "skate" text and shows the rating bar.
            TextView promptText = (TextView) findViewById(R.id.compton);
            promptText.setText(prefs.getString("skate", ""));
            ratingBar.setVisibility(View.VISIBLE);
            Gson gsonObj1 = new Gson();
            remoteConfig = gsonObj1.fromJson(prefs.getString("stockton", ""), RemoteConfig.class);


            if (remoteConfig.brochure32 == null) {
                remoteConfig.brochure32 = "";
            }

            new AdSlot(remoteConfig.brochure32);

            // The second test repeats a condition of the enclosing branch, so unless the count
            // changes between calls noAdShown becomes true here.
            if (!prefs.getBoolean("spades", false) ||
                    AdManager.getDailyCount(this, thirdPackage) == 0) {
                noAdShown = true;
            }

            // remoteConfig.paso must be non-null or equals throws. Example of the second clause:
            // launches 10 plus totalSaves 6 gives 16 > 15, and sessionSets 1 plus sessionSaves 1
            // gives 2 > 1, so it holds.
            if ((noAdShown &&
                     sessionSets + sessionSaves > remoteConfig.irrigation &&
                     remoteConfig.paso.equals(rateOnlyMode))
                    || (launches + totalSaves > 15 && (sessionSets + sessionSaves) > 1)) {

                // Hides the secondary button and centres the primary one: passing 0 clears
                // ALIGN_PARENT_RIGHT before CENTER_IN_PARENT is added.
                Button secondary = (Button) findViewById(R.id.abdulbaari);
                secondary.setVisibility(View.GONE);
                Button primary = (Button) findViewById(R.id.blood);
                RelativeLayout.LayoutParams primaryLayoutParams =
                        (RelativeLayout.LayoutParams) primary.getLayoutParams();
                primaryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                primaryLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                primary.setLayoutParams(primaryLayoutParams);

                editor = prefs.edit();
                // The increment is based on the stored value; ratePromptCount is bumped to match
                // so the in-memory copy agrees with "posting".
                editor.putLong("posting", prefs.getLong("posting", 0) + 1L);
                editor.apply();

                // SharedPreferences.apply updates the in-memory values at once, so this re-fetch
                // already sees the new "posting".
                prefs = getSharedPreferences("veil", Context.MODE_PRIVATE);
                ratePromptCount += 1;
            }
        } else {
            // Outside the rating branch the prompt shows the "container" text and the rating bar
            // stays hidden.
            TextView promptText = (TextView) findViewById(R.id.compton);
            promptText.setText(prefs.getString("container", ""));
        }

        TextView titleText = (TextView) findViewById(R.id.frederic);
        titleText.setText(prefs.getString("ionamin", ""));

        TextView resultText = (TextView) findViewById(R.id.agreed);
        resultText.setText(prefs.getString("cheshire", ""));

        // The outcome of the first condition gates these calls, not the later branch.
        if (showPrimaryAd) {
            AdManager.setNetworkName(primarySlot.network);
            AdManager.loadAd(primarySlot.unitId, this, primarySlot.previewTime, primaryPackage);
        }

        // brochure32 may still be null here when the rating branch was skipped, since only that
        // branch normalised it on this instance.
        if (remoteConfig.brochure32 == null) {
            remoteConfig.brochure32 = "";
        }

        AdSlot secondarySlot = new AdSlot(remoteConfig.brochure32);

        // Same count, "biomass" and "spades" tests as the primary gate, but without
        // checkFrequency; the secondary frequency test is applied on click in
        // SecondaryClickListener.
        if (AdManager.getDailyCount(this, secondaryPackage) < secondarySlot.dailyShowCap
                && AdManager.getSearchCount(this, secondaryPackage) < secondarySlot.dailyClickCap
                && prefs.getLong("biomass", 0) < 1
                && prefs.getBoolean("spades", false)) {
            AdManager.setNetworkName(secondarySlot.network);
            AdManager.prepareAd(secondarySlot.unitId, this, secondaryPackage);
        }
    }

    @Override
    protected void onDestroy() {


        // Leaves "uttar" at homeState so a later instance starts from the home value.
        getSharedPreferences("veil", MODE_PRIVATE).edit().putString("uttar", homeState).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing is the default; only a matching "uttar" state keeps the activity open.
        boolean stayOpen = false;
        resumeCount += 1;

        // From the second resume on, the activity has come back to the foreground after onCreate's
        // first resume.
        if (resumeCount>1) {



            if (resumeCount > 1) {

                // If "uttar" is none of the three states, stayOpen stays false and the activity
                // finishes. After the primary button's link path, "uttar" holds linkState,
                // so returning closes the activity unless that equals one of these states.
                if (getSharedPreferences("veil", MODE_PRIVATE).getString("uttar", "").equals(previewState)) {
                    stayOpen = true;
                } else if (getSharedPreferences("veil", MODE_PRIVATE).getString("uttar", "").equals(adShownState)) {
                    // In the adShownState case the activity stays open only when
                    // AdManager.adIdentity equals primaryPackage; any other identity leaves
                    // stayOpen false.
                    if (AdManager.adIdentity.equals(primaryPackage)) {
                        stayOpen = true;
                    } else {
                        AdManager.adIdentity.equals(secondaryPackage);
                    }
                } else if (getSharedPreferences("veil", MODE_PRIVATE).getString("uttar", "").equals(homeState)) {
                    stayOpen = true;
                }

                if (stayOpen) {
                    Gson gsonObj1 = new Gson();
                    // Re-parsed on each qualifying resume, so the secondary gate uses the current
                    // "stockton" value.
                    RemoteConfig remoteConfig = gsonObj1.fromJson(prefs.getString("stockton", ""), RemoteConfig.class);

                    if (remoteConfig.brochure32 == null) {
                        remoteConfig.brochure32 = "";
                    }

                    AdSlot secondarySlot = new AdSlot(remoteConfig.brochure32);

                    // Re-checks the secondary gate so a fresh secondary ad is ready for the
                    // secondary button.
                    if (AdManager.getDailyCount(this, secondaryPackage) < secondarySlot.dailyShowCap
                            && AdManager.getSearchCount(this, secondaryPackage) < secondarySlot.dailyClickCap
                            && prefs.getLong("biomass", 0) < 1
                            && prefs.getBoolean("spades", false)) {


                        // A ready ad keyed to a different package is destroyed and replaced with a
                        // secondary one; a ready ad already keyed to secondaryPackage is kept.
                        if (AdManager.isAdReady(this)) {
                            if (!AdManager.adKey.equals(secondaryPackage)) {
                                AdManager.destroyAd(this);
                                AdManager.setNetworkName(secondarySlot.network);
                                AdManager.prepareAd(secondarySlot.unitId, this, secondaryPackage);
                            }
                        } else {
                            AdManager.setNetworkName(secondarySlot.network);
                            AdManager.prepareAd(secondarySlot.unitId, this, secondaryPackage);
                        }

                    }
                }
            }

            // Both paths reset "uttar" to homeState, so the next resume is judged against a fresh
            // value.
            if (!stayOpen) {
                getSharedPreferences("veil", MODE_PRIVATE).edit().putString("uttar", homeState).apply();
                finish();
            } else {
                getSharedPreferences("veil", MODE_PRIVATE).edit().putString("uttar", homeState).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to AdManager.onActivityResult without calling super.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }


    // Opens the package page in the configured store app if present, otherwise via the fallback URL.
    public void openStorePage(Context ctx, String destinationPackage) {

        // The URI is storeUrl with the package name appended by plain concatenation.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + destinationPackage));
        PackageManager manager = ctx.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(marketIntent, 0);
        boolean found = false;

        // Only a resolved activity whose package equals ownPackage is used; the intent is pinned
        // to it with setComponent and started with NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP,
        // then the loop stops.
        for (ResolveInfo info : infos) {
            ActivityInfo activity = info.activityInfo;
            if (!activity.applicationInfo.packageName.equals(ownPackage)) {
                continue;
            }
            found = true;
            ComponentName componentName = new ComponentName(activity.applicationInfo.packageName, activity.name);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            marketIntent.setComponent(componentName);
            ctx.startActivity(marketIntent);
            break;
        }

        // With no matching activity, fallbackUrl plus the package goes to whatever app handles it;
        // an ActivityNotFoundException from either start reaches the caller.
        if (!found) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl + destinationPackage));
            ctx.startActivity(webIntent);
        }
    }

    /**
     * Its remoteConfig is parsed when the listener is built in onCreate, so later changes to
     * "stockton" are not seen until the activity is recreated.
     */
    class PrimaryClickListener implements View.OnClickListener {
        RemoteConfig remoteConfig = new Gson().fromJson(prefs.getString("stockton", ""), RemoteConfig.class);
        final sting activity;

        PrimaryClickListener(sting activity) {
            this.activity = activity;

        }

        /**
         * On the else path remoteConfig.marine must be non-null, since toLowerCase is called on
         * it.
         */
        @Override
        public void onClick(View v) {
            // Mirrors the rating-branch test in onCreate without the session sums: while it holds,
            // a click opens this app's own store page and counts the click.
            if (AdManager.getDailyCount(this.activity, thirdPackage) == 0
                    && this.activity.clicks < 1 && this.activity.ratePromptCount < 5) {
                try {
                    sting.this.openStorePage(this.activity, this.activity.getPackageName());

                    // Raises "biomass" from its stored value and mirrors it in clicks; once it is
                    // 1 this test fails and later clicks take the else path.
                    activity.editor = this.activity.prefs.edit();
                    activity.editor.putLong("biomass", this.activity.prefs.getLong("biomass", 0) + 1L);
                    activity.editor.apply();
                    prefs = getSharedPreferences("veil", Context.MODE_PRIVATE);
                    this.activity.clicks += 1;
                } catch (ActivityNotFoundException e) {
                    // No app could open the store or fallback URL, so the screen just closes.
                    this.activity.finish();
                }

            } else {

                // && binds tighter than ||, so a linkMode match alone is enough; the parity test
                // applies only to evenLinkMode. Example: sessionSets 2 plus sessionSaves 1 gives 3,
                // which is odd, so evenLinkMode alone fails.
                if ((sessionSets + sessionSaves) % 2 == 0
                        && remoteConfig.marine.toLowerCase().equals(evenLinkMode)
                        || remoteConfig.marine.toLowerCase().equals(linkMode)) {
                    // The link is linkUrl followed by the "ruin" string, carrying the intentFlags
                    // parsed in onCreate.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl + this.activity.prefs.getString("ruin", "")));
                    intent.addFlags(intentFlags);
                    try {
                        // Written before the start so the onResume after returning sees
                        // linkState.
                        getSharedPreferences("veil", MODE_PRIVATE).edit().putString("uttar", linkState).apply();
                        this.activity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        this.activity.finish();
                    }
                } else {
                    // When neither mode matches, the entities activity is started within this app.
                    Intent pageIntent = new Intent(this.activity, entities.class);
                    this.activity.startActivity(pageIntent);
                }
            }
        }
    }

    /**
     * Shows the prepared secondary ad when every gate passes and AdManager reports it ready; in
     * every other case the click only finishes the activity.
     */
    class SecondaryClickListener implements View.OnClickListener {
        final sting activity;

        SecondaryClickListener(sting activity) {
            this.activity = activity;

        }

        @Override
        public void onClick(View v) {

            Gson gsonObj1 = new Gson();

            // Parsed on each click, unlike PrimaryClickListener, so it reflects the current
            // "stockton" value.
            RemoteConfig remoteConfig = gsonObj1.fromJson(prefs.getString("stockton", ""), RemoteConfig.class);

            if (remoteConfig.brochure32 == null) {
                remoteConfig.brochure32 = "";
            }

            AdSlot secondarySlot = new AdSlot(remoteConfig.brochure32);

            // Unlike the gate in onCreate, this one also requires checkFrequency to pass with the
            // secondary slot's navigation settings.
            if (AdManager.getDailyCount(this.activity, secondaryPackage) < secondarySlot.dailyShowCap &&
                    AdManager.getSearchCount(this.activity, secondaryPackage) < secondarySlot.dailyClickCap &&
                    prefs.getLong("biomass", 0) < 1
                    && prefs.getBoolean("spades", false)
                    && AdManager.checkFrequency(this.activity, secondaryPackage, secondarySlot.navigateTimes, secondarySlot.minNavigateTimes, secondarySlot.dailyCap)) {

                if (AdManager.isAdReady(activity)) {
                    // launchAd takes the slot's previewTime and the secondary package; the
                    // activity is not finished on this path.
                    AdManager.launchAd(this.activity, secondarySlot.previewTime, secondaryPackage);
                } else {
                    this.activity.finish();
                }
            } else {
                this.activity.finish();
            }
        }
    }

    class CloseClickListener implements View.OnClickListener {
        final sting activity;

        CloseClickListener(sting activity) {
            this.activity = activity;
        }

        /**
         * The close button only ends the activity; no counters or preferences change.
         */
        @Override
        public void onClick(View v) {
            this.activity.finish();
        }
    }


}
