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

public class sting extends Activity {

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
    String idleUrl;
    String upamanyuValue;
    String tandemState;
    String altState;
    String supportersState;
    String thirdPackage;
    String reasonableText;
    String defaultCount;
    String devotedKey;
    String escapedKey;
    String miguelKey;
    String homeState;

    long premiereCount;
    long keptCount;
    long drainValue;
    long launches;
    long discoveries;

    int intentFlags;


    long clicks;
    long finiteCount;

    Button primaryButton;
    Button secondaryButton;
    RemoteConfig config;

    long resumeCount;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        config = new RemoteConfig();

        // Every stored value below comes from the "veil" preferences and is read once here, so
        // later changes to those keys are not seen until the activity is created again.
        prefs = getSharedPreferences("veil", MODE_PRIVATE);

        homeState = prefs.getString("conformity", "");
        primaryPackage = prefs.getString("jignesh", "");
        secondaryPackage = prefs.getString("plastics", "");
        tandemState = prefs.getString("drama", "");
        altState = prefs.getString("butterfly", "");
        supportersState = prefs.getString("asses", "");
        thirdPackage = prefs.getString("predator", "");
        devotedKey = prefs.getString("fasteners", "");
        escapedKey = prefs.getString("baahir", "");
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
        idleUrl = prefs.getString("claus", "");
        upamanyuValue = prefs.getString("versus", "");
        defaultCount = prefs.getString("judging", "");
        miguelKey = prefs.getString("confusion", "");

        // Precondition: "dukes", or "judging" when "dukes" is absent, must hold an integer string;
        // otherwise parseInt throws NumberFormatException and onCreate fails.
        intentFlags = Integer.parseInt(prefs.getString("dukes", defaultCount));


        // "uttar" is reset to homeState on every create; onResume compares it against the known
        // states to decide whether to stay open.
        getSharedPreferences("veil", MODE_PRIVATE).edit().putString("uttar", homeState).apply();

        Gson gsonObj = new Gson();
        // Precondition: "stockton" must hold a JSON object, because Gson returns null for an empty
        // string and the field access below would then throw.
        RemoteConfig remoteConfig = gsonObj.fromJson(prefs.getString("stockton", ""), RemoteConfig.class);

        premiereCount = prefs.getLong("sanyo", 0);
        keptCount = prefs.getLong("earned", 0);
        launches = prefs.getLong("launches", 0);
        discoveries = prefs.getLong("gran", 0);
        drainValue = prefs.getLong("reid", 0);
        clicks = prefs.getLong("biomass", 0);
        finiteCount = prefs.getLong("posting", 0);

        setContentView(R.layout.hussein);

        primaryButton = (Button) findViewById(R.id.blood);
        primaryButton.setText(prefs.getString("malibu", ""));
        secondaryButton = (Button) findViewById(R.id.abdulbaari);
        secondaryButton.setText(prefs.getString("stopped", ""));

        primaryButton.setOnClickListener(new PrimaryClickListener(this));
        secondaryButton.setOnClickListener(new SecondaryClickListener(this));

        boolean a = true;

        boolean rootFlag = false;


        Button ahmad = (Button) findViewById(R.id.ahmad);
        RatingBar dept = (RatingBar) findViewById(R.id.deepankar);

        dept.setVisibility(View.GONE);
        ahmad.setOnClickListener(new CloseClickListener(this));

        if (remoteConfig.brochure31 == null) {
            remoteConfig.brochure31 = "";
        }

        AdManager.init(this);
        AdSlot primarySlot = new AdSlot(remoteConfig.brochure31);


        // Both counter checks use the stored "biomass" value, which equals clicks at this point
        // because clicks was loaded from the same key.
        if (AdManager.getDailyCount(this, primaryPackage) < primarySlot.dailyShowCap &&
                AdManager.getSearchCount(this, primaryPackage) < primarySlot.dailyClickCap
                && prefs.getLong("biomass", 0) < 1
                && prefs.getBoolean("spades", false)
                && AdManager.checkFrequency(this, primaryPackage, primarySlot.navigateTimes, primarySlot.minNavigateTimes, primarySlot.dailyCap)) {
            a = true;
        } else {
            a = false;
        }

        // This branch runs only while clicks is 0 and finiteCount is below 5; each pass through
        // the block at 182 adds 1 to "posting", so it is taken at most five times across launches.
        if (AdManager.getDailyCount(this, thirdPackage) == 0 && !a
                && clicks < 1 && finiteCount < 5) {
            TextView hindi = (TextView) findViewById(R.id.compton);
            hindi.setText(prefs.getString("skate", ""));
            dept.setVisibility(View.VISIBLE);
            Gson gsonObj1 = new Gson();
            remoteConfig = gsonObj1.fromJson(prefs.getString("stockton", ""), RemoteConfig.class);


            if (remoteConfig.brochure32 == null) {
                remoteConfig.brochure32 = "";
            }

            new AdSlot(remoteConfig.brochure32);

            if (!prefs.getBoolean("spades", false) ||
                    AdManager.getDailyCount(this, thirdPackage) == 0) {
                rootFlag = true;
            }

            // remoteConfig.paso must be non-null or equals throws. Example of the second clause:
            // launches 10 plus discoveries 6 gives 16 > 15, and premiereCount 1 plus keptCount 1
            // gives 2 > 1, so it holds.
            if ((rootFlag &&
                     premiereCount + keptCount > remoteConfig.irrigation &&
                     remoteConfig.paso.equals(miguelKey))
                    || (launches + discoveries > 15 && (premiereCount + keptCount) > 1)) {

                Button zero = (Button) findViewById(R.id.abdulbaari);
                zero.setVisibility(View.GONE);
                Button one = (Button) findViewById(R.id.blood);
                RelativeLayout.LayoutParams oneLayoutParam =
                        (RelativeLayout.LayoutParams) one.getLayoutParams();
                // A value of 0 removes the right-align rule; leaving it would keep the remaining
                // button pinned right instead of centred.
                oneLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                oneLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                one.setLayoutParams(oneLayoutParam);

                editor = prefs.edit();
                // The increment is based on the stored value, and finiteCount is bumped to match
                // so the in-memory copy agrees with "posting".
                editor.putLong("posting", prefs.getLong("posting", 0) + 1L);
                editor.apply();

                prefs = getSharedPreferences("veil", Context.MODE_PRIVATE);
                finiteCount += 1;
            }
        } else {
            TextView hindi = (TextView) findViewById(R.id.compton);
            hindi.setText(prefs.getString("container", ""));
        }

        TextView khaatir = (TextView) findViewById(R.id.frederic);
        khaatir.setText(prefs.getString("ionamin", ""));

        TextView grdp = (TextView) findViewById(R.id.agreed);
        grdp.setText(prefs.getString("cheshire", ""));

        // The outcome of the condition at 152 gates these calls, not the later branch.
        if (a) {
            AdManager.setNetworkName(primarySlot.network);
            AdManager.loadAd(primarySlot.unitId, this, primarySlot.previewTime, primaryPackage);
        }

        if (remoteConfig.brochure32 == null) {
            remoteConfig.brochure32 = "";
        }

        AdSlot secondarySlot = new AdSlot(remoteConfig.brochure32);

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


        // Leaves "uttar" at homeState so the next create starts from the home state.
        getSharedPreferences("veil", MODE_PRIVATE).edit().putString("uttar", homeState).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean a = false;
        // resumeCount starts at 0 in onCreate, and the first onResume follows it directly, so only
        // later returns to this activity reach the checks.
        resumeCount += 1;

        if (resumeCount>1) {



            if (resumeCount > 1) {

                // When "uttar" matches none of the three states, a stays false and the activity
                // finishes. After the primary button's link path, "uttar" holds supportersState,
                // so returning closes the activity unless that equals one of these states.
                if (getSharedPreferences("veil", MODE_PRIVATE).getString("uttar", "").equals(tandemState)) {
                    a = true;
                } else if (getSharedPreferences("veil", MODE_PRIVATE).getString("uttar", "").equals(altState)) {
                    if (AdManager.adIdentity.equals(primaryPackage)) {
                        a = true;
                    } else {
                        AdManager.adIdentity.equals(secondaryPackage);
                    }
                } else if (getSharedPreferences("veil", MODE_PRIVATE).getString("uttar", "").equals(homeState)) {
                    a = true;
                }

                if (a) {
                    Gson gsonObj1 = new Gson();
                    RemoteConfig remoteConfig = gsonObj1.fromJson(prefs.getString("stockton", ""), RemoteConfig.class);

                    if (remoteConfig.brochure32 == null) {
                        remoteConfig.brochure32 = "";
                    }

                    AdSlot secondarySlot = new AdSlot(remoteConfig.brochure32);

                    if (AdManager.getDailyCount(this, secondaryPackage) < secondarySlot.dailyShowCap
                            && AdManager.getSearchCount(this, secondaryPackage) < secondarySlot.dailyClickCap
                            && prefs.getLong("biomass", 0) < 1
                            && prefs.getBoolean("spades", false)) {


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

            // Both paths reset "uttar" to homeState, so each return is judged on the state set
            // since the previous resume.
            if (!a) {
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
    public void nandin(Context ctx, String destinationPackage) {

        // The package name is appended directly to storeUrl, so storeUrl must end where a package
        // name can follow.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + destinationPackage));
        PackageManager manager = ctx.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(marketIntent, 0);
        boolean found = false;

        for (ResolveInfo info : infos) {
            ActivityInfo activity = info.activityInfo;
            // Only a resolver from ownPackage is used, and the loop stops at the first match.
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

        if (!found) {
            // This start is not caught here; ActivityNotFoundException reaches the caller, which
            // finishes the activity.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl + destinationPackage));
            ctx.startActivity(webIntent);
        }
    }

    class PrimaryClickListener implements View.OnClickListener {
        /**
         * Parsed once when the listener is built in onCreate; marine must be non-null, or onClick
         * throws.
         */
        RemoteConfig remoteConfig = new Gson().fromJson(prefs.getString("stockton", ""), RemoteConfig.class);
        final sting activity;

        PrimaryClickListener(sting activity) {
            this.activity = activity;

        }

        @Override
        public void onClick(View v) {
            // The same gate as the branch in onCreate, so this path runs at most once, while
            // clicks is still 0.
            if (AdManager.getDailyCount(this.activity, thirdPackage) == 0
                    && this.activity.clicks < 1 && this.activity.finiteCount < 5) {
                try {
                    sting.this.nandin(this.activity, this.activity.getPackageName());

                    activity.editor = this.activity.prefs.edit();
                    // A nonzero "biomass" makes every later check requiring it to be below 1 fail,
                    // in onCreate, onResume and the secondary button.
                    activity.editor.putLong("biomass", this.activity.prefs.getLong("biomass", 0) + 1L);
                    activity.editor.apply();
                    prefs = getSharedPreferences("veil", Context.MODE_PRIVATE);
                    this.activity.clicks += 1;
                } catch (ActivityNotFoundException e) {
                    this.activity.finish();
                }

            } else {

                // && binds tighter than ||, so an escapedKey match alone is enough; the parity
                // test applies only to devotedKey. Example: premiereCount 2 plus keptCount 1 gives
                // 3, which is odd, so devotedKey alone fails.
                if ((premiereCount + keptCount) % 2 == 0
                        && remoteConfig.marine.toLowerCase().equals(devotedKey)
                        || remoteConfig.marine.toLowerCase().equals(escapedKey)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(idleUrl + this.activity.prefs.getString("ruin", "")));
                    intent.addFlags(intentFlags);
                    try {
                        // Written before the start so the onResume after returning sees
                        // supportersState.
                        getSharedPreferences("veil", MODE_PRIVATE).edit().putString("uttar", supportersState).apply();
                        this.activity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        this.activity.finish();
                    }
                } else {
                    Intent heyyaaIntent = new Intent(this.activity, entities.class);
                    this.activity.startActivity(heyyaaIntent);
                }
            }
        }
    }

    class SecondaryClickListener implements View.OnClickListener {
        final sting activity;

        SecondaryClickListener(sting activity) {
            this.activity = activity;

        }

        @Override
        public void onClick(View v) {

            Gson gsonObj1 = new Gson();

            // Parsed on each click, so the current "stockton" value is used.
            RemoteConfig remoteConfig = gsonObj1.fromJson(prefs.getString("stockton", ""), RemoteConfig.class);

            if (remoteConfig.brochure32 == null) {
                remoteConfig.brochure32 = "";
            }

            AdSlot secondarySlot = new AdSlot(remoteConfig.brochure32);

            // Any failing condition closes the activity rather than leaving the button inert.
            if (AdManager.getDailyCount(this.activity, secondaryPackage) < secondarySlot.dailyShowCap &&
                    AdManager.getSearchCount(this.activity, secondaryPackage) < secondarySlot.dailyClickCap &&
                    prefs.getLong("biomass", 0) < 1
                    && prefs.getBoolean("spades", false)
                    && AdManager.checkFrequency(this.activity, secondaryPackage, secondarySlot.navigateTimes, secondarySlot.minNavigateTimes, secondarySlot.dailyCap)) {

                if (AdManager.isAdReady(activity)) {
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

        @Override
        public void onClick(View v) {
            this.activity.finish();
        }
    }


}
