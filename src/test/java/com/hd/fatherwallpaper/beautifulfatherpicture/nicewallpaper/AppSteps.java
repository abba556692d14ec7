/*
 * Holds the steps the tests share. Every test runs with a fake Play Services package and clears
 * the remote node afterwards. Settings come from the same "veil" preferences the app writes, and
 * the node path is built from two of them. launchWith and publish push a ConfigWrapper versioned
 * above the stored "titir" limit, so the next launch fetches it.
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the tests share: launching the app, reading its settings, and the remote config node. */
public abstract class AppSteps {

    @Before
    public void installPlayServices() {
        // A package named com.google.android.gms makes the app see Play Services. GalleryTest
        // removes it to check the path with no remote call.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    }

    @After
    public void clearRemoteNode() {
        // Setting null removes the node, so a config published by one test is never read by the
        // next.
        node().setValue(null);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("veil", 0);
    }

    static String setting(String key) {
        return prefs().getString(key, "");
    }

    static long limit() {
        // Valid only after a launch has stored "titir" as a decimal number.
        return Long.parseLong(setting("titir"));
    }

    /** Launches pranay as the launcher does and waits for the first preview to load. */
    static pranay launch() throws InterruptedException {
        pranay gallery = Robolectric.buildActivity(pranay.class).setup().get();
        settle();
        return gallery;
    }

    static void settle() throws InterruptedException {
        // Queues a marker behind any AsyncTask work on the serial executor and waits up to 10 s
        // for it. It then runs what that work posted to the main looper; without this order,
        // results posted by the task would not be seen yet.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches once, publishes the changed config under a newer version, and launches again. */
    static pranay launchWith(Consumer<RemoteConfig> change) throws InterruptedException {
        // The first launch caches the default config. The config is then changed and published one
        // version above the limit, and the second launch fetches it.
        launch();
        RemoteConfig config = cached();
        change.accept(config);
        publish(limit() + 1, config);
        return launch();
    }

    /**
     * An ad slot of the config on the network that a setting names: shown at most 5 times and
     * clicked at most 5 times a day, on every navigation.
     */
    static String slot(String networkSetting, String id, long previewMillis) {
        // Example: slot("mars", "unit-21", 1000) gives the mars setting followed by
        // ",unit-21,1000,5,5,0,1,1000", the eight parts AdSlot needs.
        return setting(networkSetting) + "," + id + "," + previewMillis + ",5,5,0,1,1000";
    }

    static DatabaseReference node() {
        // The path is the two settings joined with no separator.
        return FirebaseDatabase.getInstance().getReference(setting("navalan") + setting("ranger"));
    }

    static void publish(long version, RemoteConfig config) {
        ConfigWrapper published = new ConfigWrapper();
        published.dave = version;
        published.atlas = config;
        node().setValue(published);
    }

    static ConfigWrapper remote() {
        // The one-element array lets the anonymous listener store its result. Idling the main
        // looper delivers the callback before read[0] is returned; otherwise it would still be
        // null.
        final ConfigWrapper[] read = new ConfigWrapper[1];
        node().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot.getValue(ConfigWrapper.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return read[0];
    }

    static RemoteConfig cached() {
        return new Gson().fromJson(setting("stockton"), RemoteConfig.class);
    }

    /** A day counter of AdManager: "hungry" (shows) or "searches" (clicks) for an ad key setting. */
    static long today(String counter, String adKeySetting) {
        // java.sql.Date.toString gives year-month-day with dashes in the default time zone.
        // Removing the dashes leaves eight digits that must match the day part of AdManager's
        // keys.
        String day = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        return prefs().getLong(counter + day + setting(adKeySetting), 0);
    }

    /** The user leaves the screen and comes back to it. */
    static void returnTo(Activity screen) {
        // Pause then resume, without stop, runs the activity's onPause and onResume logic.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the screen that the activity started last, checking that it is the expected one. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Each call consumes one started intent from the shadow's queue. With none queued it
        // returns null and getComponent throws.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
