/*
 * Drives pranay under Robolectric and checks AdManager through its public fields, its static
 * helpers and the day counters it keeps in the "veil" preferences. Each test publishes slots
 * through launchWith, then steers the gallery and the main looper so each network's load, preview
 * and show run in order. The outcome is read from "uttar" compared with other settings.
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The ads of AdManager as pranay runs them: the rules, and each network's load and show. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppSteps {

    /** Browses the gallery: each selection lays out one more item, which may show a prepared ad. */
    private static void browse(pranay gallery, int selections) throws InterruptedException {
        // The index cycles 1, 2, 0, so each step picks an item other than the current one. settle
        // then drains the background executor and the main looper.
        for (int i = 1; i <= selections; i++) {
            ((Gallery) gallery.findViewById(R.id.larger)).setSelection(i % 3);
            settle();
        }
    }

    @Test
    public void frequencyRuleAndDailyCap() throws Exception {
        pranay gallery = launch();

        List<Integer> shown = new ArrayList<>();
        for (int call = 1; call <= 9; call++) {
            // With arguments 2 and 3 and no daily cap, calls 3, 6 and 9 of nine return true, one
            // in every three calls.
            if (AdManager.checkFrequency(gallery, "rule", 2L, 3L, Long.MAX_VALUE)) {
                shown.add(call);
            }
        }
        assertEquals(Arrays.asList(3, 6, 9), shown);

        // Today's "beijing" count for the tele key: a cap equal to it blocks, and a cap one above
        // it allows.
        long shownToday = prefs().getLong("beijing" + setting("tele"), 0);
        assertFalse(AdManager.checkFrequency(gallery, setting("tele"), 0L, 1L, shownToday));
        assertTrue(AdManager.checkFrequency(gallery, setting("tele"), 0L, 1L, shownToday + 1));
    }

    @Test
    public void admobLoadShowsThePreviewThenTheAd() throws Exception {
        // Launch starts econpapers for a result before the 1000 ms mars ad shows.
        pranay gallery = launchWith(config -> config.brochure21 = slot("mars", "unit-21", 1000));

        ShadowActivity.IntentForResult preview = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(econpapers.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(setting("drama"), setting("uttar"));
        assertEquals(1, today("hungry", "tele"));
        assertEquals(1, today("hungry", "predator"));

        econpapers screen = Robolectric.buildActivity(econpapers.class, preview.intent).setup().get();
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(setting("valuation"), text.getText().toString());
        assertFalse(screen.isFinishing());
        // The preview finishes only once the looper has advanced the full 1000 ms from the slot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Handing the result back to pranay shows the ad, after which "uttar" matches "butterfly".
        shadowOf(gallery).receiveResult(preview.intent, shadowOf(screen).getResultCode(), null);
        assertEquals(setting("butterfly"), setting("uttar"));
        assertEquals(setting("tele"), AdManager.adIdentity);
    }

    @Test
    public void facebookAdPreparedAgainOnReturnIsLaunchedWhileBrowsing() throws Exception {
        pranay gallery = launchWith(config -> {
            config.brochure22 = slot("makes", "placement-22", 0);
            config.brochure32 = slot("makes", "placement-32", 0);
            config.dems = 0;
        });
        // At start the prepared key is "provide". Setting a wallpaper moves it to "plastics" for
        // the result screen and leaves no ad ready.
        assertEquals(setting("provide"), AdManager.adKey);
        gallery.findViewById(R.id.suits).performClick();
        open(gallery, sting.class);
        assertEquals(setting("plastics"), AdManager.adKey);
        assertFalse(AdManager.isAdReady(gallery));

        // Pausing and resuming pranay prepares the "provide" ad again.
        returnTo(gallery);
        assertTrue(AdManager.isAdReady(gallery));
        assertEquals(setting("provide"), AdManager.adKey);

        // Two selections leave the show count at 0, and the third shows the prepared ad.
        browse(gallery, 2);
        assertEquals(0, today("hungry", "provide"));
        browse(gallery, 1);

        assertEquals(1, today("hungry", "provide"));
        assertEquals(setting("butterfly"), setting("uttar"));
        assertEquals(setting("provide"), AdManager.adIdentity);
    }

    @Test
    public void unityShowsTheLoadedAdOnceReadyAndThePreparedOneWhileBrowsing() throws Exception {
        pranay gallery = launchWith(config -> {
            config.brochure21 = slot("sassy", "game#loaded-21", 0);
            config.brochure22 = slot("sassy", "game#prepared-22", 0);
            config.dems = 0;
            config.dooyoo = 0;
        });
        browse(gallery, 3);
        assertEquals(0, today("searches", "tele"));

        // The loaded slot counts nothing while browsing until the looper passes
        // UnityAds.LOAD_MILLIS. Its "searches" count then becomes 1, while "hungry" stays 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnityAds.LOAD_MILLIS));
        assertEquals(1, today("searches", "tele"));
        assertEquals(0, today("hungry", "tele"));

        browse(gallery, 1);

        // The prepared slot shows on the next selection, and predator reaches two searches, one
        // from each slot.
        assertEquals(1, today("hungry", "provide"));
        assertEquals(1, today("searches", "provide"));
        assertEquals(2, today("searches", "predator"));
        assertEquals(setting("butterfly"), setting("uttar"));
    }

    @Test
    public void emptySlotsShowNoAd() throws Exception {
        // The default config leaves every brochure slot empty, so twenty selections start no
        // preview and count nothing.
        pranay gallery = launch();
        browse(gallery, 20);

        assertEquals("", cached().brochure21);
        assertNull(shadowOf(gallery).getNextStartedActivityForResult());
        assertEquals(0, today("hungry", "predator"));
        assertEquals(0, today("searches", "predator"));
        assertEquals(setting("gradual"), setting("uttar"));
    }
}
