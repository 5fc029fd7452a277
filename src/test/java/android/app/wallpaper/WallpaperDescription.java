package android.app.wallpaper;

/** Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class; SDK 35 lacks it. */
public final class WallpaperDescription {
}
