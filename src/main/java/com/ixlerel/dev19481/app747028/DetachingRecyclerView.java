package com.ixlerel.dev19481.app747028;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A {@link RecyclerView} that releases its adapter when it is detached from the window.
 */
public class DetachingRecyclerView extends RecyclerView {

    /**
     * Adapter references are released in onDetachedFromWindow, so every constructor only forwards
     * to RecyclerView.
     */
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null with removeAndRecycleExistingViews true drops the adapter and recycles current
        // views, so it does not outlive the window.
        swapAdapter(null, true);
    }
}
