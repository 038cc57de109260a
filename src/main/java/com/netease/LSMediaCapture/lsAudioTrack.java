/*
 * Decodes a mix audio file and plays it, on a thread that the caller configures through setters
 * and then starts. run builds an extractor, a decoder and an AudioTrack, then loops: it feeds
 * compressed samples in, drains PCM out and writes it to the track. When routed to the earpiece,
 * it also passes each chunk to the handler's MixAudioProcess. The pause, volume and route fields
 * are read on every pass, so changes apply mid-playback. On a normal exit everything is released
 * and onEndOfMixAudioFile fires; setup failures report onAudioError instead and return.
 */
package com.netease.LSMediaCapture;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Playback thread: decodes track 0 of the mix file, plays it as mono or stereo 16-bit PCM, and hands each
 * decoded chunk to the handler for mixing.
 */
public class lsAudioTrack extends Thread {

    private lsAudioTrackHandler mLSAudioTrackHandler;

    protected MediaExtractor  extractor;
    protected MediaCodec codec;
    protected AudioTrack audioTrack;

    /**
     * Incremented once per input-buffer dequeue attempt.
     */
    protected int bufIndexCheck;
    protected int lastInputBufIndex;
    public final String LOG_TAG = "NeteaseLiveStream";

    /**
     * Decoded chunks reach the handler only when this equals AudioRouteEarPiece, the default.
     */
    private int mRouteMode = AudioRouteEarPiece;
    /**
     * run logs only when mLogLevel is at least LS_LOG_INFO (4). mLogLevel starts at 0, so nothing
     * is logged until setLogLevel raises it.
     */
    public static final int LS_LOG_QUIET   = 0;
    public static final int LS_LOG_ERROR   = 1;
    public static final int LS_LOG_WARNING = 2;
    public static final int LS_LOG_INFO    = 4;
    public static final int LS_LOG_DEBUG   = 8;
    public static final int LS_LOG_DETAIL  = 16;
    public static final int LS_LOG_RESV    = 32;
    public static final int LS_LOG_LEVEL_COUNT = 6;
    public static final int LS_LOG_DEFAULT = 2;

    private int mLogLevel;

    protected int inputBufIndex;
    private String mMixAudioFilePath;
    /**
     * Forwarded unchanged as the PlaybackVolume argument of MixAudioProcess.
     */
    private int mMixAudioVolume = 0;
    private boolean mMixAudioPause = false;

    public static final int AudioRouteEarPiece = 0;
    public static final int AudioRouteLouderSpeaker = 1;
    public static final int AudioRouteBluetooth = 2;

    public lsAudioTrack(lsAudioTrackHandler handler) {
        mLSAudioTrackHandler = handler;
    }


    @Override
    @SuppressLint("NewApi")
    @TargetApi(16)
    public void run(){

        // A bad or missing source is error code 1, reported before any decoder or track is
        // created.
        extractor = new MediaExtractor();
        try {
            extractor.setDataSource(mMixAudioFilePath);
        } catch (Exception e) {
            mLSAudioTrackHandler.onAudioError(1, "can not find play data source.");
            return;
        }

        // Only track 0 is used; it is selected before the loop so readSampleData draws from it.
        MediaFormat format = extractor.getTrackFormat(0);
        String mime = format.getString(MediaFormat.KEY_MIME);

        try {
            codec = MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            e.printStackTrace();
            extractor.release();
            mLSAudioTrackHandler.onAudioError(1, "can not create play decoder.");
            return;
        }
        // Configured without a surface or crypto, so output stays in the ByteBuffers that are read
        // below.
        codec.configure(format, null, null, 0);
        codec.start();
        // Buffers are indexed by the ints returned from dequeue; the output array is refreshed
        // when the codec reports INFO_OUTPUT_BUFFERS_CHANGED.
        ByteBuffer[] codecInputBuffers  = codec.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();


        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // Output is mono for a mono file and stereo otherwise.
        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int audioOutFormat = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufsize = AudioTrack.getMinBufferSize(sampleRate, audioOutFormat,
                AudioFormat.ENCODING_PCM_16BIT);

        // MODE_STREAM makes write block until the track has room, which paces decoding to
        // real-time playback.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                audioOutFormat, AudioFormat.ENCODING_PCM_16BIT, bufsize,
                AudioTrack.MODE_STREAM);

        audioTrack.play();

        extractor.selectTrack(0);

        // start decode loop
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        final long kTimeOutUs = 10000;
        boolean sawInputEOS = false;
        boolean sawOutputEOS = false;
        int noOutputCounter = 0;
        // The loop quits after 50 straight passes with no non-empty output. Each pass waits at
        // most 10 ms for input and 10 ms for output, so a stalled decoder ends playback after
        // about one second.
        int noOutputCounterLimit = 50;


        while (!sawOutputEOS && noOutputCounter < noOutputCounterLimit) {
            // While paused, the loop sleeps in 500 ms steps and does no codec work.
            // noOutputCounter is left alone, so a long pause does not end playback.
            if(mMixAudioPause){
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            noOutputCounter++;
            // read a buffer before feeding it to the decoder
            if (!sawInputEOS)
            {
                inputBufIndex = codec.dequeueInputBuffer(kTimeOutUs);
                bufIndexCheck++;

                if (inputBufIndex >= 0) {
                    ByteBuffer dstBuf = codecInputBuffers[inputBufIndex];
                    int sampleSize = extractor.readSampleData(dstBuf, 0);
                    long presentationTimeUs = 0;
                    // A negative size means the extractor is out of samples. An empty buffer is
                    // still queued, with the EOS flag, so the decoder flushes its remaining frames
                    // and later flags EOS on output.
                    if (sampleSize < 0) {
                        if(mLogLevel >= LS_LOG_INFO) {
                            Log.d(LOG_TAG, "netease livestreaming:info:saw input EOS.");
                        }
                        sawInputEOS = true;
                        sampleSize = 0;
                    } else {
                        presentationTimeUs = extractor.getSampleTime();
                    }
                    final int flags = sawInputEOS ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0;
                    codec.queueInputBuffer(inputBufIndex,
                            0,
                            sampleSize,
                            presentationTimeUs,
                            flags);
                    // Advance only after a real sample was queued.
                    if (sawInputEOS == false) {
                        extractor.advance();
                    }

                } else {
                    if(mLogLevel >= LS_LOG_INFO) {
                        Log.e(LOG_TAG, "netease livestreaming:info:inputBufIndex " + inputBufIndex);
                    }
                }
            } // !sawInputEOS
            // decode to PCM and push it to the AudioTrack player
            int res = codec.dequeueOutputBuffer(info, kTimeOutUs);

            // A non-negative result is an output buffer index holding decoded PCM.
            if (res >= 0) {
                if(mLogLevel >= LS_LOG_INFO) {
                    Log.d(LOG_TAG, "netease livestreaming:info:got frame, size " + info.size + "/" + info.presentationTimeUs);
                }
                if (info.size > 0)  {
                    // Only output that carries data resets the stall counter; empty buffers do
                    // not.
                    noOutputCounter = 0;
                }

                int outputBufIndex = res;
                ByteBuffer buf = codecOutputBuffers[outputBufIndex];

                // The chunk is a fresh copy, so the handler can keep it after the codec buffer is
                // reused.
                final byte[] chunk = new byte[info.size];
                buf.get(chunk);
                buf.clear();
                if(chunk.length > 0){
                    audioTrack.write(chunk, 0, chunk.length);

                    if(mLogLevel >= LS_LOG_INFO) {
                        Log.d(LOG_TAG, "netease livestreaming:info:chunk.length is "+chunk.length);
                    }

                    // isPlayback is passed as true; for other routes the chunk is played but not
                    // sent to the handler.
                    if(mRouteMode == lsAudioTrack.AudioRouteEarPiece)
                        mLSAudioTrackHandler.MixAudioProcess(chunk,chunk.length,true,mMixAudioVolume);
                }
                // The buffer must be returned, or the decoder runs out of output buffers; false
                // because there is no surface to render to.
                codec.releaseOutputBuffer(outputBufIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (mLogLevel >= LS_LOG_INFO) {
                        Log.d(LOG_TAG, "netease livestreaming:info:saw output EOS.");
                    }
                    sawOutputEOS = true;
                }
            } else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                codecOutputBuffers = codec.getOutputBuffers();
                if (mLogLevel >= LS_LOG_INFO) {
                    Log.d(LOG_TAG, "netease livestreaming:info:output buffers have changed.");
                }
            } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat outFormat = codec.getOutputFormat();
                if (mLogLevel >= LS_LOG_INFO) {
                    Log.d(LOG_TAG, "netease livestreaming:info:output format has changed to " + outFormat);
                }
            } else {
                if (mLogLevel >= LS_LOG_INFO) {
                    Log.d(LOG_TAG, "netease livestreaming:info:dequeueOutputBuffer returned " + res);
                }
            }

        }

        // The extractor, codec and AudioTrack are all released here.
        codec.stop();
        // Teardown runs after EOS or a stall.
        codec.release();
        codec = null;
        extractor.release();
        extractor = null;
        if(audioTrack != null)
        {
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }

        // Fires only on this path; the early returns after setup errors report onAudioError
        // instead.
        mLSAudioTrackHandler.onEndOfMixAudioFile();
        if(mLogLevel >= LS_LOG_INFO) {
            Log.d(LOG_TAG, "netease livestreaming:info:stopping...");
        }

    }

    public void setLogLevel(int nLogLevel){
        mLogLevel = nLogLevel;
    }

    /**
     * Read once at the start of run, so it must be set before start().
     */
    public void setMixAudioFilePath(String path){
        mMixAudioFilePath = path;
    }

    public void setMixAudioPause(boolean isPause){
        mMixAudioPause = isPause;
    }

    public void setMixAudioVolume(int volume){
        mMixAudioVolume = volume;
    }

    public void setRouteMode(int mode){
        mRouteMode = mode;
    }
}
