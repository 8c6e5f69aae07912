package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that the host's WallpaperManager shadow (Robolectric 4.18.1) names
 * in its members; SDK 35, which the tests run on, lacks it, and the shadow does not load without it.
 * Nothing on SDK 35 makes or reads one.
 */
public final class WallpaperDescription {
}
