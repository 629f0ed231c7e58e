package android.app.wallpaper;

/**
 * Stand-in for an API 36 class. Robolectric 4.18.1's ShadowWallpaperManager names it in a method
 * signature, and android-all 15 (sdk 35) lacks it, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
