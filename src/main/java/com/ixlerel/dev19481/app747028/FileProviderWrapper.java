/*
 * Subclasses FileProvider with no changes, so it behaves exactly like it.
 */
package com.ixlerel.dev19481.app747028;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
