/*
 * A ViewPager that only adds the currentPhotoView field, which the viewers set and clear; the
 * paging itself is ViewPager's. Its two constructors let it be built in code or from XML.
 */
package com.ixlerel.dev19481.app747028;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewers' pager of photos.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The photo view of the page on screen; the viewers clear it when the page changes.
     */
    View currentPhotoView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
