/*
 * Checks the static link helpers behind the custom page's routing. UrlChecker classifies and
 * formats links, UriBuilder.normalize fixes the case of the scheme and adds one when it is
 * missing, and DeviceCapabilities builds SMS intents. Each test calls these helpers directly on
 * parsed Uris, with no activity involved.
 */
package com.ixlerel.dev19481.app747028;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the custom page's link routing rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {

    @Test
    public void urlCheckerSortsAndFormatsLinks() {
        assertTrue(UrlChecker.isAppLink(Uri.parse("andromo://Photogallery_1589845468_24063d7ad9")));
        assertFalse(UrlChecker.isAppLink(Uri.parse("https://andromo.com/")));
        // Asset files, about:, data: and javascript: links stay in the web view, while web and SMS
        // links must leave it.
        for (String local : new String[] {"file:///android_asset/a.html", "about:blank", "data:text/html,hi",
                "javascript:void(0)"}) {
            assertTrue(local, UrlChecker.shouldLoadInWebView(Uri.parse(local)));
        }
        for (String out : new String[] {"http://example.org/", "https://example.com/", "sms:5550100"}) {
            assertFalse(out, UrlChecker.shouldLoadInWebView(Uri.parse(out)));
        }
        // Spaces, parentheses and dashes are dropped from the number, and the leading plus is
        // kept.
        assertEquals("+15550100199",
                UrlChecker.getPhoneUri(Uri.parse("tel:+1 (555) 010-0199")).getSchemeSpecificPart());
        String shortUrl = "http://example.org/";
        assertEquals(shortUrl, UrlChecker.formatForDisplay(shortUrl));
        // A data: link made of a 15-character prefix and 100 x's, 115 characters in all, is cut to
        // 60 characters, the last one being an ellipsis; the 19-character http link is left as it
        // is.
        String shown = UrlChecker.formatForDisplay("data:text/html," + new String(new char[100]).replace('\0', 'x'));
        assertEquals(60, shown.length());
        assertTrue(shown, shown.startsWith("data:text/html,xxx") && shown.endsWith("\u2026"));
    }

    @Test
    public void normalizeLowerCasesTheSchemeAndAddsHttp() {
        // Only the scheme is lower-cased; the host and path keep their case.
        assertEquals("https://Example.com/A", UriBuilder.normalize(Uri.parse("HTTPS://Example.com/A")).toString());
        assertEquals("http://example.com/a", UriBuilder.normalize(Uri.parse("example.com/a")).toString());
    }

    @Test
    public void smsIntentWritesToTheNumberWithTheBody() {
        // The body query parameter is decoded, %20 becoming a space, into the sms_body extra, and
        // the data Uri keeps only the number.
        Intent sms = DeviceCapabilities.buildSmsIntent(Uri.parse("sms:+15550100199?body=Hello%20there"), "sms");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms", sms.getData().getScheme());
        assertEquals("+15550100199", sms.getData().getSchemeSpecificPart());
        assertEquals("Hello there", sms.getStringExtra("sms_body"));

        Intent smsto = DeviceCapabilities.buildSmsIntent(Uri.parse("smsto:5550100"), "smsto");
        assertEquals(Uri.fromParts("smsto", "5550100", null), smsto.getData());
        // When there is no body, no sms_body extra is set.
        assertNull(smsto.getStringExtra("sms_body"));
    }
}
