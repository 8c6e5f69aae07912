/*
 * Holds only the PlaybackState enum; the private constructor keeps the class from being
 * instantiated.
 */
package com.ixlerel.dev19481.app747028;

/**
 * The states that an audio service reports. This app has no audio service.
 */
public final class AudioPlayback {

    public enum PlaybackState {
        Paused, Playing, Preparing, Stopped
    }

    private AudioPlayback() {
    }
}
