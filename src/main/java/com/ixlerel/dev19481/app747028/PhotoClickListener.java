/*
 * One callback, given the index of the tapped photo.
 */
package com.ixlerel.dev19481.app747028;

/**
 * Told which photo of a gallery's index was tapped.
 */
public interface PhotoClickListener {

    void onPhotoClick(int index);
}
