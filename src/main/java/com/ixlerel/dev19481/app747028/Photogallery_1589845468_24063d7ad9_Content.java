/*
 * Shows a swipeable, full-screen gallery of photos stored as app assets, each with a title and
 * caption taken from parallel string arrays. The pager adapter builds one PhotoViewerFragment per
 * position and keeps weak references to the live fragments. When the single activity-wide caption
 * flag is toggled, or while pages scroll, the flag is pushed to those fragments. Sharing copies
 * the current asset into internal storage and sends it through a file-provider URI. Setting a
 * wallpaper first secures write-storage permission, then either copies the asset to a public
 * pictures folder, registers it with the media store and offers an attach-data chooser, or streams
 * it straight into WallpaperManager. A receiver for the system wallpaper-changed broadcast shows a
 * success toast only when this activity marked a change as pending.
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1589845468_24063d7ad9_Content extends AndromoActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * One checker shared by every instance of the activity; isParentReachable asks it whether a
     * parent activity exists for up navigation.
     */
    private static AndromoActivity.ParentChecker reachabilityChecker = new AndromoActivity.ParentChecker();

    /**
     * Bundle key under which captionsVisible is saved in onSaveInstanceState and read back in
     * onCreate and onRestoreInstanceState.
     */
    private final static String CAPTION_STATE_KEY = "CaptionState";
    /**
     * Page gap in density-independent pixels; onCreate converts it to real pixels for the current
     * screen.
     */
    private final static int DEFAULT_PADDING_DPI = 16;

    /**
     * When true, onCreate opens the pager at the position passed as the "index_position" intent
     * extra.
     */
    private boolean restoreIndex = true;
    /**
     * Evaluated once per instance; when false, both menus hide the wallpaper entries and
     * applyWallpaper and setAsWallpaperViaChooser do nothing.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Holds the request code that the rationale dialog's positive button passes on; setAsWallpaper
     * sets it to 2, the code that onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or when the change
     * broadcast arrives, so only wallpapers set from here produce the success toast.
     */
    private boolean wallpaperSetPending = false;
    PhotoViewPager pager;
    int pendingIndex = -1;

    @Override
    protected boolean isParentReachable() {
        return reachabilityChecker.isReachable(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps the two unpinned detail styles for their pinned counterparts; any other style id
        // from the base class is returned unchanged.
        int returnResId = super.getDetailOverridesResId();
        if (returnResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            returnResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (returnResId == R.style.DetailOverrides_UnpinnedNoImage) {
            returnResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return returnResId;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Candidate parent activity class names, read from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1589845468_24063d7ad9_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Takes its first value from captionsEnabled when the object is built; onCreate then
     * overwrites it from saved state or the default.
     */
    private boolean captionsVisible = captionsEnabled;
    private CaptionHelper imageLoader = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1589845468_24063d7ad9_activity_title);

        if (savedInstanceState != null) {
            // A saved value takes priority over captionsEnabled; if the key is missing, captions
            // default to visible.
            captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
        }
        else {
            captionsVisible = captionsEnabled;
        }

        // The same helper instance is passed to every fragment that getItem creates.
        imageLoader = CaptionHelper.getInstance(this);

        // The receiver stays registered for the whole life of the activity, from onCreate until
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, intentFilter);

        // The adapter must exist before setAdapter, and updatePhotoFragment and the caption toggle
        // read it later.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Example: 16 dp at a display density of 2.0 gives 32.0f, and the cast below gives a
        // 32-pixel page margin.
        float paddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_PADDING_DPI, getResources().getDisplayMetrics());
        pager.setPageMargin((int) paddingPx);
        pager.setAdapter(pagerAdapter);
        // Page callbacks keep the caption state of fragments in step as pages scroll into view.
        pager.setOnPageChangeListener(this);

        if (restoreIndex) {
            int index = -1;
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            // An index of -1, from a missing extra or no extras at all, leaves the pager on its
            // first page; passing false jumps without a smooth-scroll animation.
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // Loads the content ad into its layout; onDelayedAdLoad repeats the same call later.
        AdLoader.loadAd(this, adLayout, com.ixlerel.dev19481.app747028.ads.AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, com.ixlerel.dev19481.app747028.ads.AdPlacement.CONTENT);
    }

    PhotoPagerAdapter pagerAdapter;

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps each position to a weak reference to its live fragment, so the cache never keeps
         * alive a fragment the state adapter has destroyed; onOptionsItemSelected walks it to
         * update off-screen fragments.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The page count is the length of the photo file array, read again on every call.
            String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1589845468_24063d7ad9_photo_files);
            return photoFiles.length;
        }

        @Override
        public final Fragment getItem(int pos) {
            final Resources res = getResources();
            if (res != null) {
                // Files, titles and captions are parallel arrays indexed by the same position, so
                // titles and captions need at least as many entries as files, or a late position
                // throws ArrayIndexOutOfBoundsException.
                final String[] files = res.getStringArray(R.array.Photogallery_1589845468_24063d7ad9_photo_files);
                final String[] titles = res.getStringArray(R.array.Photogallery_1589845468_24063d7ad9_photo_titles);
                final String[] captions = res.getStringArray(R.array.Photogallery_1589845468_24063d7ad9_photo_captions);

                if (files != null && titles != null && captions != null) {
                    // Example: a file entry "a.jpg" becomes the asset path of the gallery_0 folder
                    // plus "/a.jpg"; the current captionsVisible is passed so each new page opens
                    // in the current caption state.
                    return PhotoViewerFragment.newInstance("Photogallery_1589845468_24063d7ad9/gallery_0/" + files[pos],
                            titles[pos], captions[pos], captionsVisible, imageLoader);
                }
            }
            // Reached only when the resources or one of the arrays is null.
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // After the base adapter removes the fragment, the weak reference is cleared; its map
            // entry stays, but get() now returns null, which the caption loop skips.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> weakReference = fragmentCache.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The state adapter returns the fragment already alive at this position, or creates
            // one through getItem; updatePhotoFragment relies on this to fetch fragments.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                // The cast assumes getItem only ever produces PhotoViewerFragment instances.
                Fragment fragment = (PhotoViewerFragment)obj;
                if (fragment != null) {
                    WeakReference<Fragment> weakReference = fragmentCache.get(position);
                    if (weakReference != null) {
                        weakReference.clear();
                    }
                    // Replaces the previous reference, so the cache always points at the newest
                    // fragment for this position.
                    fragmentCache.put(position, new WeakReference<>(fragment));
                }
            }
            return obj;
        }
    }

    /**
     * Returns null when sharing is disabled, the photo path is empty, or any step of the copy or
     * URI creation fails.
     */
    private Intent createShareIntent(int position) {
        Intent sendIntent = null;
        if (shareEnabled) {
            sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");

            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                // The extension keeps its dot, so "a.jpg" gives ".jpg"; a name with no dot makes
                // substring(-1) throw, and the catch below turns that into a null intent.
                String extension = photoPath.substring(photoPath.lastIndexOf("."));
                // The copy is named after the current time in milliseconds plus the extension, so
                // repeated shares write separate files.
                String fileName = System.currentTimeMillis() + extension;
                File outputFile = new File(getFilesDir(), fileName);
                try {
                    InputStream in = getAssets().open(photoPath);
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    OutputStream out = new FileOutputStream(outputFile);
                    // Copies in 1 KB chunks until read returns -1 at the end of the asset.
                    while ((bytesRead = in.read(buffer, 0, buffer.length)) > 0) {
                        out.write(buffer, 0, bytesRead);
                    }
                    out.close();
                    in.close();
                    // The authority is the package name plus ".provider"; FileProvider resolves a
                    // URI only for an authority that matches a declared provider.
                    final String providerAuthority = getPackageName() + ".provider";
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), providerAuthority, outputFile);
                    // Lets the receiving app read the content URI without holding storage
                    // permission.
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                    sendIntent = null;
                }
            } else {
                sendIntent = null;
            }
        }
        return sendIntent;
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using; a null share intent
     * gives a null chooser.
     */
    private Intent createShareChooser(int position) {
        Intent chooserIntent = null;
        if (shareEnabled) {
            Intent intent = createShareIntent(position);
            if (intent != null) {
                String dialogTitle = getString(R.string.share_using);
                chooserIntent = Intent.createChooser(intent, dialogTitle);
            }
        }
        return chooserIntent;
    }

    private String getPhotoPath(int position) {
        String path = "";
        String[] files = getResources().getStringArray(R.array.Photogallery_1589845468_24063d7ad9_photo_files);
        // Positions outside the array and blank entries both give "", which every caller checks
        // before using the path.
        if (position >= 0 && position < files.length && !"".equals(files[position])) {
            path = "Photogallery_1589845468_24063d7ad9/gallery_0/" + files[position];
        }
        return path;
    }

    private void updatePhotoFragment(int position, boolean showCaptions, boolean animate) {
        // The bounds check turns a call for position + 1 on the last page into a no-op; with 5
        // photos, scrolling on page 4 asks for 5, which is ignored.
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment =
                    (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(showCaptions, animate);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both the page being left and the page coming in from the right are kept in the current
        // caption state, without animation.
        updatePhotoFragment(position, captionsVisible, false);
        updatePhotoFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Resets the pager's stored photo view before the newly selected page is updated.
        pager.currentPhotoView = null;
        updatePhotoFragment(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Entries for disabled features are removed from the inflated resource menu.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // The share item is added in code rather than from the menu resource, and is always shown
        // in the toolbar with the share icon.
        if (shareEnabled) {
            final String menuItemTitle = getString(R.string.options_menu_share);
            final MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, menuItemTitle);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.captions:
                // XOR with true flips the flag.
                captionsVisible ^= true;
                int currentItem = pager.getCurrentItem();
                // Only the visible page animates the change; the other cached pages switch
                // instantly below.
                updatePhotoFragment(currentItem, captionsVisible, true);
                // Walks every position, but only fragments still held by the cache are updated;
                // cleared or missing references give null and are skipped, and pages built later
                // read the new flag through getItem.
                for (int i = 0; i < pagerAdapter.getCount(); i ++) {
                    Fragment cachedFragment = null;
                    WeakReference<Fragment> reference = pagerAdapter.fragmentCache.get(i);
                    if (reference != null) {
                        cachedFragment = reference.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment)cachedFragment;
                    if (i != currentItem && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;

            case R.id.share:
                // Shares the page on screen; when the chooser is null, nothing starts.
                Intent chooserIntent = createShareChooser(pager.getCurrentItem());
                if (chooserIntent != null) {
                    startActivity(chooserIntent);
                }
                return true;

            case R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With permission already granted, the wallpaper is applied at once; otherwise permission is
     * requested, and onRequestPermissionsResult applies it after a grant, with a rationale dialog
     * first when the system asks for one.
     */
    private void setAsWallpaper() {
        permissionRequestCode = 2;
        String requestedPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, requestedPermission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, requestedPermission)) {
                String permissionInfoText = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener requestPermissionHandler =
                        new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons share this listener; only the positive button
                        // requests the permission, and cancel just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1589845468_24063d7ad9_Content.this,
                                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                };
                showPermissionRationale(permissionInfoText, requestPermissionHandler);
            } else {
                // The literal 2 is the same code stored in permissionRequestCode just above.
                ActivityCompat.requestPermissions(this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String permissionInfoText,
                                         DialogInterface.OnClickListener requestPermissionHandler) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder
                .setMessage(permissionInfoText)
                .setPositiveButton(android.R.string.ok, requestPermissionHandler)
                .setNegativeButton(android.R.string.cancel, requestPermissionHandler)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array, as when the request is interrupted, or a denial does
                // nothing; after a grant, the page current at that moment becomes the wallpaper.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pager.getCurrentItem());
                }
                return;
            }

            default:
                // Any other request code goes to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Context-menu items all have item id 0 and are told apart by group id: Menu.FIRST for
            // wallpaper and Menu.FIRST + 2 for share, matching onContextItemSelected.
            menu.add(/*groupId*/Menu.FIRST, /*itemId*/0, /*order*/0,
                    R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(/*groupId*/Menu.FIRST + 2, /*itemId*/0, /*order*/0,
                    R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int invalidPosition = -1;
        int currentItem = pager.getCurrentItem();

        // Falls back to the base handler when the pager reports no current item.
        if (currentItem == invalidPosition) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case /*groupId*/Menu.FIRST: {
                if (wallpaperEnabled) {
                    setAsWallpaper();
                }
                break;
            }

            case /*groupId*/Menu.FIRST + 1: {
                break;
            }

            case /*groupId*/Menu.FIRST + 2: {
                if (shareEnabled) {
                    Intent intent = createShareChooser(currentItem);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            }

            default: {
                return super.onContextItemSelected(item);
            }
        }

        // Each handled group returns true, so the selection is not passed on to other handlers.
        return true;
    }

    private void applyWallpaper(int position) {
        if (wallpaperEnabled) {
            // The chooser path is taken on API level 9 and above, or whenever
            // WallpaperHelper.prefersChooser() is true; otherwise the asset stream goes straight
            // to WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                WallpaperHelper.prefersChooser()) {
                setAsWallpaperViaChooser(position);
            } else {
            	String photoPath = getPhotoPath(position);
	            if (photoPath != "") {
	            	try {
	            		// Set before setStream, so the wallpaper-changed broadcast that follows
	            		// shows the success toast.
	            		wallpaperSetPending = true;
	            		AssetManager assets = getResources().getAssets();
	            		InputStream stream = assets.open(photoPath);
	            		WallpaperManager manager = WallpaperManager.getInstance(this);
	            		manager.setStream(stream);
	            		stream.close();
	            		getActivityTitleForAnalytics();
	            	} catch(IOException e) {
                        // A failed open or write clears the pending flag, so no success toast
                        // follows, and shows an error toast instead.
                        wallpaperSetPending = false;
	                    Toast alert = Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG);
	                    alert.show();
	            	}
	            }
            }
        }
    }

    /**
     * Copies the asset to a public file with getPhotoUri, resolves or inserts its media store
     * entry, then offers ACTION_ATTACH_DATA so the user picks the app that sets the wallpaper.
     */
    private void setAsWallpaperViaChooser(int position) {
    	if(wallpaperEnabled) {
        	String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                Uri uri = getPhotoUri(position, wallpaperEnabled);
            	Uri contentUri = getMediaStoreUri(this, new File(uri.getPath()));
            	if (contentUri != null) {
            		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
	                intent.setDataAndType(contentUri, "image/*");
	                // The MIME type is also sent as a "mimeType" extra, for receivers that read it
	                // from the extras.
	                intent.putExtra("mimeType", "image/*");
	                // The chosen app gets read and write access to the content URI.
	                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

	                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
	                // NEW_TASK starts the chooser in a new task.
	                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	                getActivityTitleForAnalytics();

	                try {
	                	startActivity(chooser);
	                } catch (ActivityNotFoundException e) {
                        // When no activity can handle the chooser, the helper's fallback is used
                        // if it has one; otherwise the asset is streamed into WallpaperManager as
                        // applyWallpaper does.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
		                		if (photoPath != "") {
		                    		try {
		                        		wallpaperSetPending = true;
		                        		AssetManager assets = getResources().getAssets();
		                        		InputStream stream = assets.open(photoPath);
		                        		WallpaperManager manager = WallpaperManager.getInstance(this);
		                        		manager.setStream(stream);
		                        		stream.close();
		                        		getActivityTitleForAnalytics();
			                    	} catch (IOException ioe) {
                                        wallpaperSetPending = false;
			                        	Toast alert = Toast.makeText(this,
                                                R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
			                        	alert.show();
			                        }
		                    	}
		                	} catch (NullPointerException npe) {
		                    	// Do nothing
		                	}
                        }
	                }
            	}
            }
        }
    }

    /**
     * Reads and clears the outer activity's pending flag, so only the first broadcast after a
     * change started here shows the toast and later broadcasts stay silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast alert = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                alert.show();
                wallpaperSetPending = false;
            }
        }
	}

    /**
     * Looks for an image row whose DATA column equals the file's absolute path and builds its
     * content URI from the _ID, so id 42 gives the external images URI plus "/42"; if none
     * matches, a new row holding only the path is inserted when the file exists, and null is
     * returned when it does not.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
    	String path = file.getAbsolutePath();
    	String[] projection = { MediaStore.Images.Media._ID };
    	String selection = MediaStore.Images.Media.DATA + "=? ";
    	String[] selectionArg = new String[] { path };
    	Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
    		projection, selection, selectionArg, null);
    	if(query != null && query.moveToFirst()) {
    		int columnIndex = query.getColumnIndex(MediaStore.Images.Media._ID);
    		int id = query.getInt(columnIndex);
    		// The cursor is closed on both the found and not-found paths.
    		query.close();
    		Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    		return Uri.withAppendedPath(baseUri, String.valueOf(id));
    	}
    	if (query != null) {
    		query.close();
    	}
    	if (file.exists()) {
    		ContentValues values = new ContentValues();
    		values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    	} else {
    		return null;
    	}
	}

	private Uri getPhotoUri(int position, boolean useWallpaperNamingScheme) {
		String photoPath = getPhotoPath(position);
		if(photoPath != "") {
			Uri uri = Uri.parse(photoPath);
	        if (uri != null) {
	        	// Extract filename from URI
	        	String fileLocation = uri.getLastPathSegment();

                File destDir = null;
	            Uri result = null;

                // The extension keeps its dot, for example ".jpg".
                String postfix = fileLocation.substring(fileLocation.lastIndexOf("."));
                String prefix = fileLocation;
                // With the wallpaper naming scheme, the base name is always "wallpaper", so
                // successive copies become wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg and so
                // on.
                if (useWallpaperNamingScheme) {
                    if (fileLocation != null && !"".equals(fileLocation)) {
                        prefix = "wallpaper";
                    } else {
                        prefix = "wallpaper";
                        postfix = ".jpg";
                    }
                } else if (fileLocation == null || "".equals(fileLocation)) {
                    prefix = "image";
                    postfix = ".jpg";
                }

	            // On API level 8 and above the standard public Pictures directory is used; older
	            // builds put together the same location from the storage root.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	            	destDir = new File(Environment.getExternalStoragePublicDirectory(
	                        Environment.DIRECTORY_PICTURES), File.separator + "Skull Wallpapers HD");
	            }
	            else {
	            	destDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator + "Skull Wallpapers HD");
	            }
	            if (!destDir.exists()) {
	                destDir.mkdirs();
	            }

                String outputPath = destDir.getAbsolutePath();
	            if (outputPath != null) {
                    outputPath = uniqueFileUri(outputPath, prefix, postfix);
                }

	            if (outputPath != null) {
                    result = Uri.parse(outputPath);
                    if (result != null) {
                        // destDir is reused to hold the destination file itself, parsed back from
                        // the URI path.
                        destDir = new File(result.getPath());
                    }
	            } else {
	            	destDir = null;
	            }

	            if (destDir != null) {
		            AssetManager assets = getResources().getAssets();
		            AssetFileDescriptor fd;
					try {
						// If the copy throws, the exception is printed and the URI is still
						// returned.
						fd = assets.openFd(photoPath);
			            copyAssetToFile(fd, destDir);

			            // Inform MediaScanner
		                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
					} catch (IOException e) {
						e.printStackTrace();
					}

	            }
	            return result;
	        }
		}
		return null;
	}

	private static String uniqueFileUri(String path, String fileName, String fileExt) {
        String name = fileName + fileExt;

        /* Prevent file from overwrite by generating unique file name */
        File file = new File(path, name);
        if (file.exists()) {
            int i = 0;
            String tmpName = name;
            while (file.exists()) {
                i++;
                tmpName = fileName + i + fileExt;
                file = new File(path, tmpName);
            }
            name = tmpName;
        }

        return "file://" + path + File.separator + name;
    }

 	/**
 	 * Copies the asset through buffered streams in 8 KB chunks until read returns -1; an
 	 * IOException is printed and rethrown, and the finally block closes both streams, which also
 	 * flushes the buffered output.
 	 */
 	private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
        	/* Transfer data from the asset to the File: */
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

         	byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
        	/* Log the exception */
            e.printStackTrace();
            throw e;
        } finally {
        	try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
            	e.printStackTrace();
                throw e;
            }
        }
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the caption flag so a recreated activity reopens in the same caption state.
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putBoolean(CAPTION_STATE_KEY, captionsVisible);
        }
    }

	@Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // The flag is read before super is called, so it is already restored when the base class
        // restores the rest of the state.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
