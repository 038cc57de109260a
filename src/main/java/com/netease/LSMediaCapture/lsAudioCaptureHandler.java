/*
 * Receives PCM blocks with their byte length, and numbered errors, from lsAudioCapture.
 */
package com.netease.LSMediaCapture;

public interface lsAudioCaptureHandler {
    void receiveAudioData(byte[] sampleBuffer, int len);

    void onAudioError(int what, String msg);
}
