/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR reads nothing, so every
 * item passed through a Parcel arrives as a new, empty item.
 */
package com.ixlerel.dev19481.app747028;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item that an audio service reports as playing. This app has no audio service.
 */
public class AudioItem implements Parcelable {

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            // Only sizes the array; its slots stay null.
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
