/*
 * Shows bundled asset photos in a swipeable pager, one PhotoViewerFragment per page, with
 * toggleable captions, sharing and set-as-wallpaper actions. The pager adapter builds each page
 * from three parallel string-array resources (file names, titles, captions) indexed by page
 * position, and keeps weak references to live pages so a caption toggle can reach pages already
 * created. Sharing copies the current asset into app-private storage and exposes it through a file
 * provider URI. Setting a wallpaper first checks external-storage write permission, then either
 * streams the asset to WallpaperManager or exports it to public pictures storage and offers an
 * attach-data chooser. A receiver registered in onCreate and unregistered in onDestroy reports
 * success for a pending direct wallpaper change, and caption visibility survives recreation under
 * the "CaptionState" key.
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
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev19481.app747028.ads.AdPlacement;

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

public class Photogallery_1589847396_d550173c06_Content extends AndromoActivity
                                    implements ViewPager.OnPageChangeListener {

    /**
     * Created in onCreate; the options and context menu handlers read its fragmentRefs map and
     * count.
     */
    Photogallery_1589847396_d550173c06_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int lastPosition = -1;

    private boolean shouldRestorePosition = true;
    /**
     * Evaluated once when the activity is constructed; it removes the wallpaper menu item, omits
     * the context entry and makes applyWallpaper return early.
     */
    private boolean wallpaperSupported = !DeviceCapabilities.isWallpaperRestricted();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    /**
     * Kept in a final field so the same instance that onCreate registers is the one onDestroy
     * unregisters.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared either by the receiver
     * after its success toast or by the IOException handler.
     */
    private boolean wallpaperPending = false;
    /**
     * Only an initial value; onCreate and onRestoreInstanceState overwrite it.
     */
    private boolean captionsVisible = captionsAvailable;
    private CaptionHelper imageLoader = null;
    /**
     * Held in a field so the rationale dialog's listener, which runs later, requests permission
     * with the same code that onRequestPermissionsResult checks for (2).
     */
    private int requestCode;
    /**
     * Static, so every instance of this activity shares one checker.
     */
    private static ParentChecker parentChecker = new ParentChecker();

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected int getDetailOverridesResId() {
        int result = super.getDetailOverridesResId();

        // Maps each unpinned detail style to its pinned counterpart, e.g. UnpinnedNoImage becomes
        // PinnedNoImage; any other style id passes through unchanged.
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }

        return result;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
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
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1589847396_d550173c06_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1589847396_d550173c06_activity_title);

        // On recreation the saved flag wins, defaulting to true if the key is missing; on a fresh
        // start captions follow captionsAvailable.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsAvailable;
        }

        // The same helper instance is handed to every page fragment in getItem.
        imageLoader = CaptionHelper.getInstance(Photogallery_1589847396_d550173c06_Content.this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy; without registration
        // here, that unregister would throw IllegalArgumentException.
        registerReceiver(wallpaperChangeReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; at a density of 2.0 this gives 32.0,
        // truncated to 32 px by the cast.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Opens on the page given by the "index_position" extra; a missing extra or -1 leaves the
        // pager on page 0, and false jumps there without a scroll animation.
        if (shouldRestorePosition) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            int indexPosition = -1;
            
            if (extras != null) {
                indexPosition = extras.getInt("index_position", -1);
            }
            
            if (indexPosition != -1) {
                viewPager.setCurrentItem(indexPosition, false);
            }
        }

        // The same ad load is repeated in onDelayedAdLoad.
        AdLoader.loadAd(Photogallery_1589847396_d550173c06_Content.this,
                findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadAd(Photogallery_1589847396_d550173c06_Content.this,
                findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int index, float offset, int offsetPixels) {
        // While dragging, both the page on the left (index) and the one sliding in (index + 1) get
        // the current caption state; updatePhotoFragment ignores index + 1 past the last page.
        updatePhotoFragment(index, captionsVisible, false);
        updatePhotoFragment(index + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int index) {
        // Resets the pager's currentPhotoView to null on each page change before applying the
        // caption state to the newly selected page.
        viewPager.currentPhotoView = null;
        updatePhotoFragment(index, captionsVisible, false);
    }

    /**
     * FragmentStatePagerAdapter drops fragments that leave the offscreen window, so fragmentRefs
     * maps each position to a weak reference to the fragment last instantiated there; map entries
     * never keep a page alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Read from resources on every call; the titles and captions arrays must have at least
            // this many entries, or getItem throws ArrayIndexOutOfBoundsException.
            String[] photoFiles =
                    getResources().getStringArray(R.array.Photogallery_1589847396_d550173c06_photo_files);

            return photoFiles.length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment result = null;
            Resources resources = getResources();

            if (resources != null) {
                String[] photoFiles =
                        resources.getStringArray(R.array.Photogallery_1589847396_d550173c06_photo_files);
                String[] photoTitles =
                        resources.getStringArray(R.array.Photogallery_1589847396_d550173c06_photo_titles);
                String[] photoCaptions =
                        resources.getStringArray(R.array.Photogallery_1589847396_d550173c06_photo_captions);

                if (photoFiles != null && photoTitles != null &&
                        photoCaptions != null) {
                    // The asset path is the fixed gallery folder plus the file name, e.g. "a.jpg"
                    // becomes "Photogallery_1589847396_d550173c06/gallery_1/a.jpg";
                    // captionsVisible is read now, so newly built pages start in the current
                    // caption state.
                    result = PhotoViewerFragment.newInstance(
                                        "Photogallery_1589847396_d550173c06/gallery_1/" + photoFiles[position],
                                        photoTitles[position],
                                        photoCaptions[position],
                                        captionsVisible,
                                        imageLoader);
                }
            }

            return result;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Only empties the reference; the key stays in the map, and readers treat an emptied
            // reference like a missing one because get() returns null.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);

            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already attached at this position, or calls
            // getItem to build one, which is why updatePhotoFragment can call this repeatedly.
            Object obj = super.instantiateItem(container, position);

            if (obj != null) {
                // The cast holds because getItem only creates PhotoViewerFragment instances.
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;

                // clear previous fragment reference
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);

                if (fragmentRef != null) {
                    fragmentRef.clear();
                }

                // Replaces the entry so caption toggles reach the fragment now shown at this
                // position.
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return obj;
        }
    }

    /**
     * Copies the asset into getFilesDir under a name made of the current time in milliseconds plus
     * the original extension (e.g. "a.png" becomes "12345.png"), then shares it through the
     * provider authority "<package>.provider" with read access granted. Returns null when sharing
     * is off, the path is empty or any step fails, so callers simply skip the share.
     */
    private Intent createShareIntent(final int position) {
        Intent result = null;

        if (shareEnabled) {
            result = new Intent(Intent.ACTION_SEND);
            result.setType("image/*");
            String photoPath = getPhotoPath(position);

            if (photoPath != "") {
                // The extension keeps its leading dot, e.g. ".png".
                String extension = photoPath.substring(photoPath.lastIndexOf("."));
                String filename = System.currentTimeMillis() + extension;
                File outputFile = new File(getFilesDir(), filename);

                try {
                    InputStream inStream = getAssets().open(photoPath);
                    byte[] buffer = new byte[1024];
                    int readBytes;

                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);

                    // Copies in 1 KB chunks until read returns 0 or -1.
                    while ((readBytes = inStream.read(buffer, 0, 1024)) > 0) {
                        fileOutputStream.write(buffer, 0, readBytes);
                    }

                    fileOutputStream.close();
                    inStream.close();

                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider", outputFile);
                    result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    result.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                    // Any failure while copying or building the URI drops the whole intent rather
                    // than sending one without a stream.
                    result = null;
                }
            } else {
                result = null;
            }
        }
        
        return result;
    }

    /**
     * Wraps the send intent in a system chooser titled with share_using; a null intent passes
     * through as null.
     */
    private Intent createShareChooser(final int position) {
        Intent result = null;
        
        if (shareEnabled) {
            result = createShareIntent(position);
            
            if (result != null) {
                result = Intent.createChooser(
                        result, getString(R.string.share_using));
            }
        }

        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Disabled features lose their items from the inflated menu; the share item is added in
        // code and always shown as a toolbar action with its icon.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);

            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch (itemId) {
            case R.id.captions:
                // Flips the state, updates the current page with animate true, then every other
                // live cached page with false.
                captionsVisible = !captionsVisible;
                int currPos = viewPager.getCurrentItem();
                updatePhotoFragment(currPos, captionsVisible, true);

                // Walks every position, skipping the current page, already updated with animation
                // above, and any position whose fragment is gone or was never instantiated.
                for (int index = 0; index < pagerAdapter.getCount(); ++index) {
                    Fragment cached = null;
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(index);

                    if (fragmentRef != null) {
                        cached = fragmentRef.get();
                    }

                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;

                    if (index != currPos && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                
                return true;
            case R.id.share:
                // A null chooser (sharing off or the copy failed) means the tap does nothing.
                Intent shareIntent = createShareChooser(viewPager.getCurrentItem());

                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            case R.id.set_as_wallpaper:
                checkStorageAndSetWallpaper();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Applies the wallpaper at once if storage write permission is held; otherwise requests it,
     * first showing an explanation dialog when the system says one is due. After a grant,
     * onRequestPermissionsResult applies the wallpaper to the page current at that moment.
     */
    private void checkStorageAndSetWallpaper() {
        final int permissionCode = 2;
        requestCode = permissionCode;

        //check for storage permissions to save wallpaper
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            //show explanation if needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);

                // Permission is requested only if the user confirms the dialog; cancelling ends
                // the flow with no wallpaper change.
                showPermissionRationale(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1589847396_d550173c06_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    requestCode);
                        }
                    }
                });
            } else {
                //permission not already denied
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionCode);
            }
        } else {
            // permission already granted
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String message,
                                         DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(this);
        // OK and Cancel share one listener, which tells them apart by the button id passed to
        // onClick.
        dialogBuilder.setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        // Only code 2 is handled here; an empty result array (request interrupted) or a denial
        // leaves the wallpaper unchanged, and other codes go to the superclass.
        if (requestCode == 2) {
            if (grantResults.length > 0 &&
                        grantResults[0] ==
                                PackageManager.PERMISSION_GRANTED) {
                applyWallpaper(viewPager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void updatePhotoFragment(final int index, final boolean showCaptions, final boolean animate) {
        // Positions outside 0..count-1, such as index + 1 on the last page, are ignored.
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment =
                    (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);

            if (fragment != null) {
                fragment.setCaptionsVisible(showCaptions, animate);
            }
        }
    }

    /**
     * Returns "" when the position is out of range or the file entry is empty; callers test for
     * that value before touching assets.
     */
    private String getPhotoPath(final int position) {
        String result = "";
        final String[] photoFiles =
                getResources().getStringArray(R.array.Photogallery_1589847396_d550173c06_photo_files);

        if (position >= 0 && position < photoFiles.length) {
            if (!"".equals(photoFiles[position])) {
                result = "Photogallery_1589847396_d550173c06/gallery_1/" + photoFiles[position];
            }
        }

        return result;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Both entries use item id 0, so onContextItemSelected tells them apart by group: 1 for
        // wallpaper, 3 for share.
        int i = 0;

        if (wallpaperSupported) {
            menu.add(1, i, i, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, i, i, R.string.photo_context_menu_share);
        }
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currPos = viewPager.getCurrentItem();

        // Actions target the pager's current page, not the view the menu was opened on.
        if (currPos != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        checkStorageAndSetWallpaper();
                    }
                    return true;
                // Group 2 is consumed without any action; no entry in onCreateContextMenu uses it.
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(currPos);
    
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }

                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }
    
    /**
     * Takes the direct WallpaperManager path only below Gingerbread and when WallpaperHelper does
     * not prefer a chooser; every other case goes through the attach-data chooser.
     */
    private void applyWallpaper(final int position) {
        if (!wallpaperSupported) {
            return;
        }

        boolean useLegacy = (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser());

        if (useLegacy) {
            String photoPath = getPhotoPath(position);

            if (photoPath != "") {
                try {
                    // The flag goes up before setStream so the WALLPAPER_CHANGED broadcast, which
                    // may arrive at any time after, triggers the success toast.
                    wallpaperPending = true;
                    InputStream assetStream = getResources().getAssets().open(photoPath);
                    WallpaperManager.getInstance(Photogallery_1589847396_d550173c06_Content.this).setStream(assetStream);
                    assetStream.close();
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    // Cleared on failure so a later wallpaper change from elsewhere does not show
                    // a success toast.
                    wallpaperPending = false;
                    Toast.makeText(Photogallery_1589847396_d550173c06_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            setWallpaperViaAttach(position);
        }
    }

    /**
     * Exports the asset as a "wallpaper" file in public pictures storage, finds or creates its
     * MediaStore entry, and offers apps that accept ACTION_ATTACH_DATA; nothing is offered when no
     * MediaStore URI can be obtained.
     */
    private void setWallpaperViaAttach(int position) {
        if (wallpaperSupported) {
            String photoPath = getPhotoPath(position);

            if (photoPath != "") {
                Uri fileUri = exportPhotoToFile(position, true);
                File wallpaperFile = new File(fileUri.getPath());
                Uri fileMediaUri = getMediaStoreUri(this, wallpaperFile);

                if (fileMediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(fileMediaUri,"image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(
                            intent, getString(R.string.set_as_chooser_title));
                    // Starts the chooser as a new task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // Thrown when no app can handle the attach request; the fallback then sets
                        // the wallpaper another way.
                        noSetAsAvailableHandler(position);
                    }
                }
            }
        }
    }

    // No "set as" target available: hand over to the helper or set the wallpaper directly.
    private void noSetAsAvailableHandler(int position) {
        // Defers to the helper's fallback when it has one; otherwise streams the asset straight to
        // WallpaperManager, as the legacy path in applyWallpaper does.
        if (WallpaperHelper.hasFallback()) {
            WallpaperHelper.showFallback(this);
        } else {
            try {
                String photoPath = getPhotoPath(position);
        
                if (photoPath != "") {
                    try {
                        // Raised before setStream so the change broadcast shows the success toast,
                        // and cleared again if the stream cannot be opened or set.
                        wallpaperPending = true;
                        InputStream assetStream = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(Photogallery_1589847396_d550173c06_Content.this).setStream(assetStream);
                        assetStream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(Photogallery_1589847396_d550173c06_Content.this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } catch (NullPointerException e) {
            }
        }
    }

    /*
     * Looks up the MediaStore Uri of a file, inserting the file when it is not indexed yet.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        // Matches rows whose DATA column equals this absolute path; the first match wins.
        String filePath = file.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{ filePath }, null
        );

        if ((cursor != null) && (cursor.moveToFirst())) {
            // The row id is appended to the images collection URI, e.g. id 42 gives
            // ".../images/media/42".
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();

            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
        }

        if (cursor != null) {
            cursor.close();
        }

        // A file not yet indexed is inserted with only its path; null is returned when the file
        // does not exist.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    private Uri exportPhotoToFile(int position, boolean toWallpaperDir) {
        Uri result = null;
        File photoFile = null;

        String photoPath = getPhotoPath(position);

        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);

            if (assetUri != null) {
                final String baseName = "image";
                final String extension = ".jpg";

                String fullName = assetUri.getLastPathSegment();
                String photoExtension = fullName.substring(fullName.lastIndexOf("."));

                if (toWallpaperDir) {
                    if ((fullName != null) && (!("".equals(fullName)))) {
                        photoExtension = fullName.substring(fullName.lastIndexOf("."));
                        fullName = "wallpaper";
                    } else {
                        fullName = "wallpaper";
                        photoExtension = extension;
                    }
                } else if ((fullName == null) || ("".equals(fullName))) {
                    fullName = baseName;
                    photoExtension = extension;
                }

                File photoDir = null;

                // API 8 and later use the public pictures directory; older versions build the same
                // Pictures path by hand under the external storage root.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)) {
                    photoDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Skull Wallpapers HD");
                } else {
                    photoDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator + "Skull Wallpapers HD");
                }

                // The folder is created on the first export.
                if (!photoDir.exists()) {
                    photoDir.mkdirs();
                }

                String photoDirPath = photoDir.getAbsolutePath();

                if (photoDirPath != null) {
                    photoDirPath = buildUniqueFileUri(photoDirPath, fullName, photoExtension);
                }

                if (photoDirPath != null) {
                    result = Uri.parse(photoDirPath);

                    if (result != null) {
                        photoFile = new File(result.getPath());
                    }
                }

                if (photoFile != null) {
                    try {
                        // openFd needs the asset stored uncompressed in the APK; otherwise it
                        // throws an IOException, caught below.
                        AssetFileDescriptor assetFile = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(assetFile, photoFile);

                        // The scan broadcast lets gallery apps and the MediaStore index the new
                        // file.
                        Intent intent =
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        return result;
    }

    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Toasts only when this activity started a direct change; wallpaper changes made
            // elsewhere, or through the chooser path, never raise the flag.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private static String buildUniqueFileUri(String directory, String prefix, String extension) {
        String fullName = prefix + extension;
        File file = new File(directory, fullName);
        int filenameSuffix = 0;

        while (file.exists()) {
            fullName = prefix + (++ filenameSuffix) + extension;
            file = new File(directory, fullName);
        }

        return ("file://" + directory + File.separator + fullName);
    }

    /**
     * Streams the asset into the file through buffered streams in 8 KB chunks until read returns
     * -1; IOExceptions are logged and rethrown to the caller, and both streams are closed in
     * finally, input first.
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFile, final File photoFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buf = new byte[8192];
            int len;
            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(photoFile));

            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        if (state != null) {
            // The key is read back in onCreate and onRestoreInstanceState.
            state.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        if (state != null) {
            // onRestoreInstanceState runs after onCreate, so this restores the flag again before
            // the superclass restores view state, defaulting to true if the key is missing.
            captionsVisible = state.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(state);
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
