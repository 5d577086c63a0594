package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's wallpaper shadow names this API 36 class in its
 * signatures, and SDK 35 lacks it; without it WallpaperManager can't load under SDK 35.
 */
public final class WallpaperDescription {
}
