/*
 * Groups the audio settings of a streaming parameter context: a codec holder plus encoding, sample
 * rate, channel, bitrate and frame-size ints. The constructor sets only the owner, so codec stays
 * null until the caller assigns one.
 */
package com.netease.LSMediaCapture;

public class lsMediaCapture$LSLiveStreamingParaCtx$LSAudioParaCtx {
    public lsMediaCapture$LSLiveStreamingParaCtx$LSAudioParaCtx$LSAudioCodecType codec;
    public int audioEncoding;
    public int samplerate;
    public int channelConfig;
    public int bitrate;
    public int frameSize;
    final lsMediaCapture$LSLiveStreamingParaCtx owner;

    public lsMediaCapture$LSLiveStreamingParaCtx$LSAudioParaCtx(lsMediaCapture$LSLiveStreamingParaCtx ctx) {
        this.owner = ctx;
    }
}
