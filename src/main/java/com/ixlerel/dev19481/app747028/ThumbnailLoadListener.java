/*
 * Pairs one ImageView with the path it was created for, and applies the loaded image only while
 * the view still waits for that path.
 */
package com.ixlerel.dev19481.app747028;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Hands a loaded gallery image to its view. The binder tags the view with the path it waits for; a
 * view recycled for another path in the meantime keeps its new image.
 */
public class ThumbnailLoadListener {

    private final ImageView view;
    private final String path;

    public ThumbnailLoadListener(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // Example: a view that has been retagged b.jpg ignores the image for a.jpg; clearing the
        // tag marks the view as served.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
