/*
 * Shows a grid, or a list, of photo thumbnails from a bundled asset folder, and lets the user set
 * a photo as wallpaper or share it from a per-photo context menu. onCreate sizes the thumbnails
 * from the display and attaches a ThumbnailAdapter, whose holders send taps to onPhotoClick and
 * build the context menu that onContextItemSelected handles. A wallpaper request first needs
 * storage permission; the chosen position waits in pendingPosition until
 * onRequestPermissionsResult. The wallpaper is then either streamed straight into
 * WallpaperManager, or exported to public Pictures storage, resolved to a MediaStore URI and
 * offered through an "attach data" chooser. A receiver registered for wallpaper changes shows a
 * success toast only while wallpaperChangePending is set.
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
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Photogallery_1589847396_d550173c06 extends AndromoActivity implements PhotoClickListener {
	
	/**
	 * Static so the static nested ThumbnailHolder can read it when it decides which context menu
	 * entries to add.
	 */
	private static boolean canSetWallpaper = !DeviceCapabilities.isWallpaperRestricted();
	private static boolean canShare = true;
	private static ParentChecker parentChecker = new ParentChecker();
	/**
	 * Kept in a field so the rationale dialog's listener, which runs later, can pass the same
	 * code; it is set to 2, the case onRequestPermissionsResult handles.
	 */
	int storagePermissionRequestCode;
	// remember the item position on wallpaper change request 
	private int pendingPosition;
	/**
	 * -1 marks that no index has been read yet; onCreate fills it from GalleryIndexProvider.
	 */
	int galleryIndex = -1;
	private int lastSelectedPosition = -1;
	
	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1589847396_d550173c06_activity_title);
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Fires on every system wallpaper change, including ones made by other apps; the pending flag
	 * limits the toast to changes this screen started, and clearing it shows the toast once per
	 * request.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			if (wallpaperChangePending)	{
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperChangePending = false;
			}
		}
	}

	/**
	 * Set just before a wallpaper is streamed and reset on IOException or when the change
	 * broadcast arrives.
	 */
	private boolean wallpaperChangePending = false;

	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

	private int thumbnailSize = 0;
	private int columnCount = 0;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	ThumbnailAdapter adapter;
	
	// 0 - list | 1 - grid
	private int viewMode = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered here and unregistered in onDestroy, so the pair spans the activity's whole
		// lifetime.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, filter);

		// -1 means no gallery index has been read yet.
		if(galleryIndex == -1) {
			galleryIndex = GalleryIndexProvider.getIndex(this);
		}
	
		setToolbarTitle(R.string.Photogallery_1589847396_d550173c06_activity_title);
	
		RecyclerView view = findViewById(R.id.recycler);
		if(view != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Starts from a third of the shorter display side, so at least three thumbnails fit
			// across.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			// Rounds the column count up, then recomputes the size so the columns fill the width
			// exactly. Example: on a 1000x1920 display, 1000/3 gives 333; 1000/333 is 3 as an int
			// but about 3.003 as a double, so there are 4 columns and each thumbnail is 1000/4 =
			// 250. On 1080x1920 the division is exact: 3 columns of 360.
			if (columnCount < (double)display.getWidth() / thumbnailSize) {
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;
			recyclerView = view;

			// Item changes never resize the RecyclerView itself, so it can skip a full re-layout
			// when the adapter changes.
			view.setHasFixedSize(true);
			
			// viewMode starts at 1, so the grid with columnCount columns is used; every other
			// value gives a vertical list.
			switch (viewMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			view.setLayoutManager(layoutManager);

			// create an adapter instance
			adapter = new ThumbnailAdapter(this, thumbnailSize, this);

			if (viewMode==1) {
				// Spacing is added only in grid mode, where items sit side by side.
				view.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
			}
			view.setAdapter(adapter);
		}
		
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), com.ixlerel.dev19481.app747028.ads.AdPlacement.CONTENT);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(wallpaperChangeReceiver);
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
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), com.ixlerel.dev19481.app747028.ads.AdPlacement.CONTENT);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position and the group id the action, as
		// ThumbnailHolder.onCreateContextMenu adds them: 1 for wallpaper, 3 for share.
		int position = item.getItemId();
		
		// A holder without a position reports -1; such items go to the superclass untouched.
		if(position != -1) {
			switch(item.getGroupId()) {
			// set wallpaper
			case 1:
				// With wallpaper disabled, the item is still consumed (true is returned) but
				// nothing happens.
				if (!canSetWallpaper) {
					break;
				}
				// define the request code
				storagePermissionRequestCode = 2;
				// add the position for later reference 
				pendingPosition = position;
				// check if the storage permission is already granted
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// if not do we need to show the rationale?
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// Only OK starts the request; Cancel closes the dialog, and no wallpaper
						// is set.
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							public final void onClick(DialogInterface dialog, int whichButton) {
								if (whichButton == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1589847396_d550173c06.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
								}
							}
						};
	                    AlertDialog alertDialog = new AlertDialog.Builder(this)
	                    .setMessage(message)
	                    .setPositiveButton(android.R.string.ok, listener)
	                    .setNegativeButton(android.R.string.cancel, listener)
	                    .create();
	                    alertDialog.show();
					} else {
						// The literal 2 matches storagePermissionRequestCode and the case in
						// onRequestPermissionsResult.
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
					}
				}
				else {
					// Permission is already held, so the wallpaper is set at once without a round
					// trip.
					setWallpaper(position);
				}
				break;
			// Group 2 is consumed without any action; the holder adds no entry in that group.
			case 2:
				break;
			// share photo
			case 3:
				// Stays null when sharing is off or the position has no photo file, so no activity
				// is started.
				Intent intent = null;
			
				if(canShare) {
					intent = new Intent(android.content.Intent.ACTION_SEND);
	
					intent.setType("image/jpeg");
			
					String sharePhotoPath = getPhotoPath(position);
					if(sharePhotoPath != "") {
						// The stream URI names the asset path under the app's own provider
						// authority; the asset is not copied out first.
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev19481.app747028.provider.FileAssetProvider/" + sharePhotoPath));
						intent = Intent.createChooser(intent, getString(R.string.share_using));
					} else {
						intent = null;
					}
				}
				if(intent != null) {
					startActivity(intent);
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
			case 2:
				// An empty result array means the request was interrupted and is treated like a
				// denial, so no wallpaper is set.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pendingPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	private String getPhotoPath(int position) {
		// Positions come from the adapter, which lists the photo_index_files array, so this array
		// must match it index for index; an empty entry yields "", meaning no photo.
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1589847396_d550173c06_photo_files);
		if(!"".equals(photoFiles[position])) {
			// Example: the entry "a.jpg" gives
			// "Photogallery_1589847396_d550173c06/gallery_1/a.jpg", a path relative to the assets
			// root.
			return "Photogallery_1589847396_d550173c06/gallery_1" + "/" + photoFiles[position];
		}
		return "";
	}
	
	private void setWallpaper(int position) {
		if (!canSetWallpaper) {
			return;
		}
		// Only below Gingerbread, and only when WallpaperHelper does not prefer a chooser, is the
		// asset streamed directly; every other case goes through applyWallpaper's chooser.
		if (!((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.prefersChooser()))
		{
			applyWallpaper(position);
		} else {
			String photoPath = getPhotoPath(position);
			if(photoPath != "") { 
				try {
					// Set before setStream so that the change broadcast this call triggers is
					// recognised as ours.
					wallpaperChangePending = true;
					InputStream inputStream = getResources().getAssets().open(photoPath);
					WallpaperManager.getInstance(this).setStream(inputStream);
					inputStream.close();
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperChangePending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
    private void applyWallpaper(int position)
    {
        if (canSetWallpaper)
        {
			String photo_file_path = getPhotoPath(position);
            if (photo_file_path != "")
            {
                Uri asset_uri = exportPhotoFile(position, canSetWallpaper);
				Uri media_uri = findMediaUri(this, new File(asset_uri.getPath()));
                if (media_uri != null)
                {
                    // ATTACH_DATA asks the user to pick an app that will use the image, for
                    // example to set it as wallpaper; the read and write grant flags give that app
                    // access to the URI.
                    Intent set_as_intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    set_as_intent.setDataAndType(media_uri, "image/*");
                    set_as_intent.putExtra("mimeType", "image/*");
                    set_as_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(set_as_intent, getString(R.string.set_as_chooser_title));
                    // Needed to start the chooser as a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();
                    try
					{
                        startActivity(chooser);
					}
					catch (ActivityNotFoundException e)
					{
						if (WallpaperHelper.hasFallback())
						{
							WallpaperHelper.showFallback(this);
							return;
						}
						try
						{
							if (photo_file_path != "") { 
								try {
									wallpaperChangePending = true;
									InputStream inputStream = getResources().getAssets().open(photo_file_path);
									WallpaperManager.getInstance(this).setStream(inputStream);
									inputStream.close();
									getActivityTitleForAnalytics();
								} catch (IOException e2) {
									wallpaperChangePending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						}
						catch (NullPointerException e2) { }
					}
                }
            }
        }
    }
	
	/**
	 * Looks for a MediaStore image row whose DATA column equals the file's absolute path and
	 * builds its content URI from the _ID, for example id 42 gives the images URI ending in /42.
	 * With no such row it inserts one holding only the path if the file exists, and otherwise
	 * returns null.
	 */
	private static Uri findMediaUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, MediaColumns.DATA + "=? ", new String[]{ filePath }, null);
		// The cursor is closed on both the found and the not-found branch.
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
			cursor.close();
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			return Uri.withAppendedPath(baseUri, String.valueOf(id));
		}
		if (cursor != null) {
			cursor.close();
		}
		if (imageFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaColumns.DATA, filePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			return null;
		}
	}

	private Uri exportPhotoFile(int position, boolean is_image_for_wallpaper)
	{
		Uri local_asset_file_uri = null;
		File external_asset_file = null;
		String photo_path = getPhotoPath(position);
		if (photo_path != "") { 
			Uri photo_uri = Uri.parse(photo_path);
			if (photo_uri != null) {
				String photo_file_name = photo_uri.getLastPathSegment();
				// The extension keeps its dot, so "sunset.png" gives ".png".
				String photo_file_ext = photo_file_name.substring(photo_file_name.lastIndexOf("."));

				// get the output file name and extension
				String output_file_name;
				String output_file_ext;

				// The only caller passes canSetWallpaper, which it has already found true, so the
				// export is always named "wallpaper" plus the original extension.
				if (is_image_for_wallpaper) {
					if (photo_file_name != null && !"".equals(photo_file_name))
					{
						output_file_name = "wallpaper";
						output_file_ext = photo_file_ext = photo_file_name.substring(photo_file_name.lastIndexOf("."));
					}
					else
					{
						output_file_name = "wallpaper";
						output_file_ext = photo_file_ext = ".jpg";
					}
				} else {
					if (photo_file_name != null && !"".equals(photo_file_name)) {
						output_file_name = photo_file_name;
						output_file_ext = photo_file_ext;
					} else {
						output_file_name = "image";
						output_file_ext = ".jpg";
					}
				}

				// output folder inside the pictures directory
				String folder_path = "Skull Wallpapers HD";
				File output_dir;
				// The public-directory API exists from Froyo on; older devices get the same
				// Pictures path built by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					output_dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + folder_path);
				}
				else
				{
					output_dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + folder_path); 
				}
				if (!output_dir.exists())
				{
					// mkdirs also creates any missing parent folders.
					output_dir.mkdirs();
				}

				String output_dir_path = output_dir.getAbsolutePath();
				if (output_dir_path != null)
				{
					// Example: if wallpaper.jpg and wallpaper1.jpg already exist, wallpaper2.jpg
					// is chosen, so earlier exports are not overwritten.
					String unique_file_path = uniqueFileUri(output_dir_path, output_file_name, output_file_ext);
					if (unique_file_path != null)
					{
						local_asset_file_uri = Uri.parse(unique_file_path);
						if (local_asset_file_uri != null)
						{
							external_asset_file = new File(local_asset_file_uri.getPath());
						}
					}
				}

				if (external_asset_file != null)
				{
					try
					{
						// openFd works only for assets stored uncompressed in the package; a
						// compressed one throws an IOException, which is caught below, and no copy
						// is made.
						AssetFileDescriptor asset_file_descriptor = getResources().getAssets().openFd(photo_path);
						copyStream(asset_file_descriptor, external_asset_file);

						// The scan runs asynchronously, so findMediaUri may not find the row yet
						// and then inserts one itself.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, local_asset_file_uri));
					}
					catch (IOException ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}
		return local_asset_file_uri;
	}

	private static String uniqueFileUri(String folder_path, String file_name, String file_ext)
	{
		String full_file_name = file_name + file_ext;
		File test_file = new File(folder_path, full_file_name);
        int increment = 0;
        while (test_file.exists())
        {
            increment++;
            full_file_name = file_name + increment + file_ext;
            test_file = new File(folder_path, full_file_name);
        }
        return "file://" + folder_path + File.separator + full_file_name;
	}
	
	/**
	 * Copies in 8 KB chunks; a failure is printed and rethrown, and the finally block closes the
	 * input before the output.
	 */
	private static void copyStream(AssetFileDescriptor asset_file_descriptor, File target_file) throws IOException
	{
		OutputStream output = null;
		InputStream input = null;
		try
		{
		    input = new BufferedInputStream(asset_file_descriptor.createInputStream());
		    output = new BufferedOutputStream(new FileOutputStream(target_file));
		    byte[] buffer = new byte[8192];
		    int len;
		    while ((len=input.read(buffer)) != -1) {
		        output.write(buffer, 0, len);
		    }
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
		    try
			{
		        if (input != null) {input.close();}
		        if (output != null) {output.close();}
		    }
			catch (IOException e)
			{
		    	e.printStackTrace();
		    	throw e;
		    }    
		}
	}
	
	/**
	 * Static, so it sees only the activity's static fields; the thumbnail size and click listener
	 * come in through the constructor.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {

		// edge length of a square thumbnail
		private int thumbWidth;
		private PhotoClickListener clickListener;
		private final LayoutInflater inflater;
		private CaptionHelper imageLoader = null;
		int photoIndexArrayId = R.array.Photogallery_1589847396_d550173c06_photo_index_files;
		Resources resources;
		String[] photoFiles;

		public ThumbnailAdapter(Context context, int width, PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = CaptionHelper.getInstance(context);
			resources = context.getResources();
			// The item count is the length of this array, read once when the adapter is built.
			photoFiles = resources.getStringArray(photoIndexArrayId);
			thumbWidth = width;
			clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
			View view =
					LayoutInflater.from(parent.getContext())
							.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view, thumbWidth, clickListener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder viewHolder =  (ThumbnailHolder) holder;
			if((viewHolder != null) && (viewHolder.thumbnail != null)) {
				// Same folder prefix as getPhotoPath, but the file name comes from the index-files
				// array.
				String thumbnailPath = "Photogallery_1589847396_d550173c06/gallery_1" + "/" + photoFiles[position];
	
				ThumbnailLoadListener request = new ThumbnailLoadListener(viewHolder.thumbnail, thumbnailPath);
				// The tag holds the requested path while a load may still be pending; a drawable
				// returned at once is shown directly and the tag is cleared.
				viewHolder.thumbnail.setTag(thumbnailPath);
				BitmapDrawable drawable = imageLoader.load(thumbnailPath, request);
	
				if (drawable != null) {
					viewHolder.thumbnail.setImageDrawable(drawable);
					viewHolder.thumbnail.setTag(null);
				}
			}
		}

		/**
		 * Holds one thumbnail view and passes taps and context menu requests to the shared
		 * listener and the activity.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder
				implements
					View.OnClickListener,
					View.OnCreateContextMenuListener {

			ImageView thumbnail = null;
			private PhotoClickListener listener;
	
			public ThumbnailHolder(View view, int width, PhotoClickListener clickListener) {
				super(view);
	
				listener = clickListener;
	
				view.setOnClickListener(this);
				// The context menu is registered only when at least one of its actions is enabled.
				if (canSetWallpaper || canShare)
					view.setOnCreateContextMenuListener(this);
				thumbnail = view.findViewById(R.id.thumbnail);
	
				if(thumbnail != null) {
					// Makes every thumbnail a square with the computed edge length.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
				}
			}
	
			@Override
			public final void onClick(View v) {
				if(listener != null) {
					// The position may be -1 if the holder is no longer bound; it is passed on
					// unchanged.
					int pos = getAdapterPosition();
					listener.onPhotoClick(pos);
				}
			}
	
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int pos = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper)
					menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
				if (canShare)
					menu.add(3, pos, 0, R.string.photo_context_menu_share);
			}
		}
	}

	@Override
	public final void onPhotoClick(int position) {
		try {
			Class<?> onClickClass = Class.forName("com.ixlerel.dev19481.app747028.Photogallery_1589847396_d550173c06_Content");
			Intent intent = new Intent(this, onClickClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}
}
