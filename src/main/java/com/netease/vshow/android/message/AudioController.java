/*
 * Holds at most one MediaRecorder and one MediaPlayer, releases them on stop, completion or error,
 * and reports state changes and errors to an optional PlaybackListener; every stop path sets state
 * 0.
 */
package com.netease.vshow.android.message;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;

public class AudioController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    int state = 0;
    PlaybackListener listener = null;
    long recordStartTime = 0;
    int recordDuration = 0;
    File recordFile = null;
    MediaRecorder recorder = null;
    MediaPlayer player = null;

    /**
     * The listener hears only real changes, so repeated stops report once.
     */
    private void setState(int state) {
        if (state != this.state) {
            this.state = state;
            notifyState(this.state);
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    private void notifyError(int err) {
        if (listener != null) {
            listener.onError(err);
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
            // Whole seconds since recordStartTime, truncated: 2.9 s gives 2.
            recordDuration = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
            setState(0);
        }
    }

    public void stopPlaying() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            setState(0);
        }
    }

    public void stopAll() {
        stopRecording();
        stopPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stopAll();
    }

    /**
     * Releases the player without stopping it, reports error code 1, and returns true so
     * MediaPlayer treats the error as handled and does not also call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        stopRecording();
        if (player != null) {
            player.release();
            player = null;
        }
        setState(0);
        notifyError(1);
        return true;
    }
}
