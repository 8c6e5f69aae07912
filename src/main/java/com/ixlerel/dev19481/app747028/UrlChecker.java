/*
 * Sorts links by scheme, comparing app links exactly and local schemes ignoring case. It also
 * shapes links for display: decoded, cut to 60 characters, or reduced to a bare phone number.
 */
package com.ixlerel.dev19481.app747028;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Sorts the custom page's links, and formats them for the user.
 */
public final class UrlChecker {

    private static final int MAX_DISPLAY_LENGTH = 60;

    private UrlChecker() {
    }

    /**
     * @return true for the app's own links (andromo:)
     */
    public static boolean isAppLink(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /**
     * @return true for the page's own local content, which stays in the WebView; web links and other
     * schemes go out
     */
    public static boolean shouldLoadInWebView(Uri uri) {
        String scheme = uri.getScheme();
        return "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)
                || "data".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme);
    }

    /**
     * @return the link as a person reads it, escapes decoded
     */
    public static String getDisplayUrl(Uri uri) {
        // Example: a%20b shows as "a b".
        return Uri.decode(uri.toString());
    }

    /**
     * @return the url cut to a length that a toast shows, for long links such as data: and javascript:
     */
    public static String formatForDisplay(String url) {
        if (url.length() <= MAX_DISPLAY_LENGTH) {
            return url;
        }
        // Example: a 61-character url keeps its first 59 characters and gains the ellipsis, 60 in
        // all; a url of 60 or fewer passes unchanged.
        return url.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
    }

    /**
     * @return the tel: Uri with the number alone, its visual separators dropped
     */
    public static Uri getPhoneUri(Uri uri) {
        // Example: tel:+1-555-010-0199 becomes tel:+15550100199; the scheme-specific part arrives
        // decoded.
        return Uri.fromParts("tel", PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()), null);
    }
}
