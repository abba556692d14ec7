/*
 * Exercises pranay end to end under Robolectric: the thumbnail Gallery and preview image, the set,
 * save and share buttons, and the remote config sync at launch. Wallpapers are looked up by name
 * from R.array.support, using the resource type held in "abhidi", so checks compare resource ids
 * rather than pixels. Config tests publish versions relative to the "titir" limit, then read back
 * "veronica", the cached "stockton" JSON and flags such as "communal".
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/** The gallery screen pranay: start, browse, set, save, share, and its remote config sync. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends AppSteps {

    private static int wallpaper(pranay gallery, int position) {
        String name = gallery.getResources().getStringArray(R.array.support)[position];
        // getIdentifier returns 0 when the name is not a resource of that type.
        return gallery.getResources().getIdentifier(name, setting("abhidi"), gallery.getPackageName());
    }

    private static Bitmap preview(pranay gallery) {
        // Assumes the preview holds a BitmapDrawable. The shadow of its bitmap tells which
        // resource id created it.
        return ((BitmapDrawable) ((ImageView) gallery.findViewById(R.id.abused)).getDrawable()).getBitmap();
    }

    /**
     * Caches a debug config at version limit + 1, then publishes it without debug mode under the
     * version limit + versionsAhead.
     */
    private static RemoteConfig cacheDebugConfigAndPublishItChanged(long versionsAhead) throws InterruptedException {
        // The first publish sets hillary to the "atomic" value. The second, at limit +
        // versionsAhead, carries "overseas" instead, so tests can tell whether the newer one was
        // fetched.
        launchWith(config -> config.hillary = setting("atomic"));
        RemoteConfig changed = cached();
        changed.hillary = setting("overseas");
        publish(limit() + versionsAhead, changed);
        return changed;
    }

    @Test
    public void startLoadsSettingsAndShowsTheFirstWallpaper() throws Exception {
        pranay gallery = launch();

        assertTrue(limit() > 0);
        // reid counts launches: 1 after the first, 2 after the second.
        assertEquals(1, prefs().getLong("reid", 0));
        Gallery thumbnails = gallery.findViewById(R.id.larger);
        assertEquals(gallery.getResources().getStringArray(R.array.support).length, thumbnails.getCount());
        assertEquals(wallpaper(gallery, 0), shadowOf(preview(gallery)).getCreatedFromResId());

        launch();
        assertEquals(2, prefs().getLong("reid", 0));
    }

    @Test
    public void selectingAnItemShowsThatWallpaper() throws Exception {
        pranay gallery = launch();

        ((Gallery) gallery.findViewById(R.id.larger)).setSelection(2);
        // The preview loads through the serial AsyncTask executor, so settle must run before it is
        // read.
        settle();

        assertEquals(wallpaper(gallery, 2), shadowOf(preview(gallery)).getCreatedFromResId());
    }

    @Test
    public void setMakesItTheWallpaperAndOpensTheResult() throws Exception {
        pranay gallery = launch();

        gallery.findViewById(R.id.suits).performClick();

        // The WallpaperManager shadow records the bitmap, so a non-null system bitmap shows that
        // set reached it.
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        sting result = open(gallery, sting.class);
        assertEquals(setting("mixture"), text(result, R.id.agreed));
    }

    @Test
    public void saveCopiesToDownloadsOnceStorageIsGrantedAndASecondSaveReplacesTheFile() throws Exception {
        pranay gallery = launch();
        ((Gallery) gallery.findViewById(R.id.larger)).setSelection(1);
        settle();

        // The expected name joins five parts: two settings, the item's resource name and two more
        // settings.
        String name = setting("nilay") + setting("winners") + gallery.getResources().getStringArray(R.array.support)[1]
                + setting("flaw") + setting("bunk");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);

        // Without the storage permission the click only requests it, and nothing is written yet.
        gallery.findViewById(R.id.asia).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(saved.exists());

        // Granting in the shadow and passing results equal to PERMISSION_GRANTED lets the save
        // continue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        byte[] original;
        try (InputStream in = gallery.getResources().openRawResource(wallpaper(gallery, 1))) {
            original = in.readAllBytes();
        }
        // The file matches the raw resource byte for byte, so the save copies the resource rather
        // than re-encoding the bitmap.
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
        // The first insert registers the file in MediaStore, under a column named by two settings
        // joined.
        ShadowContentResolver.InsertStatement registered = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, registered.getUri());
        assertEquals(saved.getAbsolutePath(), registered.getContentValues().getAsString(setting("winners") + setting("clothing")));
        sting result = open(gallery, sting.class);
        assertEquals(setting("satisfying") + name, text(result, R.id.agreed));

        // A second save with the permission held starts sting directly, and the same path keeps
        // the original bytes.
        gallery.findViewById(R.id.asia).performClick();
        assertEquals(sting.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareSendsTheCachedPngThroughTheFileProvider() throws Exception {
        // Granting before launch means the share click needs no permission round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pranay gallery = launch();

        gallery.findViewById(R.id.approval).performClick();

        // The PNG sits in a cache subfolder named by "cuff" and must be non-empty by the time the
        // chooser starts.
        String fileName = setting("since") + setting("flaw") + setting("lack");
        assertTrue(new File(new File(gallery.getCacheDir(), setting("cuff")), fileName).length() > 0);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // The authority is the package name, which ties the URI to the app's FileProvider.
        assertEquals(gallery.getPackageName(), shared.getAuthority());
        assertEquals("image/png", send.getType());
    }

    @Test
    public void firstLaunchUploadsTheDefaultConfig() throws Exception {
        // On an empty node, the first launch uploads the default config at version limit, with
        // empty slots and hillary at "overseas", and stores that version as "veronica".
        launch();

        ConfigWrapper uploaded = remote();
        assertEquals(limit(), uploaded.dave);
        assertEquals(setting("overseas"), uploaded.atlas.hillary);
        assertEquals("", uploaded.atlas.brochure21);
        assertEquals(limit(), prefs().getLong("veronica", 0));
        assertEquals(setting("sanction"), cached().marine);
    }

    @Test
    public void aNewerDebugConfigIsFetchedCachedAndAppliedWithoutAds() throws Exception {
        // The fetched config is cached and applied, with "communal" true and "spades" false. No ad
        // or preview appears, even with a mars slot filled.
        pranay gallery = launchWith(config -> {
            config.hillary = setting("atomic");
            config.matches = 0;
            config.brochure21 = slot("mars", "unit-debug", 0);
        });

        assertEquals(limit() + 1, prefs().getLong("veronica", 0));
        assertEquals(setting("atomic"), cached().hillary);
        assertTrue(prefs().getBoolean("communal", false));
        assertFalse(prefs().getBoolean("spades", true));
        assertEquals(0, today("hungry", "predator"));
        assertNull(shadowOf(gallery).getNextStartedActivityForResult());
    }

    @Test
    public void theSameVersionOr999AppliesTheCacheWithoutFetching() throws Exception {
        // Version limit + 1 is cached, while the node holds the same version with hillary changed.
        RemoteConfig changed = cacheDebugConfigAndPublishItChanged(1);

        // Same version as the cache, so there is no fetch and the cached debug config stays.
        launch();
        assertEquals(setting("atomic"), cached().hillary);
        assertTrue(prefs().getBoolean("communal", false));

        // Version 999 is not fetched either, so the cache and its stored version stay unchanged.
        publish(999, changed);
        launch();
        assertEquals(setting("atomic"), cached().hillary);
        assertEquals(limit() + 1, prefs().getLong("veronica", 0));
    }

    @Test
    public void withoutPlayServicesTheCacheIsAppliedWithNoRemoteCall() throws Exception {
        cacheDebugConfigAndPublishItChanged(2);
        // Removing the package after caching makes the next launch skip the node, even though the
        // node holds the newer limit + 2.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.google.android.gms");

        launch();

        assertEquals(limit() + 1, prefs().getLong("veronica", 0));
        assertEquals(setting("atomic"), cached().hillary);
        assertTrue(prefs().getBoolean("communal", false));
    }
}
