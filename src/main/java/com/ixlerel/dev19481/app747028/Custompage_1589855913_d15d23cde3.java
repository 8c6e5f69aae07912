/*
 * Shows one web page inside the app's toolbar layout through a WebView that onCreate sets up with
 * JavaScript, storage, zoom and cookie settings, then loads from an intent extra, from saved state
 * or from a string resource. A nested WebViewClient records the current page URL for refresh and
 * error retry, and sends each link either to another app through an intent, to the browser, or
 * into the WebView itself. A nested WebChromeClient answers page location prompts; a pending
 * prompt's callback and origin wait in fields until onRequestPermissionsResult delivers the user's
 * answer. Lifecycle methods pause and resume the WebView and cookie syncing, and keep a resumed
 * flag that decides whether the error dialog may appear.
 */
package com.ixlerel.dev19481.app747028;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage_1589855913_d15d23cde3 extends AndromoActivity
{
	WebView webView;
	MenuItem refreshItem;
	private String currentUrl;
	/**
	 * -1 means the index has not been fetched yet; onCreate asks GalleryIndexProvider only while
	 * the field still holds -1.
	 */
	int galleryIndex = -1;
	private int lastIndex = -1;
	/**
	 * While true, sms and smsto links and every link not matched by an earlier scheme check go
	 * through the external branches of handleUrl.
	 */
	private boolean externalLinksEnabled = true;
	/**
	 * True from onPageStarted until onPageFinished, so onCreateOptionsMenu can show the spinner
	 * when the menu is built while a page is still loading.
	 */
	private boolean loading = false;
	/**
	 * While false, the geolocation setting is never turned on and the chrome client denies every
	 * location prompt at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives five zoom and viewport settings in onCreate together.
	 */
	private boolean zoomEnabled = true;
	/**
	 * True between onResume and onPause; showErrorDialog builds no dialog while it is false.
	 */
	private boolean resumed;

	/**
	 * Both location permissions are requested together under request code 1, the code
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions =
	{
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
	};

	/**
	 * Holds a page's location prompt while the system permission dialog or the rationale dialog is
	 * open; onRequestPermissionsResult answers it and then clears both fields.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	/**
	 * Static, so every instance of this activity shares one checker.
	 */
	private static ParentChecker parentChecker = new ParentChecker();

	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Custompage_1589855913_d15d23cde3_activity_title);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		if(galleryIndex == -1)
		{
			galleryIndex = GalleryIndexProvider.getIndex(this);
		}

		setToolbarTitle(R.string.Custompage_1589855913_d15d23cde3_activity_title);

		// CookieSyncManager.getInstance() fails unless createInstance has run, and onPageFinished,
		// onPause and onResume all call getInstance().
		CookieSyncManager.createInstance(this);

		webView = this.findViewById(R.id.webView1);

		webView.setWebChromeClient(new PageChromeClient());

		if (geolocationEnabled)
		{
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new PageViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
		// Enables the support for PopUp Windows
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLightTouchEnabled(true);

		// Sqlite DB enabled
		webView.getSettings().setDatabaseEnabled(true);

		// Database files go under the app's own data folder, built from the package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

		// Enable the DOM Storage Support
		webView.getSettings().setDomStorageEnabled(true);

		// Mixed-content mode and third-party cookie settings exist only from API 21, hence the
		// version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		// Enables Flash Support
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) 
		{
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// Built-in pinch zoom stays on while the on-screen zoom buttons stay hidden; wide viewport
		// plus overview mode fit the page to the screen width.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new DownloadListener()
		{
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength)
			{
				// Hands the download URL and MIME type to any app that can view them; if none can,
				// the URL opens in the browser instead.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri data = Uri.parse(url);
				intent.setDataAndType(data, mimetype);

				try
				{
					startActivity(intent);
				}
				catch(ActivityNotFoundException e)
				{
					DeviceCapabilities.openInBrowser(webView.getContext(), url);
				}
			}
		});

		String urlParam = "";

		Intent intent = getIntent();

		if (intent != null)
		{
			urlParam = intent.getStringExtra("com.ixlerel.dev19481.app747028.NAVIGATION_PAGE");
		}

		if (urlParam != null && !urlParam.equals(""))
		{
			String urlFromIntent = "file:///android_asset/Custompage_1589855913_d15d23cde3" + urlParam;
			webView.loadUrl(urlFromIntent);
		}
		else
		{
			// This is to handle the orientation change.
			// In such a case the webview is already loaded and hence we just restore 
			// and redisplay.
			if (savedInstanceState != null)
			{
				webView.restoreState(savedInstanceState);
			}
			else
			{       
				// First launch with no extra and no saved state loads the page named by the string
				// resource.
				webView.loadUrl(getString(R.string.Custompage_1589855913_d15d23cde3_webview_content));
			}
		}

		LinearLayout adContainer = this.findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adContainer, com.ixlerel.dev19481.app747028.ads.AdPlacement.CONTENT);
	}

	/**
	 * The WebChromeClient serves as a handler for javascript dialogs, favicons, titles, etc.
	 */
	final class PageChromeClient extends WebChromeClient
	{
		@Override
		// Provides the Database Quota
		public void onExceededDatabaseQuota(
			String url, 
			String databaseIdentifier, 
			long currentQuota, 
			long estimatedSize, 
			long totalUsedQuota, 
			WebStorage.QuotaUpdater quotaUpdater
		)
		{
			// Grants twice the estimated size; an estimate of 5 MB yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		// Provides Geolocation Support
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
		{
			if (geolocationEnabled)
			{
				// Here we check if we have Location Permisions.
				if (ContextCompat.checkSelfPermission(Custompage_1589855913_d15d23cde3.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(Custompage_1589855913_d15d23cde3.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				{
					// Allows this origin without asking the WebView to remember the choice.
					callback.invoke(origin, true, false);
				}
				else
				{
					geoCallback = callback;
					geoOrigin = origin;

					// When neither permission needs an explanation, the system dialog is requested
					// directly; otherwise an explanation dialog comes first and its OK button
					// makes the same request.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1589855913_d15d23cde3.this, Manifest.permission.ACCESS_FINE_LOCATION) 
						&& !ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1589855913_d15d23cde3.this, Manifest.permission.ACCESS_COARSE_LOCATION))
					{
						ActivityCompat.requestPermissions(Custompage_1589855913_d15d23cde3.this, locationPermissions, 1);
					}
					else
					{
						String message = getString(R.string.location_permission_request);

						DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								// OK leads on to the system request, while Cancel and dismissing
								// the dialog both deny the stored origin.
								switch (which)
								{
									case DialogInterface.BUTTON_POSITIVE:
									{
										ActivityCompat.requestPermissions(Custompage_1589855913_d15d23cde3.this, locationPermissions, 1);
										break;
									}
									case DialogInterface.BUTTON_NEGATIVE:
									{
										geoCallback.invoke(geoOrigin, false, false);
										break;
									}
									default:
									{
										break;
									}
								}
							}
						};

						DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener()
						{
							public void onCancel(DialogInterface dialog)
							{
								geoCallback.invoke(geoOrigin, false, false);
							}
						};

						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage_1589855913_d15d23cde3.this)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, onClickListener)
							.setNegativeButton(android.R.string.cancel, onClickListener);

						dialogBuilder.setOnCancelListener(onCancelListener);

						dialogBuilder.create().show();
					}
				}
			}
			else
			{
				// Location is switched off for this page, so every prompt is denied.
				callback.invoke(origin, false, false);
			}
		}
	}
	
	@Override
	public void onDelayedAdLoad() 
	{
		super.onDelayedAdLoad();

		// Loads the content ad again into the same container that onCreate used.
		LinearLayout adContainer = this.findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adContainer, com.ixlerel.dev19481.app747028.ads.AdPlacement.CONTENT);
	}

    /**
     * Handles page loading, load errors and the routing of links.
     */
    final class PageViewClient extends WebViewClient
	{
		/**
		 * Last URL handled by handleUrl; when an about:blank load replaces a link, handleUrl uses
		 * this value to redo that link.
		 */
		String lastUrl = "";

		private void showErrorDialog(final WebView view, String url)
		{
			// Acts only when the error is for the page URL in currentUrl, so errors for any other
			// URL, such as a sub-resource, are ignored.
			if (currentUrl != null && currentUrl.equals(url))
			{
				// onPageStarted skips about:blank, so currentUrl still holds the failing URL for
				// Retry and for refresh, and onPageFinished clears history so back cannot return
				// to the blank page.
				view.loadUrl("about:blank");

				// The page is still blanked, but no dialog is shown while the activity is paused
				// or finishing.
				if (!resumed || isFinishing())
				{
					return;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1589855913_d15d23cde3.this);

				builder.setTitle("No Internet connection");
				builder.setMessage("Please check your connection and try again.");

				builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						if (currentUrl  != null)
						{
							view.loadUrl(currentUrl);
						}
					}
				});

				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						dialog.dismiss();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
		{
			// Destroys and drops the dead WebView; the other methods check webView for null before
			// using it.
			if (webView != null)
			{
				webView.destroy();
				webView = null;
			}

			// Returning true reports the crash as handled, so the system does not kill the app's
			// process.
			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			if (!url.equals("about:blank"))
			{
				currentUrl = url;
			}
			// used to display progress bar
			loading = true;
			// Swaps the refresh menu item for a progress spinner until onPageFinished restores it.
			startRefreshing();
		}

		public void onPageFinished(WebView view, String url)
		{
			loading = false;

			if(refreshItem != null) 
			{
				MenuItemCompat.setActionView(refreshItem, null);
			}

			// Writes cookies from memory to storage after each page.
			CookieSyncManager.getInstance().sync();

			if (url.equals("about:blank"))
			{
				view.clearHistory();
			}
		}

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			showErrorDialog(view, failingUrl);
        }

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
			error.getErrorCode();

			// Passes the failing request's URL on, so the same currentUrl check applies to both
			// error callbacks.
			String failingUrl = request.getUrl().toString();
			showErrorDialog(view, failingUrl);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			return super.shouldInterceptRequest(view, url);
		}

		public void onLoadResource(WebView view, String url)
		{

		}

		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// A null or empty URL is consumed: true stops the WebView from loading anything.
			if (url == null || url.equals(""))
			{
				lastUrl = url;
				return true;
			}

			Uri uri = Uri.parse(url);
			return handleUrl(view, uri);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			Uri uri = request.getUrl();
			return handleUrl(view, uri);
		}
		
		/**
		 * Records lastUrl before trying, so it changes even if no app can open the link; any
		 * exception shows the toast when the id is nonzero and returns false, a value the callers
		 * ignore.
		 */
		private boolean openExternal(String action, Uri uri, int errorMessageId)
		{
			lastUrl = uri.toString();

			try
			{
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception e)
			{
				if (errorMessageId != 0)
				{
					Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
				}

				return false;
			}
		}

		private boolean openIntent(Uri uri, String scheme)
		{
			// Like openExternal, but the intent comes from DeviceCapabilities.buildSmsIntent and
			// every failure shows the same toast.
			lastUrl = uri.toString();

			try
			{
				Intent intent = DeviceCapabilities.buildSmsIntent(uri, scheme);
				startActivity(intent);
				return true;
			}
			catch (Exception e)
			{
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * True means the WebView must not load the URL because it was handled here; false lets the
		 * WebView load it. The checks run in order, and while externalLinksEnabled is true the
		 * general external branch catches every remaining link, so the asset, about:blank and
		 * final branches run only when it is false.
		 */
		private boolean handleUrl(final WebView view, Uri uri)
		{
			String scheme = uri.getScheme();
			String url = uri.toString();

			boolean internalLink = UrlChecker.isAppLink(uri);

			if (internalLink)
			{
				if (!DeviceCapabilities.openAppLink(Custompage_1589855913_d15d23cde3.this, uri))
				{
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlChecker.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();
				return true;
			}
			else if ("tel".equals(scheme))
			{
				// This will bring up the Dialer
				uri = UriBuilder.withCode(UrlChecker.getPhoneUri(uri), 5432);
				openExternal(Intent.ACTION_DIAL, uri, R.string.dialer_not_available);
				return true;
			}
			else if (externalLinksEnabled && ("sms".equals(scheme) || "smsto".equals(scheme)))
			{
				uri = UriBuilder.withCode(uri, 5432);
				openIntent(uri, scheme);
				return true;
			}
			else if ("mailto".equals(scheme))
			{
				// This will bring up the email editor
				uri = UriBuilder.withCode(uri, 5418);
				openExternal(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
				return true;
			}
			else if ("geo".equals(scheme))
			{
				// This will bring up a maps app
				uri = UriBuilder.withCode(uri, 5418);
				openExternal(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if ("market".equals(scheme))
			{
				uri = UriBuilder.withCode(uri, 5432);
				openExternal(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if ("vnd.youtube".equals(scheme))
			{
				uri = UriBuilder.withCode(uri, 5383);
				openExternal(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
				return true;
			}
			else if (externalLinksEnabled)
			{
				String urlLink = null;
				Uri newUri = null;

				try
				{
					// Links UrlChecker marks for the WebView return false and load in place; any
					// other link is normalized and opened in the browser.
					if (UrlChecker.shouldLoadInWebView(uri))
					{
						lastUrl = url;
						return false;
					}

					newUri = UriBuilder.normalize(uri);
					urlLink = newUri.toString();

					try
					{
						DeviceCapabilities.openInBrowser(view.getContext(), urlLink);
					}
					catch (ActivityNotFoundException e)
					{
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastUrl = urlLink;
					return true;
				}
				catch (Exception e)
				{
					// The toast names the URI being handled: the original if it belongs in the
					// WebView, the normalized one if normalizing worked, otherwise the original;
					// the link still counts as handled, so the WebView never loads it.
					if (UrlChecker.shouldLoadInWebView(uri))
					{
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlChecker.formatForDisplay(UrlChecker.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
						lastUrl = url;
					}
					else if (newUri != null)
					{
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlChecker.getDisplayUrl(newUri)), Toast.LENGTH_SHORT).show();
						lastUrl = urlLink;
					}
					else
					{
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlChecker.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
						lastUrl = url;
					}

					return true;
				}
			}
			else if ("file:///android_asset/webkit/".equals(url))
			{
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(url))
			{
				// Parses the link that was handled before the blank page; with no scheme, the
				// previous scheme value is kept.
				uri = Uri.parse(lastUrl);

				if (uri != null)
				{
					scheme = uri.getScheme();
				}

				// These are the schemes handleUrl sends to other apps, so they are dispatched
				// again rather than loaded into the WebView.
				boolean shouldHandleAgain = "andromo".equals(scheme) 
					|| "tel".equals(scheme) 
					|| "mailto".equals(scheme) 
					|| "geo".equals(scheme) 
					|| "market".equals(scheme) 
					|| "vnd.youtube".equals(scheme) 
					|| "sms".equals(scheme)
					|| "smsto".equals(scheme);

				// Captured URL was overwritten by an about:blank and hence we try with the previous
				// one to ensure we handle something that was being handled before. 
				if (shouldHandleAgain)
				{
					handleUrl(view, uri);
				}
				else
				{
					// Any other earlier link reloads in the WebView.
					view.loadUrl(lastUrl);
				}

				return true;
			}
			else
			{
				lastUrl = url;
				return false;
			}
		}
    }

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Skipped after a render crash has dropped the WebView; onCreate restores this state when
		// no intent extra is given.
		if (webView != null)
		{
			webView.saveState(outState);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Only the location request with a prompt still pending is handled here; every other
		// result goes to the superclass.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null)
		{
			boolean allowed = false;

			// An empty result array, as from an interrupted request, counts as denied; {GRANTED,
			// DENIED} also denies, because one refusal is enough.
			if (grantResults.length>0)
			{
				allowed = true;

				for (int results : grantResults)
				{
					// if any is not granted then disallow
					if (results != PackageManager.PERMISSION_GRANTED)
					{
						allowed = false;
						break;
					}
				}
			}

			// Answers the page and then clears the pending prompt so that a later result cannot
			// reuse it.
			geoCallback.invoke(geoOrigin, allowed, false);

			geoCallback = null;
			geoOrigin = null;
		}
		else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	protected final void startRefreshing()
	{
		// Does nothing before the options menu exists; onCreateOptionsMenu calls this again if a
		// page is still loading.
		if(refreshItem != null)
		{
			MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back steps through WebView history first and leaves the activity only when there is no
		// earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) 
		{
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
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
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Kept so the page callbacks can swap this item between the spinner and its normal icon.
		this.refreshItem = menu.findItem(R.id.refresh);

		if (loading)
		{
			startRefreshing();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.refresh)
		{
			if (webView != null)
			{
				// After an error, currentUrl still holds the failing URL rather than about:blank,
				// so refresh retries the real page; reload() is used only when no page has started
				// yet.
				if (currentUrl != null)
				{
					webView.loadUrl(currentUrl);
				}
				else
				{
					webView.reload();
				}
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}
  
	@Override
	public void onPause()
	{
		super.onPause();

		// Pauses the WebView through the reflection helper and stops cookie syncing; clearing
		// resumed stops new error dialogs.
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();
		this.resumed = false;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Mirrors onPause: resumes the WebView and cookie syncing, then allows error dialogs
		// again.
		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();

		this.resumed = true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Looks up a public no-argument WebView method by name and calls it on the current WebView,
	 * and does nothing when the WebView has been dropped.
	 */
	private void invokeWebViewMethod(String name)
	{
		if (webView != null)
		{
			try
			{
				// Calls the named WebView method via reflection
				Method m = WebView.class.getMethod(name);
				m.invoke(webView);
			}
			// Any failure is ignored and the method is simply not called.
			catch (NoSuchMethodException e)
			{
			}
			catch (IllegalAccessException e)
			{
			}
			catch (InvocationTargetException e)
			{
			}
		}
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Custom Page";
	}
}
