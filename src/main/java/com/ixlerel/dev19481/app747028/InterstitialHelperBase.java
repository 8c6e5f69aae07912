package com.ixlerel.dev19481.app747028;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    boolean enabled = true;
    /**
     * Action that is run at most once, depending on {@link #getState()}.
     */
    private Runnable pendingAction;
    /**
     * These static fields are shared by every helper instance, not held per ad.
     */
    static AudioServiceReceiver audioReceiver;
    static AudioItem currentItem;
    static Context context;
    static boolean awaitingItem;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String service_action = "";
                if (service_action.equals(intent.getAction())) {

                    final String extra = "";
                    String stateName = intent.getStringExtra(extra);
                    // valueOf throws if the extra is missing or names no PlaybackState constant.
                    AudioPlayback.PlaybackState state = AudioPlayback.PlaybackState.valueOf(stateName);

                    switch (state) {
                        case Paused:
                            // The item is captured only on the first Paused broadcast after
                            // awaitingItem is set; later pauses keep it.
                            if (awaitingItem) {
                                currentItem = intent.getParcelableExtra("");
                                awaitingItem = false;
                            }
                            break;
                        case Playing:
                            break;
                        case Preparing:
                            break;
                        case Stopped:
                            break;
                    }
                }
            }
        }
    }

    protected abstract void load();

    protected void onActivityStarted(Activity activity) {
    }

    protected void onActivityPaused(Activity activity) {
    }

    protected void onCleanup() {
    }

    protected abstract int getState();

    protected abstract boolean isReady();

    protected abstract boolean isLoading();

    protected abstract boolean canShow(Activity activity);

    protected final void onHostStopped() {
        // Stop runs the action for both stop-based states; because running clears it, a later
        // destroy cannot run it twice.
        if (getState() == AdState.RUN_ON_STOP ||
                getState() == AdState.RUN_ON_STOP_OR_DESTROY) {
            runPendingAction();
        }
        // Reset happens on every stop, whether or not an action ran.
        AdLoader.reset();
    }

    protected final void onHostDestroyed() {
        if (getState() == AdState.RUN_ON_STOP_OR_DESTROY) {
            runPendingAction();
        }
        AdLoader.reset();
    }

    /**
     * Stores the given action and tries to show the ad.
     *
     * @param action An action run now or later, depending on {@link #getState()}; run at once when the ad does not show.
     * @return Whether {@link #show()} succeeded.
     */
    public final boolean showAd(Runnable action) {
        // Replaces any earlier action that never ran; that one is dropped unrun.
        pendingAction = action;
        // RUN_BEFORE_SHOW fires the action before show(), so the later runPendingAction call finds
        // it already null.
        if (getState() == AdState.RUN_BEFORE_SHOW) {
            runPendingAction();
            AdLoader.reset();
        }
        boolean shown = show();
        if (!shown || getState() == AdState.RUN_AFTER_SHOW) {
            // Not shown, or the action is due right after showing.
            runPendingAction();
            AdLoader.reset();
        }

        return shown;
    }

    protected abstract boolean show();

    /**
     * Runs the given pending action and makes {@link #pendingAction} null to prevent executing it.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            // Cleared only after run() returns; if the action throws, it stays pending.
            pendingAction = null;
        }
    }

    public String getAdUnitId() {
        return "developer_forgot_about_this_one";
    }
}
