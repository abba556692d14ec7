package android.app.wallpaper;

/**
 * Empty test-only class: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class,
 * which the SDK 35 jar lacks, so Context.setWallpaper fails without it.
 */
public class WallpaperDescription {
}
