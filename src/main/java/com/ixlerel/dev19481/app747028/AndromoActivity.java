/*
 * Supplies the lifecycle that every screen shares. onCreate applies the detail styling, creates
 * and loads a fresh interstitial helper, lets the subclass set its layout, then sets up the
 * toolbar. onStart, onPause, onStop and onDestroy each pass the event to that helper after the
 * platform's own step. Subclasses answer the abstract questions that steer this, and
 * ActivityLauncher reaches the helper through getInterstitialHelper.
 */
package com.ixlerel.dev19481.app747028;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * The base of every screen: sets its layout and toolbar, and drives its interstitial helper through
 * the screen's lifecycle.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Created in onCreate, so it is non-null in every later lifecycle callback; each screen
     * instance has its own.
     */
    private InterstitialHelperBase interstitialHelper;

    /**
     * Sets the screen's layout.
     */
    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean getHandleCustomWindowColor();

    // This build has no analytics service: the two hooks below are only declared.
    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Applied before super.onCreate and before the layout is inflated, so every view the
            // screen makes takes the detail overrides.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);

        interstitialHelper = new InterstitialHelper();
        interstitialHelper.load();

        // Runs after super.onCreate, so the findViewById below finds the subclass's toolbar.
        setContentView();

        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            // Up is shown on a detail screen and on a screen that the start screen lists.
            getSupportActionBar().setDisplayHomeAsUpEnabled(isDetailActivity() || isParentReachable());
        }
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setToolbarTitle(int titleId) {
        getSupportActionBar().setTitle(titleId);
    }

    InterstitialHelperBase getInterstitialHelper() {
        return interstitialHelper;
    }

    /**
     * Called by the ad service when it had put an ad load off; the screens load their ads again.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    public void onStart() {
        super.onStart();
        interstitialHelper.onActivityStarted(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        interstitialHelper.onActivityPaused(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        interstitialHelper.onHostStopped();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        interstitialHelper.onHostDestroyed();
        interstitialHelper.onCleanup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up just finishes this screen, so the user returns to whatever screen lies beneath it
            // in the task, not to a declared parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether a screen is reachable from the start screen, that is, whether the start
     * screen lists its class.
     */
    public static class ParentChecker {

        public boolean isReachable(AndromoActivity activity, String navigationStyle) {
            // Example: a screen of class a.B whose array is {a.A, a.B} is found at index 1 and so
            // counts as reachable.
            return GalleryIndexProvider.getIndex(activity) != -1;
        }
    }
}
