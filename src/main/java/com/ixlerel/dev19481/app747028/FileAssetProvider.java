/*
 * Serves files bundled in the app's assets to other apps through content URIs, using the URI path
 * without its leading slash as the asset path. query describes one asset in a single row of name,
 * optional size, a fixed JPEG MIME type and data columns. openAssetFile and openTypedAssetFile
 * return a descriptor from AssetManager.openFd. Insert, update and delete change nothing. onCreate
 * must set assets before any other method runs.
 */
package com.ixlerel.dev19481.app747028;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A custom ContentProvider for sharing asset files.
 */
public class FileAssetProvider extends ContentProvider
{
    private AssetManager assets;

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return (true);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return (0);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, whatever the asset actually holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return (null);
    }

    /**
     * Describes the asset named by the URI path; the size column is left out when the size is unknown.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Drops the leading slash, so the path "/img/a.jpg" becomes the asset path "img/a.jpg".
        String assetPath = uri.getPath().substring(1);
        long size = 0;
        AssetFileDescriptor afd = null;

        if (assetPath != null) {
            try {
                // The descriptor is opened only to read its length and is closed in the finally
                // block; openFd throws IOException for a missing asset or one stored compressed,
                // which leaves size at 0.
                afd = assets.openFd(assetPath);

                if (afd != null) {
                    size = afd.getLength();
                }

            } catch (IOException e) {
            } finally {
                if (null != afd) {
                    try {
                        afd.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        // The caller's projection is replaced. A size of 0, from a failed open or an empty asset,
        // drops the _size column, so the row then holds three values instead of four.
        if (size == 0) {
            projection = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            projection = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }

        MatrixCursor cursor = new MatrixCursor(projection);

        if (size == 0) {
            // Both the display name and _data take the last path segment, for example "a.jpg" for
            // "/img/a.jpg".
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment(),
            });
        } else {
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(), Long.valueOf(size), "image/jpeg", uri.getLastPathSegment(),
            });
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return (0);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
        try {
            // The returned descriptor belongs to the caller, who must close it.
            return assets.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
        try {
            // mimeTypeFilter and opts are ignored, so this does the same lookup as openAssetFile.
            return assets.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
    }

    private static String buildOpenError(Uri uri) {
        // Formats the unable_to_open_file string resource with the URI.
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
