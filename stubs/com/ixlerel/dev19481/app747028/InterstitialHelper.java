package com.ixlerel.dev19481.app747028;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial ad, which is not part of this build: it never has an ad,
 * so an action waiting on it runs at once.
 */
public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected void load() {
    }

    @Override
    protected int getState() {
        return AdState.RUN_AFTER_SHOW;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean isLoading() {
        return false;
    }

    @Override
    protected boolean canShow(Activity activity) {
        return false;
    }

    @Override
    protected boolean show() {
        return false;
    }
}
