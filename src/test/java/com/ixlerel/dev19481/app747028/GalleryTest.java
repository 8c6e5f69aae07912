/*
 * Drives each of the two photo galleries through Robolectric as a user would, with every check
 * written once and run for both through the Gallery records ONE and TWO. Screens are built by
 * index() and viewerController(), views are reached through thumbnail() and page(), and user
 * actions go through option() and longPress(), each ending with settle() so posted main-thread
 * work runs before the asserts. Started intents are read back from the activity shadow's queue by
 * chooser() and shared(), and shown images are compared with the asset's pixels. The tests rely on
 * a clean state: the FileProvider cache is cleared before each one, and setsWallpaper empties the
 * Pictures folder before it looks for files.
 */
package com.ixlerel.dev19481.app747028;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

/**
 * The two photo galleries, each an index screen and a viewer, driven as a user drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** One gallery: its two screens, its asset folder and its arrays. */
    static final class Gallery {
        /**
         * Activity classes for the thumbnail grid and for the paged viewer that a thumbnail opens.
         */
        final Class<? extends Activity> index;
        final Class<? extends Activity> viewer;
        /**
         * Asset path prefix, ending in a slash, that asset() puts before each file name.
         */
        final String folder;
        /**
         * Array resource ids; the three arrays are read at the same position, so entry n of each
         * describes the same photo.
         */
        final int files;
        final int titles;
        final int captions;

        Gallery(Class<? extends Activity> index, Class<? extends Activity> viewer, String folder, int files,
                int titles, int captions) {
            this.index = index;
            this.viewer = viewer;
            this.folder = folder;
            this.files = files;
            this.titles = titles;
            this.captions = captions;
        }

        /**
         * Joins the folder with entry position of the files array, giving the path that both the
         * asset manager and the asset provider Uri use; a position past the array's end throws.
         */
        String asset(int position) {
            return folder + app().getResources().getStringArray(files)[position];
        }
    }

    static final Gallery ONE = new Gallery(Photogallery_1589845468_24063d7ad9.class,
            Photogallery_1589845468_24063d7ad9_Content.class, "Photogallery_1589845468_24063d7ad9/gallery_0/",
            R.array.Photogallery_1589845468_24063d7ad9_photo_files,
            R.array.Photogallery_1589845468_24063d7ad9_photo_titles,
            R.array.Photogallery_1589845468_24063d7ad9_photo_captions);
    static final Gallery TWO = new Gallery(Photogallery_1589847396_d550173c06.class,
            Photogallery_1589847396_d550173c06_Content.class, "Photogallery_1589847396_d550173c06/gallery_1/",
            R.array.Photogallery_1589847396_d550173c06_photo_files,
            R.array.Photogallery_1589847396_d550173c06_photo_titles,
            R.array.Photogallery_1589847396_d550173c06_photo_captions);

    /**
     * FileProvider caches each authority's root in a static map, which outlives the test's
     * application and its files folder: a later test's share Uri would fail against the old root.
     */
    @Before
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void indexOne() throws Exception {
        checkIndex(ONE);
    }

    @Test
    public void indexTwo() throws Exception {
        checkIndex(TWO);
    }

    @Test
    public void viewerOne() throws Exception {
        checkViewer(ONE);
    }

    @Test
    public void viewerTwo() throws Exception {
        checkViewer(TWO);
    }

    @Test
    public void shareOne() throws Exception {
        checkShare(ONE);
    }

    @Test
    public void shareTwo() throws Exception {
        checkShare(TWO);
    }

    @Test
    public void wallpaperOne() throws Exception {
        checkWallpaper(ONE);
    }

    @Test
    public void wallpaperTwo() throws Exception {
        checkWallpaper(TWO);
    }

    // the checks, written once for both galleries

    private void checkIndex(Gallery g) throws Exception {
        Activity index = index(g);
        // The grid must hold exactly three photos, so the loop below covers every position from 0
        // to 2.
        assertEquals(3, ((RecyclerView) index.findViewById(R.id.recycler)).getAdapter().getItemCount());
        for (int n = 0; n < 3; n++) {
            ImageView thumbnail = (ImageView) thumbnail(index, n).findViewById(R.id.thumbnail);
            // The load runs in the background, so it is awaited first; without it assertShows
            // would find no drawable.
            await(thumbnail);
            assertShows(thumbnail, g.asset(n));
            thumbnail(index, n).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass of the
            // loop reads only the start caused by its own click.
            Intent started = shadowOf(index).getNextStartedActivity();
            assertEquals(g.viewer.getName(), started.getComponent().getClassName());
            // The index_position extra tells the viewer which photo to open; the default of -1
            // makes a missing extra fail the check.
            assertEquals(n, started.getIntExtra("index_position", -1));
        }
    }

    private void checkViewer(Gallery g) throws Exception {
        ActivityController<? extends Activity> controller = viewerController(g);
        // The viewer was opened with index_position 2, so the pager must start on its third page
        // rather than the first.
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
        View page = page(controller.get());
        assertEquals(app().getResources().getStringArray(g.titles)[2], text(page, R.id.title));
        assertEquals(app().getResources().getStringArray(g.captions)[2], text(page, R.id.caption));
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        await(photo);
        assertShows(photo, g.asset(2));
        // Captions start out visible.
        assertCaptions(page, View.VISIBLE);

        // The options toggle hides both title and caption; page() is looked up again after each
        // step in case the page views were rebuilt.
        option(controller.get(), R.id.captions);
        assertCaptions(page(controller.get()), View.GONE);
        // After the activity is recreated, captions must still be hidden, so the setting outlives
        // the activity instance; the second toggle then shows them again.
        controller.recreate();
        settle();
        assertCaptions(page(controller.get()), View.GONE);
        option(controller.get(), R.id.captions);
        assertCaptions(page(controller.get()), View.VISIBLE);
    }

    private void checkShare(Gallery g) throws Exception {
        Activity index = index(g);
        // Long-pressing the second thumbnail and picking Share must offer the asset through the
        // asset provider, whose Uri is that provider's authority followed by the asset path.
        longPress(thumbnail(index, 1), "Share");
        Uri uri = shared(index, g.asset(1));
        assertEquals("content://com.ixlerel.dev19481.app747028.provider.FileAssetProvider/" + g.asset(1), uri.toString());

        // From the viewer, at position 2, both the options item and the photo's context menu share
        // a Uri under the FileProvider authority instead, and shared() checks that it still serves
        // the asset's bytes.
        Activity viewer = viewerController(g).get();
        option(viewer, R.id.share);
        assertEquals("com.ixlerel.dev19481.app747028.provider", shared(viewer, g.asset(2)).getAuthority());
        longPress(page(viewer).findViewById(R.id.photo), "Share");
        assertEquals("com.ixlerel.dev19481.app747028.provider", shared(viewer, g.asset(2)).getAuthority());

        // a file where the files folder should be: the copy fails and nothing is started
        File files = viewer.getFilesDir();
        // deleteAll empties the folder first, because File.delete fails on a non-empty directory;
        // createNewFile then leaves a plain file at that path.
        deleteAll(files);
        assertTrue(files.delete() && files.createNewFile());
        option(viewer, R.id.share);
        // The share attempt must start no activity at all.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    private void checkWallpaper(final Gallery g) throws Exception {
        final Activity index = index(g);
        // The trigger is a Runnable because setsWallpaper fires it three times; the index uses the
        // second thumbnail's context menu and the viewer uses its options item.
        setsWallpaper(index, g.asset(1), new Runnable() {
            @Override
            public void run() {
                longPress(thumbnail(index, 1), "Set as wallpaper");
            }
        });
        final Activity viewer = viewerController(g).get();
        setsWallpaper(viewer, g.asset(2), new Runnable() {
            @Override
            public void run() {
                option(viewer, R.id.set_as_wallpaper);
            }
        });
    }

    /**
     * Without the permission the trigger asks for it and writes wallpaper.jpg once it is granted;
     * the next time it writes wallpaper1.jpg at once. Each is offered through the set-as chooser.
     * When no app answers that chooser, the photo is set as the wallpaper directly.
     */
    private void setsWallpaper(Activity activity, String asset, Runnable trigger) throws Exception {
        // Emptied first so that saved() finds only the files this call writes and the numbering
        // starts again at wallpaper.jpg.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        deleteAll(pictures);
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        trigger.run();
        // The last request supplies the request code that the activity must get back in
        // onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Nothing may be written before the grant arrives.
        assertNull(saved(pictures, "wallpaper.jpg"));
        // The shadow grants the permission before the result is delivered, so any check the
        // activity makes on it then succeeds.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The saved file is searched for anywhere below Pictures and must hold the asset's exact
        // bytes.
        assertArrayEquals(asset(asset), PartsTest.read(new FileInputStream(saved(pictures, "wallpaper.jpg"))));
        chooser(activity, Intent.ACTION_ATTACH_DATA);

        // The permission is now held, so the second trigger writes at once and under a new name,
        // leaving wallpaper.jpg in place.
        trigger.run();
        assertArrayEquals(asset(asset), PartsTest.read(new FileInputStream(saved(pictures, "wallpaper1.jpg"))));
        chooser(activity, Intent.ACTION_ATTACH_DATA);

        // The queue is drained, then checkActivities(true) makes the shadow refuse starts that no
        // activity resolves, which is how no app answering is simulated; it is switched off again
        // right after the trigger.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(app()).checkActivities(true);
        trigger.run();
        shadowOf(app()).checkActivities(false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // sameAs demands identical pixels, so the wallpaper must be the asset decoded as it is,
        // not a re-encoded copy.
        assertTrue(decode(asset).sameAs(wallpaper));
    }

    // how a user reaches the screens

    private static Activity index(Gallery g) throws Exception {
        // setup runs the activity through create, start, resume and visible; settle then runs
        // posted layout work so that thumbnail() finds the items laid out.
        Activity activity = Robolectric.buildActivity(g.index, new Intent(app(), g.index)).setup().get();
        settle();
        return activity;
    }

    private static ActivityController<? extends Activity> viewerController(Gallery g) throws Exception {
        // Position 2 opens the viewer away from its first page, which shows that the extra is
        // honoured; the controller is returned rather than the activity so that checkViewer can
        // recreate it.
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(g.viewer, new Intent(app(), g.viewer).putExtra("index_position", 2)).setup();
        settle();
        return controller;
    }

    private static View thumbnail(Activity index, int position) {
        RecyclerView recycler = (RecyclerView) index.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would end the test with a NullPointerException.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The pager's page on screen. */
    private static View page(Activity viewer) {
        // The pager also keeps neighbouring pages as fragments; only the page on screen has its
        // user-visible hint set, and a fragment with no view yet is skipped.
        for (Fragment f : ((FragmentActivity) viewer).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** Picks an item of the toolbar's options menu, as built by the screen. */
    private static void option(Activity activity, int id) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when no item has that id or no handler takes it,
        // which fails the test here.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        settle();
    }

    /** Long-presses the view and picks the item so titled in the context menu that opens. */
    private static void longPress(View view, String title) {
        // performLongClick returns true only when the long click was handled, so this also checks
        // that a context menu was offered.
        assertTrue(view.performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // the menu dialog lists MenuItems, so ShadowAlertDialog.getItems (CharSequences) cannot read it
        Adapter items = shadowOf(menu).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // contentEquals compares against the item's CharSequence title without converting it
            // to a String.
            if (title.contentEquals(((MenuItem) items.getItem(i)).getTitle())) {
                // settle lets the work posted by the chosen item run before the caller asserts.
                shadowOf(menu).clickOnItem(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + title + " in the context menu");
    }

    /** The intent that the chooser the activity started last offers. */
    private static Intent chooser(Activity activity, String action) {
        // Each call takes the oldest started intent off the shadow's queue, so consecutive calls
        // check consecutive starts.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The chooser carries the real intent in its EXTRA_INTENT extra.
        Intent offered = (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, offered.getAction());
        return offered;
    }

    /** The stream that the share chooser the activity started offers, checked to hold the asset's bytes. */
    private static Uri shared(Activity activity, String asset) throws IOException {
        Uri uri = (Uri) chooser(activity, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        // The bytes are read through the content resolver, so the provider behind the Uri must
        // serve the same bytes as the asset itself.
        assertArrayEquals(asset(asset), PartsTest.read(app().getContentResolver().openInputStream(uri)));
        return uri;
    }

    private static void assertCaptions(View page, int visibility) {
        assertEquals(visibility, page.findViewById(R.id.title).getVisibility());
        assertEquals(visibility, page.findViewById(R.id.caption).getVisibility());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Lets Glide's background loads reach the views. */
    private static void await(ImageView view) throws InterruptedException {
        // Polls up to 250 times at 20 ms each, about five seconds, idling the main looper each
        // time so that Glide's posted result lands. It returns as soon as a drawable is set and
        // never fails on its own, leaving that to the next assert.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void settle() {
        ShadowLooper.idleMainLooper();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static byte[] asset(String path) throws IOException {
        return PartsTest.read(app().getAssets().open(path));
    }

    /**
     * Glide keeps its caches for the whole run, and its disk cache stores photos re-encoded as
     * JPEG: a view shows a photo when its pixels differ from the asset's by a few levels on average.
     */
    private static void assertShows(ImageView view, String asset) throws IOException {
        // The view's drawable must be a BitmapDrawable, and the mean difference per channel must
        // stay below 16.
        double d = difference(((BitmapDrawable) view.getDrawable()).getBitmap(), decode(asset));
        assertTrue(asset + " differs by " + d, d < 16);
    }

    private static double difference(Bitmap a, Bitmap b) {
        // Sizes must match exactly, so the loader must not scale the photo.
        assertEquals(b.getWidth(), a.getWidth());
        assertEquals(b.getHeight(), a.getHeight());
        long sum = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                // Shifts of 0, 8 and 16 take the blue, green and red bytes of each ARGB int, and
                // alpha is ignored; the sum is a long so that large photos cannot overflow it.
                for (int shift = 0; shift < 24; shift += 8) {
                    sum += Math.abs((a.getPixel(x, y) >> shift & 0xff) - (b.getPixel(x, y) >> shift & 0xff));
                }
            }
        }
        // Dividing by three channels per pixel gives the mean: two 2 by 2 bitmaps that differ by 6
        // in red on every pixel sum to 24, and 24 / 12 = 2.0.
        return sum / (3.0 * a.getWidth() * a.getHeight());
    }

    private static Bitmap decode(String asset) throws IOException {
        // BitmapFactory returns null when the stream cannot be decoded, and the callers then fail
        // on that null.
        return BitmapFactory.decodeStream(app().getAssets().open(asset));
    }

    /** Empties the folder and every folder below it. */
    private static void deleteAll(File folder) {
        // listFiles returns null when the path is not a readable directory, so plain files and
        // missing folders are left alone; the folder itself is kept.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first, because a directory has to be empty before it can be
                // deleted.
                deleteAll(f);
                f.delete();
            }
        }
    }

    /** The file of that name in the folder or any folder below it, or null when there is none. */
    private static File saved(File folder, String name) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                // The search goes depth-first in listing order and returns the first match,
                // whether it is found directly or in a subfolder.
                File found = f.isDirectory() ? saved(f, name) : name.equals(f.getName()) ? f : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
