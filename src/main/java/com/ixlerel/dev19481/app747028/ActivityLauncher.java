/*
 * Wraps startActivity in a Runnable handed to the interstitial helper's showAd, so the new screen
 * opens whenever the helper runs it.
 */
package com.ixlerel.dev19481.app747028;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen through the current screen's interstitial helper, so that an ad may show first.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(final Activity activity, final Intent intent) {
        ((AndromoActivity) activity).getInterstitialHelper().showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
