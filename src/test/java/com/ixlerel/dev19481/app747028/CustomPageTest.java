/*
 * Robolectric tests that build the custom page screen fresh for each test, take its WebView's
 * client from the shadow, and call that client as WebView would. route asserts that the client
 * claims a URL and returns the intent that followed, or null. open lets a test rebuild the screen
 * with its own intent. Together the tests pin the screen's link routing, error handling, refresh
 * menu and back behaviour.
 */
package com.ixlerel.dev19481.app747028;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The custom page screen as the app builds it: its WebView's own client driven as WebView drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {

    private static final String FOLDER = "file:///android_asset/Custompage_1589855913_d15d23cde3";
    /**
     * Must equal the extra key that DeviceCapabilities.openAppLink writes.
     */
    private static final String PAGE = "com.ixlerel.dev19481.app747028.NAVIGATION_PAGE";

    private Custompage_1589855913_d15d23cde3 activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        open(new Intent());
    }

    private void open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), Custompage_1589855913_d15d23cde3.class);
        activity = Robolectric.buildActivity(Custompage_1589855913_d15d23cde3.class, intent).setup().get();
        webView = (WebView) activity.findViewById(R.id.webView1);
        client = shadowOf(webView).getWebViewClient();
    }

    private Intent route(String url) {
        // True means the client handled the link itself instead of letting the WebView load it.
        assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsItsPageOrTheNavigationPage() {
        // Without the extra the screen loads index.html; with it, the extra's path is appended to
        // the folder.
        assertEquals(FOLDER + "/index.html", shadowOf(webView).getLastLoadedUrl());
        open(new Intent().putExtra(PAGE, "/page2.html"));
        assertEquals(FOLDER + "/page2.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void sendsEachSchemeToItsApp() {
        // tel: becomes ACTION_DIAL with its separators stripped, as UrlChecker.getPhoneUri does;
        // sms: becomes ACTION_SENDTO.
        Intent dial = route("tel:+1-555-010-0199");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertEquals("+15550100199", dial.getData().getSchemeSpecificPart());
        assertEquals(Intent.ACTION_SENDTO, route("sms:5550100").getAction());
        // Any other scheme goes out as ACTION_VIEW with the link unchanged.
        for (String url : new String[] {"mailto:support@example.com", "geo:0,0?q=Central+Park",
                "market://details?id=com.ixlerel.dev19481.app747028", "vnd.youtube:a1b2c3d4e5f"}) {
            Intent view = route(url);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(url), view.getData());
        }
    }

    @Test
    public void webLinksGoToTheBrowserAndLocalPagesStay() {
        // The scheme is lowercased and the host keeps its case, as in UriBuilder.normalize.
        assertEquals(Uri.parse("https://Example.com/a"), route("HTTPS://Example.com/a").getData());
        Intent browser = route("http://example.org/");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://example.org/"), browser.getData());
        // A local file: page stays in the WebView and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(webView, FOLDER + "/page2.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appLinksOpenTheirScreen() {
        assertEquals(Photogallery_1589845468_24063d7ad9.class.getName(),
                route("andromo://Photogallery_1589845468_24063d7ad9").getComponent().getClassName());
        // The path after the class name reaches the new screen in the extra.
        Intent page = route("andromo://Custompage_1589855913_d15d23cde3/page2.html");
        assertEquals(Custompage_1589855913_d15d23cde3.class.getName(), page.getComponent().getClassName());
        assertEquals("/page2.html", page.getStringExtra(PAGE));
        // An unknown screen starts nothing and shows failed_to_open_url, formatted with the link.
        assertNull(route("andromo://NoSuchScreen"));
        assertEquals(activity.getString(R.string.failed_to_open_url, "andromo://NoSuchScreen"),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksThatNoAppTakesShowTheirToast() {
        // Makes startActivity fail when nothing resolves the intent, so each link here finds no
        // app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(route("tel:5550100"));
        assertEquals(activity.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(route("http://example.org/"));
        assertEquals(activity.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failingPageBlanksAndRetryLoadsItAgain() {
        String page = FOLDER + "/index.html";
        client.onPageStarted(webView, page, null);
        // An error for a resource other than the started page shows no dialog.
        client.onReceivedError(webView, -2, "offline", FOLDER + "/photo.jpg");
        assertNull(ShadowDialog.getLatestDialog());

        // An error for the page itself blanks the WebView with about:blank and shows the dialog.
        client.onReceivedError(webView, -2, "offline", page);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet connection", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before the reload is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void refreshLoadsTheCurrentPageAndShowsProgressWhileLoading() {
        MenuItem refresh = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);
        client.onPageStarted(webView, FOLDER + "/page2.html", null);
        // While a page loads, the refresh item shows a ProgressBar as its action view; the view is
        // removed when the page finishes.
        assertTrue(refresh.getActionView() instanceof ProgressBar);
        client.onPageFinished(webView, FOLDER + "/page2.html");
        assertNull(refresh.getActionView());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
        // Refresh reloads the page that last started, not index.html.
        assertEquals(FOLDER + "/page2.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughHistoryThenLeaves() {
        shadowOf(webView).pushEntryToHistory(FOLDER + "/index.html");
        shadowOf(webView).pushEntryToHistory(FOLDER + "/page2.html");
        // With two history entries, the first back calls goBack once and keeps the screen open.
        pressBack();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(FOLDER + "/index.html", webView.getUrl());
        assertFalse(activity.isFinishing());

        pressBack();
        // With no history left, back finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterTheRendererIsGoneLeaves() {
        // Returning true tells WebView the loss is handled; after that, back leaves the screen
        // instead of using the dead WebView's history.
        assertTrue(client.onRenderProcessGone(webView, null));
        pressBack();
        assertTrue(activity.isFinishing());
    }

    private void pressBack() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(down);
        // Both halves are sent because the framework acts on back only when a tracked key down is
        // followed by its key up.
        activity.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
    }
}
