/*
 * Checks when InterstitialHelperBase runs the action handed to showAd, using a stub whose state
 * and show result are fixed. Both the stub's show() and the action append to a shared event list,
 * and each assertion compares the order of those entries. JUnit builds a fresh test instance for
 * every test method, so events starts empty in each test, and clear() resets it between the cases
 * inside one test.
 */
package com.ixlerel.dev19481.app747028;

import android.app.Activity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * When the action that waits on an interstitial runs, in each state.
 */
public class InterstitialHelperBaseTest {

    private final List<String> events = new ArrayList<String>();

    /** An ad in the given state that shows or not, recording when it is shown. */
    private InterstitialHelperBase ad(final int state, final boolean shows) {
        // Only the state and the show result vary; load does nothing and isLoading is always
        // false.
        return new InterstitialHelperBase() {
            protected void load() {
            }

            protected int getState() {
                return state;
            }

            protected boolean isReady() {
                return shows;
            }

            protected boolean isLoading() {
                return false;
            }

            protected boolean canShow(Activity activity) {
                return shows;
            }

            protected boolean show() {
                events.add("show");
                return shows;
            }
        };
    }

    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            events.add("action");
        }
    };

    @Test
    public void actionRunsBeforeOrAfterTheShowOrAtOnceWhenNothingShows() {
        assertTrue(ad(AdState.RUN_BEFORE_SHOW, true).showAd(action));
        assertEquals("[action, show]", events.toString());

        events.clear();
        ad(AdState.RUN_AFTER_SHOW, true).showAd(action);
        assertEquals("[show, action]", events.toString());

        events.clear();
        // Even when nothing can show, the show attempt is recorded and showAd returns false, and
        // the action then runs at once instead of waiting for a stop.
        assertFalse(ad(AdState.RUN_ON_STOP, false).showAd(action));
        assertEquals("[show, action]", events.toString());
    }

    @Test
    public void actionWaitingOnStopRunsOnceOnStopAndNeverOnDestroyAlone() {
        InterstitialHelperBase onStop = ad(AdState.RUN_ON_STOP, true);
        onStop.showAd(action);
        assertEquals("[show]", events.toString());
        // A destroy on its own does not release an action that waits on stop; the stop that
        // follows does.
        onStop.onHostDestroyed();
        assertEquals("[show]", events.toString());
        onStop.onHostStopped();
        assertEquals("[show, action]", events.toString());

        events.clear();
        InterstitialHelperBase onStopOrDestroy = ad(AdState.RUN_ON_STOP_OR_DESTROY, true);
        onStopOrDestroy.showAd(action);
        onStopOrDestroy.onHostStopped();
        // A stop followed by a destroy still yields a single action, so the action runs at most
        // once.
        onStopOrDestroy.onHostDestroyed();
        assertEquals("[show, action]", events.toString());

        events.clear();
        InterstitialHelperBase onDestroy = ad(AdState.RUN_ON_STOP_OR_DESTROY, true);
        onDestroy.showAd(action);
        onDestroy.onHostDestroyed();
        assertEquals("[show, action]", events.toString());
    }
}
