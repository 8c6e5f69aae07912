/*
 * Answers device and installer questions through the application that AndromoApplication holds, so
 * those need no context of their own; the link helpers take the caller's context instead. The
 * store links share one parser, getDetailsPackage. openLink, openAppLink and buildSmsIntent turn
 * links into started screens or intents.
 */
package com.ixlerel.dev19481.app747028;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * What the device and the store that installed the app allow, and the intents that open links.
 */
public final class DeviceCapabilities {

    private static final String GOOGLE_PLAY_INSTALLER = "com.android.vending";
    private static final String AMAZON_INSTALLER = "com.amazon.venezia";
    private static final String NAVIGATION_PAGE = "com.ixlerel.dev19481.app747028.NAVIGATION_PAGE";

    private DeviceCapabilities() {
    }

    /**
     * @return true when this device does not let the app set a wallpaper
     */
    public static boolean isWallpaperRestricted() {
        // The wallpaper checks used below exist from API 24 on; older devices are always reported
        // as unrestricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    private static String getInstaller() {
        Context context = AndromoApplication.getInstance();
        // Null when no store is recorded, as for an app installed by hand; the installer checks
        // below then answer false.
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static boolean isAmazonStore() {
        return AMAZON_INSTALLER.equals(getInstaller());
    }

    /**
     * @return true when a store other than Google Play and Amazon's installed the app; an app with no
     * installer counts as Google Play's
     */
    public static boolean isAlternativeStore() {
        String installer = getInstaller();
        return installer != null && !GOOGLE_PLAY_INSTALLER.equals(installer) && !AMAZON_INSTALLER.equals(installer);
    }

    /**
     * @return the package that a details?id=&lt;package&gt; link names, else null
     */
    private static String getDetailsPackage(String link) {
        Uri uri = Uri.parse("market://" + link);
        String id = uri.getQueryParameter("id");
        return "details".equals(uri.getHost()) && id != null && id.length() > 0 ? id : null;
    }

    /**
     * @return Amazon's reference for a details?id=&lt;package&gt; link, "" for any other link
     */
    public static String getAmazonAppId(String link) {
        String id = getDetailsPackage(link);
        // Example: "details?id=com.a.b" becomes "android?p=com.a.b".
        return id != null ? "android?p=" + id : "";
    }

    /**
     * @return the market: link of a details?id= link, which other stores answer too; null for any
     * other link
     */
    public static String getAlternativeStoreLink(Context context, String link) {
        return getDetailsPackage(link) != null ? "market://" + link : null;
    }

    /**
     * Opens intentLink, or webLink when no app takes it, or tells that neither could be opened.
     */
    public static void openLink(Context context, String intentLink, String webLink) {
        try {
            // Each failure falls to the next step: first the intent link, then the web link, then
            // a short toast. Only ActivityNotFoundException is caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intentLink)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * @throws ActivityNotFoundException when no app opens the url
     */
    public static void openInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the screen that an andromo://&lt;SimpleClassName&gt;[/page path] link names, the path going
     * in the NAVIGATION_PAGE extra.
     *
     * @return false when the app has no such screen
     */
    public static boolean openAppLink(Activity activity, Uri uri) {
        Intent intent = new Intent();
        intent.setClassName(activity, activity.getPackageName() + "." + uri.getHost());
        // Resolving first means that a class the manifest does not declare gives false, not a
        // thrown exception.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        String page = uri.getPath();
        if (page != null && page.length() > 0) {
            intent.putExtra(NAVIGATION_PAGE, page);
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * @return the intent that writes a message to the number of an sms: or smsto: link, its body=
     * parameter as the text
     */
    public static Intent buildSmsIntent(Uri uri, String scheme) {
        // The scheme-specific part arrives already decoded. Example: smsto:5550100?body=Hi gives
        // the number 5550100 and sms_body Hi; with no ? the whole part is the number.
        String part = uri.getSchemeSpecificPart();
        int query = part.indexOf('?');
        String number = query < 0 ? part : part.substring(0, query);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(scheme, number, null));
        if (query >= 0) {
            // Prefixed so that the rest parses as a hierarchical query that getQueryParameter can
            // read.
            String body = Uri.parse("sms://message?" + part.substring(query + 1)).getQueryParameter("body");
            if (body != null) {
                intent.putExtra("sms_body", body);
            }
        }
        return intent;
    }
}
