/*
 * Fixed answers for the galleries' wallpaper flow: both checks return false, so callers always set
 * the stream directly, and showFallback only tells the user that setting failed.
 */
package com.ixlerel.dev19481.app747028;

import android.app.Activity;
import android.widget.Toast;

/**
 * What the galleries ask before they set a wallpaper.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * Asked only below API 9: whether such an old device still takes the photo through the "set as"
     * chooser. They get the stream directly.
     */
    public static boolean prefersChooser() {
        return false;
    }

    /**
     * Whether the app has another way to set a wallpaper when no app answers the "set as" chooser.
     * It has none, so the callers set the stream directly.
     */
    public static boolean hasFallback() {
        return false;
    }

    public static void showFallback(Activity activity) {
        // A long toast showing failed_to_set_wallpaper; nothing else is attempted.
        Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    }
}
