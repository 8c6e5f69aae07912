package com.ixlerel.dev19481.app747028;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlerel.dev19481.app747028.ads.AdPlacement;

/**
 * Stand-in for the app's ad service, which is not part of this build: there is no ad network, so no
 * ad is loaded and each screen's ad container stays hidden.
 */
public final class AdLoader {

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout container, AdPlacement placement) {
        container.setVisibility(View.GONE);
    }

    /**
     * Called after a pending action has run; the stand-in has nothing to reset.
     */
    public static void reset() {
    }
}
