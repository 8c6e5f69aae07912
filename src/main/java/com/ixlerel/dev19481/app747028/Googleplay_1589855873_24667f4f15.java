/*
 * Opens a store page named by this class's sublink string resource. Which link is built depends on
 * the store DeviceCapabilities detects: Amazon links from an ASIN, a link supplied by an
 * alternative store, or Google Play market and web links. Every branch passes openLink both an app
 * link and a web link.
 */
package com.ixlerel.dev19481.app747028;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1589855873_24667f4f15 {

    public void runIntent(Context context) {
        String link = context.getApplicationContext().getResources().getString(R.string.Googleplay_1589855873_24667f4f15_sublink);

        String intentLink = "", webLink = "";

        if (DeviceCapabilities.isAmazonStore()) {
            String asin = DeviceCapabilities.getAmazonAppId(link);
            // If no ASIN comes out of the link, no page opens and a short toast reports the
            // failure.
            if (asin.length() > 0) {
                intentLink = "amzn://apps/" + asin;
                webLink = "http://www.amazon.com/gp/mas/dl/" + asin;
                DeviceCapabilities.openLink(context, intentLink, webLink);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (DeviceCapabilities.isAlternativeStore()) {
            String query = DeviceCapabilities.getAlternativeStoreLink(context, link);
            // A null or empty result opens nothing and shows no message. Otherwise the same URL is
            // used for both links.
            if (query != null && !query.equals("")) {
                webLink = query;
                intentLink = webLink;
                DeviceCapabilities.openLink(context, intentLink, webLink);
            }
        } else {
            // Build default link.
            intentLink = "market://" + link;

            // Build case specific link.
            if (link.startsWith("details?") || link.startsWith("developer?")) {
                webLink = "http://play.google.com/store/apps/" + link;
            } else if (link.startsWith("dev?")) {
                // Links starting with "dev?" take the apps path, but over https.
                webLink = "https://play.google.com/store/apps/" + link;
            } else {
                // All remaining links are appended directly to the /store/ path.
                webLink = "http://play.google.com/store/" + link;
            }

            // Open link.
            DeviceCapabilities.openLink(context, intentLink, webLink);
        }
    }
}
