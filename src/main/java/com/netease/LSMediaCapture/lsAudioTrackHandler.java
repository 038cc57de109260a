/*
 * Receives errors, decoded PCM to mix, and the end of the mix file from lsAudioTrack.
 */
package com.netease.LSMediaCapture;

public interface lsAudioTrackHandler {
    void onAudioError(int what, String msg);

    void MixAudioProcess(byte[] sampleBuffer, int len, boolean isPlayback, int PlaybackVolume);

    void onEndOfMixAudioFile();
}
