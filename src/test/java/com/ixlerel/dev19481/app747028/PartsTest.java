/*
 * Tests the building blocks the galleries use, each one on its own: the asset content provider
 * through a ContentResolver, the image loader from CaptionHelper.getInstance together with
 * ThumbnailLoadListener, and the index recycler letting go of its adapter. The loader test and the
 * listener test share one rule: a listener sets the image only on a view whose tag still holds its
 * path. read() is package-visible because GalleryTest also uses it to compare bytes.
 */
package com.ixlerel.dev19481.app747028;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The parts that the galleries rest on: the asset provider, the image loader with its Glide module,
 * the recycler that lets go of its adapter, and the rule that hands a loaded image to its view.
 */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    private static final String PHOTO = "Photogallery_1589845468_24063d7ad9/gallery_0/green_square.jpg";

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, then closes it, so each caller
     * passes a fresh stream and must not reuse it.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void assetProviderDescribesAndOpensAPhotoAndRefusesAMissingOne() throws Exception {
        ContentResolver resolver = application.getContentResolver();
        Uri uri = Uri.parse("content://com.ixlerel.dev19481.app747028.provider.FileAssetProvider/" + PHOTO);
        byte[] photo = read(application.getAssets().open(PHOTO));

        // A query with no projection still returns the display name and size columns, the size
        // being the asset's byte count.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("green_square.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex("_size")));
        assertEquals("image/jpeg", resolver.getType(uri));
        assertArrayEquals(photo, read(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));

        Uri missing = Uri.parse("content://com.ixlerel.dev19481.app747028.provider.FileAssetProvider/none.jpg");
        // For a missing asset the query still returns a cursor, but one that has no _size column.
        assertEquals(-1, resolver.query(missing, null, null, null, null).getColumnIndex("_size"));
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The failure message is the unable_to_open_file string formatted with the Uri.
            assertEquals(application.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    private static void waitFor(Object[] slot) throws Exception {
        // Polls up to 200 times at 10 ms each, idling the main looper so that posted results
        // arrive, and returns once slot[0] is set or the time is up.
        for (int i = 0; i < 200 && slot[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void loaderDecodesThroughTheGlideModuleAndKeepsTheImage() throws Exception {
        final Object[] loaded = new Object[1];
        ImageView view = new ImageView(application);
        // The tag marks the path that the view is waiting for; the listener checks it before
        // setting the image.
        view.setTag(PHOTO);
        CaptionHelper loader = CaptionHelper.getInstance(application);
        // A first load of a path not held in memory returns null and delivers its result through
        // the listener.
        assertNull(loader.load(PHOTO, new ThumbnailLoadListener(view, PHOTO) {
            @Override
            public void onImageLoaded(BitmapDrawable drawable) {
                super.onImageLoaded(drawable);
                loaded[0] = drawable;
            }
        }));
        waitFor(loaded);

        BitmapDrawable drawable = (BitmapDrawable) loaded[0];
        assertEquals(Bitmap.Config.ARGB_8888, drawable.getBitmap().getConfig());
        assertSame(drawable, view.getDrawable());
        // Once the image is set, the tag is cleared, and a second load of the same path returns
        // the very same drawable at once, with no listener needed.
        assertNull(view.getTag());
        assertSame(drawable, CaptionHelper.getInstance(application).load(PHOTO, null));
    }

    @Test
    public void aRecycledViewKeepsTheImageOfItsNewPath() {
        ImageView view = new ImageView(application);
        view.setTag("other.jpg");
        // The view was reused for another path, so an image that arrives for PHOTO must not be set
        // and must not change the tag.
        new ThumbnailLoadListener(view, PHOTO).onImageLoaded(new BitmapDrawable(application.getResources(),
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        assertNull(view.getDrawable());
        assertEquals("other.jpg", view.getTag());
    }

    @Test
    public void indexRecyclerLetsGoOfItsAdapterWhenDetached() {
        Photogallery_1589845468_24063d7ad9 index = Robolectric.buildActivity(Photogallery_1589845468_24063d7ad9.class).setup().get();
        RecyclerView recycler = (RecyclerView) index.findViewById(R.id.recycler);
        assertNotNull(recycler.getAdapter());
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        assertNull(recycler.getAdapter());
    }
}
