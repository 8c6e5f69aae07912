package com.ixlerel.dev19481.app747028;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen, its entries, the two store links, and which screens show Up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String RATE = "details?id=com.ixlerel.dev19481.app747028";
    private static final String MORE = "developer?id=Ixlerel";

    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
    }

    private MainActivity start() throws Exception {
        // Going through the launch intent checks that the manifest makes MainActivity the
        // launcher.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Taps entry position of the start screen and returns the intent it started, if any. */
    private Intent tap(MainActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.list);
        // performItemClick needs a view, so one is built through the adapter, and the position
        // also serves as the id; getNextStartedActivity returns null when the tap started nothing.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startScreenListsItsEntriesAndEachOpens() throws Exception {
        MainActivity main = start();
        assertEquals("Wallpapers", main.getSupportActionBar().getTitle());
        ListView list = (ListView) main.findViewById(R.id.list);
        // Five entries: the two galleries, the custom page, and the two store links at positions 3
        // and 4.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Rate this app", list.getAdapter().getItem(3));

        assertEquals(Photogallery_1589845468_24063d7ad9.class.getName(), tap(main, 0).getComponent().getClassName());
        assertEquals(Photogallery_1589847396_d550173c06.class.getName(), tap(main, 1).getComponent().getClassName());
        assertEquals(Custompage_1589855913_d15d23cde3.class.getName(), tap(main, 2).getComponent().getClassName());
        assertEquals("market://" + RATE, tap(main, 3).getDataString());
        assertEquals("market://" + MORE, tap(main, 4).getDataString());
    }

    private void answer(String link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "store.app";
        info.activityInfo.name = "store.app.Main";
        // The resolve info is tied to an ACTION_VIEW intent for exactly that link, so only that
        // link resolves.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    @Test
    public void storeLinksFallBackToTheWebAndThenToAToast() throws Exception {
        MainActivity main = start();
        // checkActivities(true) makes starts that resolve to no activity fail, so the market link
        // fails and the screen falls back to the web link registered by answer().
        shadowOf(application).checkActivities(true);
        answer("http://play.google.com/store/apps/" + RATE);
        assertEquals("http://play.google.com/store/apps/" + RATE, tap(main, 3).getDataString());

        // No activity answers the more-apps link in either form, so nothing starts and a toast
        // reports it.
        assertNull(tap(main, 4));
        assertEquals(application.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installedByAmazonOnlyTheAppsOwnPageOpens() throws Exception {
        // With this installer package, the rate entry uses that store's own link and the more-apps
        // entry starts nothing.
        application.getPackageManager().setInstallerPackageName(application.getPackageName(), "com.amazon.venezia");
        MainActivity main = start();
        assertEquals("amzn://apps/android?p=com.ixlerel.dev19481.app747028", tap(main, 3).getDataString());

        assertNull(tap(main, 4));
        assertEquals(application.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installedByAnotherStoreOnlyTheAppsOwnPageOpens() throws Exception {
        application.getPackageManager().setInstallerPackageName(application.getPackageName(), "org.other.store");
        MainActivity main = start();
        assertEquals("market://" + RATE, tap(main, 3).getDataString());

        assertNull(tap(main, 4));
        // With an installer it does not know, the more-apps entry starts nothing and shows no
        // toast either.
        assertNull(ShadowToast.getLatestToast());
    }

    private static boolean showsUp(AndromoActivity activity) {
        // DISPLAY_HOME_AS_UP is one bit of the action bar's display options, so it is masked out
        // of the rest.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void listedScreensAndDetailScreensShowUpWhichFinishesThem() throws Exception {
        assertFalse(showsUp(start()));

        Photogallery_1589847396_d550173c06 index = Robolectric.buildActivity(Photogallery_1589847396_d550173c06.class).setup().get();
        assertTrue(showsUp(index));
        assertEquals(1, index.galleryIndex);

        Photogallery_1589847396_d550173c06_Content viewer = Robolectric.buildActivity(Photogallery_1589847396_d550173c06_Content.class).setup().get();
        // The viewer has no reachable parent for the material check and no gallery index, and yet
        // it still shows Up.
        assertFalse(new AndromoActivity.ParentChecker().isReachable(viewer, "material"));
        assertEquals(-1, GalleryIndexProvider.getIndex(viewer));
        assertTrue(showsUp(viewer));

        // Tapping Up must finish the screen.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }
}
