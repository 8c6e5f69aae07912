/*
 * Four int codes, 0 to 3, for when the waiting action runs; callers compare against these plain
 * values, not an enum.
 */
package com.ixlerel.dev19481.app747028;

/**
 * When an interstitial helper runs the action that waits on its ad.
 */
public final class AdState {

    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_STOP = 2;
    public static final int RUN_ON_STOP_OR_DESTROY = 3;

    private AdState() {
    }
}
