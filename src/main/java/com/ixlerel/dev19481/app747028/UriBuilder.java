/*
 * Two helpers for links that leave the custom page; withCode returns its Uri untouched.
 */
package com.ixlerel.dev19481.app747028;

import android.net.Uri;

/**
 * Builds the Uris that the custom page hands to other apps.
 */
public final class UriBuilder {

    private UriBuilder() {
    }

    /**
     * @param code the analytics code of the link's kind; this build has no analytics service, so the
     *             Uri goes out as it names its target
     * @return the Uri to open
     */
    public static Uri withCode(Uri uri, int code) {
        return uri;
    }

    /**
     * @return a web link fit for a browser: its scheme in lower case, http:// before a link with none
     */
    public static Uri normalize(Uri uri) {
        if (uri.getScheme() == null) {
            return Uri.parse("http://" + uri.toString());
        }
        return uri.normalizeScheme();
    }
}
