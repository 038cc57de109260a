/*
 * Callback for AudioController state changes and numeric error codes.
 */
package com.netease.vshow.android.message;

public interface PlaybackListener {
    public void onStateChanged(int state);

    public void onError(int err);
}
