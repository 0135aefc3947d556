package android.app.wallpaper;

/**
 * Test-only placeholder, not the platform class: Robolectric 4.18's ShadowWallpaperManager names
 * this Android 16 type in its signatures, and the SDK 35 android-all jar lacks it, so without it
 * WallpaperManager cannot load under Robolectric. Nothing creates or uses one.
 */
public final class WallpaperDescription {
}
