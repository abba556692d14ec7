/*
 * Checks sting, the screen opened after a wallpaper is set, by reaching it through pranay's set
 * button. Its texts, the prompt buttons and their layout rules, the store, web or in-app link, and
 * the ads of both result slots are compared with settings and the counters "posting" and
 * "biomass". What sting shows depends on the results that came before it in the same run.
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result screen sting, opened from pranay's set as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest extends AppSteps {

    private static sting setWallpaper(pranay gallery) {
        // Each call clicks set and consumes the next started intent, so the n-th call opens the
        // n-th result.
        gallery.findViewById(R.id.suits).performClick();
        return open(gallery, sting.class);
    }

    private static void storeApp(String packageName) {
        // Registers a fake activity that resolves the store details intent for the given package.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = packageName + ".Details";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = packageName;
        // The intent data is the "minute" prefix followed by the app's package, which is what
        // sting's store intent carries.
        Intent details = new Intent(Intent.ACTION_VIEW,
                Uri.parse(setting("minute") + RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(details, store);
    }

    @Test
    public void showsItsTextsAndTheRatingPromptAndCloses() throws Exception {
        sting result = setWallpaper(launch());

        assertEquals(setting("mixture"), text(result, R.id.agreed));
        assertEquals(setting("ionamin"), text(result, R.id.frederic));
        assertEquals(setting("skate"), text(result, R.id.compton));
        assertEquals(View.VISIBLE, result.findViewById(R.id.deepankar).getVisibility());
        assertEquals(setting("malibu"), text(result, R.id.blood));
        assertEquals(setting("stopped"), text(result, R.id.abdulbaari));

        result.findViewById(R.id.ahmad).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void ratingPromptLeavesOnlyTheCentredPrimaryButtonOnceResultsAddUp() throws Exception {
        pranay gallery = launch();
        sting first = setWallpaper(gallery);
        assertEquals(View.VISIBLE, first.findViewById(R.id.abdulbaari).getVisibility());
        // Clicking the secondary button closes the first result.
        first.findViewById(R.id.abdulbaari).performClick();
        assertTrue(first.isFinishing());

        sting second = setWallpaper(gallery);

        // On the second result the secondary button is gone, and the primary button loses
        // ALIGN_PARENT_RIGHT in favour of CENTER_IN_PARENT, while posting holds 1.
        assertEquals(View.GONE, second.findViewById(R.id.abdulbaari).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) second.findViewById(R.id.blood).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("posting", 0));
    }

    @Test
    public void primaryButtonOpensTheStorePageInTheStoreApp() throws Exception {
        pranay gallery = launch();
        storeApp("org.example.otherstore");
        // Two apps resolve the store intent, and sting must pick the one named by "fowler".
        storeApp(setting("fowler"));
        sting result = setWallpaper(gallery);

        result.findViewById(R.id.blood).performClick();

        Intent store = shadowOf(result).getNextStartedActivity();
        assertEquals(setting("fowler"), store.getComponent().getPackageName());
        assertEquals(setting("minute") + result.getPackageName(), store.getDataString());
        assertEquals(1, prefs().getLong("biomass", 0));
    }

    @Test
    public void primaryButtonFallsBackToTheWebThenOpensEntities() throws Exception {
        sting result = setWallpaper(launch());

        // With no store app, the first click opens the "lyon" web page for the package, and the
        // second opens entities instead.
        result.findViewById(R.id.blood).performClick();
        Intent web = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(setting("lyon") + result.getPackageName(), web.getDataString());
        assertEquals(1, prefs().getLong("biomass", 0));

        result.findViewById(R.id.blood).performClick();
        entities page = open(result, entities.class);
        WebView view = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(setting("claus") + setting("ruin"), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void linkOpensWithItsFlagsOnEvenResultsAndClosesOnReturn() throws Exception {
        pranay gallery = launch();
        // The first result's primary click comes first, so the second result shows the "container"
        // text.
        setWallpaper(gallery).findViewById(R.id.blood).performClick();
        sting result = setWallpaper(gallery);
        assertEquals(setting("container"), text(result, R.id.compton));

        result.findViewById(R.id.blood).performClick();

        Intent link = shadowOf(result).getNextStartedActivity();
        assertEquals(setting("claus") + setting("ruin"), link.getDataString());
        // dukes holds an int of intent flags as decimal text. All its bits must be set on the
        // link, and other bits may also be present.
        int flags = Integer.parseInt(setting("dukes"));
        assertEquals(flags, link.getFlags() & flags);
        assertEquals(setting("asses"), setting("uttar"));
        returnTo(result);
        assertTrue(result.isFinishing());
    }

    @Test
    public void adsShowFromBothSlotsAndOnlyTheSecondaryOneClosesOnReturn() throws Exception {
        // The mars slot shows at once on the first result and counts for "jignesh", while the
        // makes slot is prepared under "plastics".
        sting result = setWallpaper(launchWith(config -> {
            config.brochure31 = slot("mars", "unit-31", 0);
            config.brochure32 = slot("makes", "placement-32", 0);
        }));
        assertEquals(1, today("hungry", "jignesh"));
        assertEquals(setting("jignesh"), AdManager.adIdentity);
        assertEquals(setting("plastics"), AdManager.adKey);
        assertEquals(setting("container"), text(result, R.id.compton));

        // Returning after the first ad keeps the screen open, with "uttar" at "conformity".
        returnTo(result);
        assertFalse(result.isFinishing());
        assertEquals(setting("conformity"), setting("uttar"));

        // The secondary button shows the prepared makes ad, and the next return closes the screen.
        result.findViewById(R.id.abdulbaari).performClick();
        assertEquals(1, today("hungry", "plastics"));
        assertEquals(setting("butterfly"), setting("uttar"));
        assertFalse(result.isFinishing());

        returnTo(result);
        assertTrue(result.isFinishing());
    }
}
