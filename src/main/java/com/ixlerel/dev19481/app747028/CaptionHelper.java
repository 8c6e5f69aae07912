/*
 * Keeps one loader per application context, and in it a path-to-drawable map that only grows. load
 * answers from the map at once, or starts a Glide load whose result is stored and then handed to
 * the caller's ThumbnailLoadListener.
 */
package com.ixlerel.dev19481.app747028;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * The galleries' shared loader of their asset images: loads each with Glide once and keeps it.
 */
public class CaptionHelper {

    private static CaptionHelper instance;

    /**
     * The application context, never a screen's, so the static instance does not keep a closed
     * screen alive.
     */
    private final Context context;
    private final Map<String, BitmapDrawable> images = new HashMap<String, BitmapDrawable>();

    private CaptionHelper(Context context) {
        this.context = context;
    }

    /**
     * @return the application's loader
     */
    public static synchronized CaptionHelper getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context replaces the loader, and its cached images with it.
        if (instance == null || instance.context != application) {
            instance = new CaptionHelper(application);
        }
        return instance;
    }

    /**
     * @param assetPath the image's path in the assets
     * @return the image when it is already loaded, else null; the listener then gets it once loaded
     */
    public BitmapDrawable load(final String assetPath, final ThumbnailLoadListener listener) {
        BitmapDrawable image = images.get(assetPath);
        if (image != null) {
            return image;
        }
        Glide.with(context).load("file:///android_asset/" + assetPath).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                images.put(assetPath, loaded);
                listener.onImageLoaded(loaded);
            }
        });
        return null;
    }
}
