/*
 * Records mono 16-bit PCM from the microphone on its own thread and hands fixed-size byte blocks
 * to an lsAudioCaptureHandler. The caller sets the sample rate, starts the thread and toggles
 * setRecord to gate delivery. Interrupting the thread ends the loop, after which run stops and
 * releases the recorder.
 */
package com.netease.LSMediaCapture;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class lsAudioCapture extends Thread {
    private lsAudioCaptureHandler mLSAudioCaptureHandler;

    private AudioRecord mLSAudioRecord = null;
    private byte[] sampleBuffer;
    private int mSampleRate = 44100;//44.1K
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    private int bitRate = 64000;
    private int audioFrameLength = 2048;
    private boolean isRecord = false;
    private int mBufferSize = 0;

    public lsAudioCapture(lsAudioCaptureHandler handler) {
        mLSAudioCaptureHandler = handler;
    }

    @Override
    public void run () {
        // Only these four rates are accepted; any other rate is error code 1, raised before any
        // audio object exists.
        if (mSampleRate != 8000 && mSampleRate != 16000 && mSampleRate != 22050 && mSampleRate != 44100) {
            mLSAudioCaptureHandler.onAudioError(1,"sampleRate not support.");
            return;
        }
        int min = AudioRecord.getMinBufferSize(mSampleRate, channelConfig,
                audioEncoding);
        if (AudioRecord.ERROR_BAD_VALUE == min){
            mLSAudioCaptureHandler.onAudioError(2,"parameters are not supported by the hardware.");
            return;
        }
        // The recorder buffer is five times the minimum. If that is under 4096 bytes, the read
        // loop is skipped and the recorder is stopped without an error.
        int max = min * 5;
        mLSAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, mSampleRate,
                channelConfig, audioEncoding, max);

        if (null == mLSAudioRecord) {
            mLSAudioCaptureHandler.onAudioError(3,"new AudioRecord failed.");
            return;
        }
        try {
            mLSAudioRecord.startRecording();
        } catch (IllegalStateException e){
            mLSAudioCaptureHandler.onAudioError(0,"startRecording failed.");
            return;
        }
        if (max >= audioFrameLength * 2){ // audioFrameLength*2 / 44.1k , 8bit : 92ms, 16bit: 46ms
            sampleBuffer = new byte[audioFrameLength * 2];
            mBufferSize = audioFrameLength;
            try {
                // Runs until the thread is interrupted. While isRecord is false it loops without
                // reading, so setRecord(false) pauses delivery but does not end the thread.
                while (!Thread.currentThread().isInterrupted()) {
                    if (isRecord) {
                        // Each read asks for 4096 bytes and passes on the returned byte count. The
                        // same sampleBuffer is overwritten by the next read, so the handler must
                        // copy any data it keeps.
                        int numberOfShort = mLSAudioRecord.read(sampleBuffer,0, audioFrameLength * 2);
                        if (numberOfShort > 0) {
                            mLSAudioCaptureHandler.receiveAudioData(sampleBuffer,numberOfShort);
                        }
                    }
                }
            } catch (Exception e) {
                String errString = "";
                if (e != null) {
                    errString = e.getMessage();
                }
                mLSAudioCaptureHandler.onAudioError(0,errString);
            }
        }

        mLSAudioRecord.stop();
        mLSAudioRecord.release();
        mLSAudioRecord = null;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    /**
     * Read once when run starts, so it takes effect only if called before start().
     */
    public void setSampleRate(int _sampleRate) {
        mSampleRate = _sampleRate;
    }
}
