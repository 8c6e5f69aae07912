/*
 * Shows bundled asset photos as a grid of square thumbnails and lets the user open, share or set
 * each one as wallpaper. onCreate sizes the thumbnails from the display and hands them to
 * PhotoAdapterImpl, whose view holders turn taps into onPhotoClick and long presses into a context
 * menu. In that menu the group id names the action and the item id carries the adapter position,
 * which onContextItemSelected decodes. Sharing sends a content URI for the asset, while setting a
 * wallpaper first asks for external storage write permission and keeps the position in
 * pendingPhotoIndex until onRequestPermissionsResult. A wallpaper is then either streamed straight
 * to WallpaperManager, raising wallpaperSetPending so WallpaperSetReceiver can toast on the change
 * broadcast, or copied to the public pictures folder, looked up or added in MediaStore and offered
 * through a set-as chooser.
 */
package com.ixlerel.dev19481.app747028;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acts as its own PhotoClickListener, so thumbnail taps from the adapter land in onPhotoClick.
 */
public class Photogallery_1589845468_24063d7ad9 extends AndromoActivity implements PhotoClickListener
{
	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
	 * any other code is handed to the superclass.
	 */
	private static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_SET_AS_WALLPAPER = 2;
	private static final int LAYOUT_LIST = 0;
	private static final int LAYOUT_GRID = 1;

	/**
	 * Evaluated once when the class loads and shared by every instance and by PhotoViewHolder,
	 * which reads it to decide whether to register a context menu and which entries to add.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
	private static boolean shareEnabled = true;
	private static AndromoActivity.ParentChecker reachabilityChecker = new AndromoActivity.ParentChecker();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Holds the request code for the rationale dialog's OK button, whose listener runs after
	 * onContextItemSelected has already returned.
	 */
	int permissionRequestCode;
    /**
     * -1 means not yet assigned; onCreate then fills it from GalleryIndexProvider.
     */
    int galleryIndex = -1;
    private int lastIndex = -1;
    /**
     * Raised just before a direct WallpaperManager.setStream call and cleared by
     * WallpaperSetReceiver or on IOException, so only wallpaper changes this activity started
     * produce the success toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * One instance for the activity's lifetime: registered in onCreate and unregistered with the
     * same object in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Square edge of each thumbnail in pixels, computed in onCreate and passed to the adapter;
	 * stays 0 if the layout has no recycler view.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * Set to LAYOUT_GRID here, so onCreate builds a GridLayoutManager and adds the spacing
	 * decoration; LAYOUT_LIST and unknown values get a LinearLayoutManager.
	 */
	private int layoutType = LAYOUT_GRID;

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}
	
	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}
	
	@Override
	protected boolean isParentReachable()
	{
		return reachabilityChecker.isReachable(this, "material");
	}
	
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Photogallery_1589845468_24063d7ad9_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}
	
	@Override
	protected void setContentView() 
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// register wallpaper receiver
		IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before anything else so a wallpaper change after setStream is seen; the
		// matching unregister is in onDestroy, and keeping only one of the two calls would leak
		// the receiver or make unregisterReceiver throw.
		registerReceiver(wallpaperReceiver, wallpaperChangedFilter);
		
		if (galleryIndex == -1)
		{
			galleryIndex = GalleryIndexProvider.getIndex(this);
		}
		setToolbarTitle(R.string.Photogallery_1589845468_24063d7ad9_activity_title);
		recyclerView = findViewById(R.id.recycler);
		// findViewById returns null when the layout lacks R.id.recycler; then no adapter is
		// created and the adapter field stays null.
		if (recyclerView != null)
		{
			// size the thumbnails so that at least three fit across the screen
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Example: 1080x1920 gives min(360, 640) = 360, and 1080 / 360 = 3 columns with no
			// remainder, so the size stays 360. Landscape 1920x1080 also gives 360, but 1920 / 360
			// = 5 leaves a remainder, so the next lines round up to 6 columns and shrink the size
			// to 1920 / 6 = 320.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			// Compares the integer quotient with the exact one; when they differ a partial column
			// would remain, so one more column is added instead of leaving a gap.
			if (columnCount < (double) display.getWidth() / thumbnailSize)
			{
				columnCount++;
			}
			// Recomputes the edge from the final column count so the columns fill the width, up to
			// integer rounding.
			thumbnailSize = display.getWidth() / columnCount;
			// Tells RecyclerView that item changes do not resize it; the items come from a fixed
			// resource array.
			recyclerView.setHasFixedSize(true);
			switch (layoutType)
			{
				case LAYOUT_LIST:
					layoutManager = new LinearLayoutManager(this);
					break;
				case LAYOUT_GRID:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			// The activity passes itself as the listener, so a tap reaches onPhotoClick with the
			// adapter position.
			adapter = new PhotoAdapterImpl(this, thumbnailSize, this);
			if (layoutType == LAYOUT_GRID)
			{
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}
		
		// Loads the content ad into contentAdLayout; onDelayedAdLoad repeats the same call.
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), com.ixlerel.dev19481.app747028.ads.AdPlacement.CONTENT);
	}
	
	@Override
	public void onDestroy()
	{
		// super.onDestroy runs first; the receiver registered in onCreate is then removed using
		// the same instance.
		super.onDestroy();
		
	    // unregister wallpaper receiver
	    unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        // Repeats the onCreate ad request into the same container once the superclass signals a
        // delayed load.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), com.ixlerel.dev19481.app747028.ads.AdPlacement.CONTENT);
    }
	
	/**
	 * Context menu group ids: onCreateContextMenu puts one of these in the group id and the
	 * adapter position in the item id, and onContextItemSelected switches on the group.
	 */
	private static final int CTX_SET_WALLPAPER = 1;
    private static final int CTX_SHARE = 3;
    /**
     * Created in onCreate only when the recycler view exists.
     */
    PhotoAdapterImpl adapter;
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
        // The item id is the adapter position stored by onCreateContextMenu; RecyclerView reports
        // -1 (NO_POSITION) for an unbound holder, and such items go to the superclass.
        final int index = item.getItemId();
        if (index == -1)
        {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId())
		{
			case CTX_SET_WALLPAPER:
            {
                if (wallpaperEnabled)
                {
                    this.permissionRequestCode = WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_SET_AS_WALLPAPER;
                    // Saved so onRequestPermissionsResult can set the same photo after the
                    // asynchronous grant.
                    pendingPhotoIndex = index;
                    final int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // With the permission already granted, the wallpaper is set now, with no round
                    // trip through the permission callback.
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED)
                    {
                        setAsWallpaper(this.pendingPhotoIndex);
                    }
                    else
                    {
                        final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        // If the user denied the permission before, a dialog explains why first;
                        // otherwise the system prompt is shown directly.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                        {
                            final String message = getString(R.string.file_save_permission_request);
                            // One listener serves both buttons; only OK requests the permission,
                            // so Cancel just closes the dialog and nothing is set.
                            DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener()
                            {
                                @Override
                                public final void onClick(final DialogInterface dialog, final int button)
                                {
                                    if (button == DialogInterface.BUTTON_POSITIVE)
                                    {
                                        // Uses permissionRequestCode, set to the wallpaper code
                                        // above, so the answer is routed to the wallpaper branch
                                        // of onRequestPermissionsResult.
                                        ActivityCompat.requestPermissions(Photogallery_1589845468_24063d7ad9.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };

                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, buttonListener).setNegativeButton(android.R.string.cancel, buttonListener).create().show();
                        }
                        else
                        {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_SET_AS_WALLPAPER
                            );
                        }
                    }
                }
                break;
            }

            case 2:
            {
                // handled without any action
                break;
            }

            case CTX_SHARE:
            {
                if (shareEnabled)
                {
                    Intent shareIntent = null;
                    String assetPath = null;
                    if (shareEnabled)
                    {
                        // Builds an ACTION_SEND intent typed image/jpeg whose stream extra is a
                        // content URI ending in the asset path, e.g. an entry a.jpg ends in
                        // Photogallery_1589845468_24063d7ad9/gallery_0/a.jpg.
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        assetPath = getPhotoAssetPath(index);
                        if (assetPath != "")
                        {
                            final Uri uri = Uri.parse("content://com.ixlerel.dev19481.app747028.provider.FileAssetProvider/" + assetPath);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Wrapping in a chooser lets the user pick the target app each time.
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                        else
                        {
                            // An empty asset entry leaves shareIntent null, so nothing is started.
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null)
                    {
                        startActivity(shareIntent);
                    }
                }
                break;
            }

			default:
            {
				// Groups other than those handled here go to the superclass, which decides the
				// return value.
				return super.onContextItemSelected(item);
            }
		}
		
		// true marks the item as consumed, even when the action was disabled or had nothing to
		// share.
		return true;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode != WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_SET_AS_WALLPAPER)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array means the request was interrupted; like a denial, it sets nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            setAsWallpaper(pendingPhotoIndex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Photo position chosen in the context menu, kept across the permission request.
     */
    private int pendingPhotoIndex;

    private String getPhotoAssetPath(final int index)
    {
        // Reads the photo_files array, which is separate from the photo_index_files array the
        // adapter shows; both are resolved under the same gallery_0 asset folder. An index outside
        // the array throws ArrayIndexOutOfBoundsException.
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1589845468_24063d7ad9_photo_files);
        if (!"".equals(photoFiles[index]))
        {
            // Example: an entry b.png maps to Photogallery_1589845468_24063d7ad9/gallery_0/b.png;
            // an empty entry maps to an empty path, which callers treat as no photo.
            return "Photogallery_1589845468_24063d7ad9/gallery_0/" + photoFiles[index];
        }
        else
        {
            return "";
        }
    }

    /** Set the image as wallpaper. On older platforms without file wallpaper support the image is set
     * directly, otherwise the image is saved and offered to the user through a "set as" chooser.
     * @param index the index of the image clicked in the photo files array.
     */
    private void setAsWallpaper(final int index)
    {
        if (wallpaperEnabled)
        {
            // The direct path is taken only below API 9 (GINGERBREAD) and when
            // WallpaperHelper.prefersChooser() is false; every other case goes through
            // setAsWallpaperWithChooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser())
            {
                String assetPath = getPhotoAssetPath(index);
                if (assetPath != "")
                {
                    try
                    {
                        // this will set a flag for the WallpaperSetReceiver
                        // when the wallpaper is set the receiver will show a toast notice
                        wallpaperSetPending = true;
                        InputStream in = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(in);
                        in.close();
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e)
                    {
                        // Clearing the flag keeps a later unrelated wallpaper change from showing
                        // the success toast; the user sees a failure toast instead.
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                setAsWallpaperWithChooser(index);
            }
        }
    }

    /**
     * Copies the asset to external storage, resolves a MediaStore URI for the copy and sends
     * ACTION_ATTACH_DATA through a chooser, so another app sets the wallpaper.
     */
    private void setAsWallpaperWithChooser(final int index)
    {
        if (wallpaperEnabled)
        {
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "")
            {
                // WARNING: this might require storage permission
                final Uri uri = getPhotoUri(index, wallpaperEnabled);
                final Uri mediaStoreUri = getMediaStoreUri(this, new File(uri.getPath()));
                // A null MediaStore URI, when the copy is not on disk, ends the method with
                // nothing started.
                if (mediaStoreUri != null)
                {
                    // ACTION_ATTACH_DATA offers the image to apps that can attach it somewhere,
                    // such as a wallpaper setter; the grant flags let the chosen app open the
                    // MediaStore URI.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaStoreUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent so it starts in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try
                    {
                        // let the user decide himself how to set wallpaper
                        startActivity(chooser);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // When no app handles the chooser, a helper fallback is shown if
                        // available; otherwise the asset is streamed straight to WallpaperManager,
                        // as in setAsWallpaper.
                        if (WallpaperHelper.hasFallback())
                        {
                            WallpaperHelper.showFallback(this);
                        }
                        else	
                        {
                            // try a direct set as wallpaper
                            try
                            {
                                if (assetPath != "")
                                {
                                    try
                                    {
                                        // this will set a flag for the WallpaperSetReceiver
                                        // when the wallpaper is set the receiver will show a toast notice
                                        wallpaperSetPending = true;
                                        InputStream inputStream = getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                        inputStream.close();
                                        getActivityTitleForAnalytics();
                                    }
                                    catch (IOException ioe)
                                    {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException npe)
                            {
                                // nothing to set
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Given the {@code file} returns a {@code Uri} from the Media collection content provider.
     * @return the uri for the media that points to the file or null if not found and file didn't exist
     */
    private static Uri getMediaStoreUri(final Context context, final File file)
    {
        // Queries the external images table for a row whose DATA column equals the file's absolute
        // path.
        final String absPath = file.getAbsolutePath();
        final Cursor query = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{ MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{ absPath }, null
        );
        if (query != null && query.moveToFirst())
        {
            // Example: a matching row with _ID 42 yields EXTERNAL_CONTENT_URI with /42 appended.
            int imageId = query.getInt(query.getColumnIndex(MediaStore.MediaColumns._ID));
            query.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
        }
        // Closes the cursor when it exists but had no rows; the found case closed it above.
        if (query != null)
        {
            query.close();
        }
        // With no row, an existing file gets a new row holding only its path, and insert returns
        // that row's URI; a missing file returns null.
        if (file.exists())
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absPath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * Save a photo from assets to the picture directory.
     *
     * @param isWallpaper an hint for the file name
     * @return the uri of the photo saved
     */
    private Uri getPhotoUri(final int index, final boolean isWallpaper)
    {
        final String assetPath = getPhotoAssetPath(index);
        if (assetPath != "")
        {
            // we are just interested in getting the file name to give a default according to source
            final Uri source = Uri.parse(assetPath);
            if (source != null)
            {
                // Takes the file name from the asset path; the extension is the text from its last
                // dot, e.g. gallery_0/c.png gives c.png and .png.
                String name = source.getLastPathSegment();
                String extension = name.substring(name.lastIndexOf("."));
                // For wallpapers the base name becomes wallpaper while the original extension is
                // kept, so c.png is saved as wallpaper.png; other calls keep the asset's own name.
                if (isWallpaper)
                {
                    if (name != null && !"".equals(name))
                    {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                    else
                    {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else if (name == null || "".equals(name))
                {
                    name = "image";
                    extension = ".jpg";
                }
                // otherwise we save the file to make the media scanner index it
                File dir;
                // From API 8 (FROYO) the public pictures directory call is used; earlier versions
                // build the same Pictures subfolder under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Skull Wallpapers HD");
                }
                else
                {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Skull Wallpapers HD");
                }
                if (!dir.exists())
                {
                    // mkdirs creates the folder together with any missing parents.
                    dir.mkdirs();
                }
                String sdPath = dir.getAbsolutePath();

                // save the file under a name that is not taken yet
                if (sdPath != null)
                {
                    name = uniqueFileUri(sdPath, name, extension);
                }
                Uri uri = null;
                if (sdPath != null)
                {
                    uri = Uri.parse(name);
                    if (uri != null)
                    {
                        final String path = uri.getPath();
                        File saveTo = new File(path);
                        if (saveTo != null)
                        {
                            try
                            {
                                // openFd works only for assets stored uncompressed in the APK; a
                                // compressed asset throws IOException here.
                                AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                                copyAssetToFile(afd, saveTo);
                                // at this point the file is saved, we index it to be able to refind it later
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                sendBroadcast(scanIntent);
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                return uri;
            }
        }
        return null;
    }

    /**
     * Generates a unique file uri by appending to given name an number.
     *
     * @param sdPath the path to the sd root
     * @param name   a name for the file
     * @param extension the file extension e.g. .jpg
     * @return the {@code file://} uri to the new file
     */
    private static String uniqueFileUri(final String sdPath, String name, final String extension)
    {
        // Example: if wallpaper.jpg exists the loop tries wallpaper1.jpg, then wallpaper2.jpg,
        // stopping at the first name not on disk.
        File file = new File(sdPath, name + extension);
        int counter = 0;
        while (file.exists())
        {
            file = new File(sdPath, name + (++counter) + extension);
        }
        // Builds the URI from the name and counter the loop settled on, leaving the counter out
        // when the plain name was free.
        return "file://" + sdPath + File.separator + name + (counter == 0 ? "" : counter) + extension;
    }

    private static void copyAssetToFile(final AssetFileDescriptor afd, final File targetFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            // Copies in 8192-byte chunks until read returns -1 at end of stream; the buffered
            // streams cut down on small reads and writes.
            final byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            int len;
            while ((len = in.read(buf)) != -1)
            {
                out.write(buf, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Printed and rethrown so the caller's catch in getPhotoUri still sees the failure.
            throw e;
        }
        finally
        {
            // Both streams are closed here whether the copy succeeded or failed; a close failure
            // is also printed and rethrown.
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Wallpaper setting broadcast receiver - if the wallpaper was set via a {@code setStream} call.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // ACTION_WALLPAPER_CHANGED arrives for any wallpaper change; the pending flag limits
            // the toast to changes this activity started, and clearing it shows the toast once per
            // set.
            if (wallpaperSetPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

	@Override
	public final void onPhotoClick(final int index)
	{
		try
		{
			// Looks the content activity up by name at run time; if the class is absent, the
			// ClassNotFoundException is caught and the tap does nothing.
			Class<?> contentClass = Class.forName("com.ixlerel.dev19481.app747028.Photogallery_1589845468_24063d7ad9_Content");
			Intent intent = new Intent(this, contentClass);
			// CLEAR_TOP finishes any activities above an existing instance of the content activity
			// in this task instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			ActivityLauncher.launch(this, intent);
		}
		catch (ClassNotFoundException e)
		{
			// no content activity to open
		}
	}

	/**
	 * Binds one thumbnail per entry of the photo_index_files array, each square at thumbnailSize,
	 * and forwards taps to the given PhotoClickListener.
	 */
	public static final class PhotoAdapterImpl extends RecyclerView.Adapter
	{
		private CaptionHelper imageLoader = null;
		int photoFilesArrayId = R.array.Photogallery_1589845468_24063d7ad9_photo_index_files;
		private final LayoutInflater inflater;
		Resources resources;
		String[] photoFiles;
		private int thumbnailSize;
		private PhotoClickListener listener;

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			// The cast holds because onCreateViewHolder only creates PhotoViewHolder; a layout
			// without R.id.thumbnail skips binding.
			if (photoHolder != null && photoHolder.thumbnail != null)
			{
				// The asset path is rebuilt from the entry at this position, e.g. d.jpg becomes
				// Photogallery_1589845468_24063d7ad9/gallery_0/d.jpg.
				String path = "Photogallery_1589845468_24063d7ad9/gallery_0/" + photoFiles[position];
				ThumbnailLoadListener loadListener = new ThumbnailLoadListener(photoHolder.thumbnail, path);
				// the tag marks the image still waiting to be loaded
				photoHolder.thumbnail.setTag(path);
				// imageLoader.load may return a drawable at once; then the thumbnail is set and
				// the tag cleared, otherwise the image is left to loadListener, which holds the
				// same view and path.
				BitmapDrawable drawable = imageLoader.load(path, loadListener);
				if (drawable != null)
				{
					photoHolder.thumbnail.setImageDrawable(drawable);
					photoHolder.thumbnail.setTag(null);
				}
			}
		}
		
		public PhotoAdapterImpl(Context context, int thumbnailSize, PhotoClickListener listener)
		{
			inflater = LayoutInflater.from(context);
			imageLoader = CaptionHelper.getInstance(context);
			resources = context.getResources();
			// The file list is read once here, so getItemCount stays fixed for the adapter's
			// lifetime.
			photoFiles = resources.getStringArray(photoFilesArrayId);
			this.thumbnailSize = thumbnailSize;
			this.listener = listener;
		}
		
		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Inflates without attaching to the parent, since RecyclerView adds the view itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbnailSize, listener);
		}

		/**
		 * Handles taps and long-press menus for one cell, reading the outer activity's static
		 * flags and group ids directly.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private PhotoClickListener listener;

			public PhotoViewHolder(View view, int size, PhotoClickListener listener)
			{
				super(view);
				this.listener = listener;
				view.setOnClickListener(this);
				// The context menu listener is registered only when at least one menu action is
				// enabled, so otherwise a long press opens no menu.
				if (Photogallery_1589845468_24063d7ad9.wallpaperEnabled || Photogallery_1589845468_24063d7ad9.shareEnabled)
				{
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = view.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// Forces the thumbnail to a square of the computed size, so grid cells line
					// up.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override
			public final void onClick(View view)
			{
				if (listener != null)
				{
					// Read at click time, so it reflects moves since binding; it is -1 when the
					// holder is no longer bound.
					int adapterPosition = getAdapterPosition();
					listener.onPhotoClick(adapterPosition);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
			{
				// Each item stores the position in its id and the action in its group id, the
				// encoding onContextItemSelected reads back.
				int adapterPosition = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Photogallery_1589845468_24063d7ad9.wallpaperEnabled)
				{
					menu.add(CTX_SET_WALLPAPER, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
				}
				if (Photogallery_1589845468_24063d7ad9.shareEnabled)
				{
					menu.add(CTX_SHARE, adapterPosition, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
}
