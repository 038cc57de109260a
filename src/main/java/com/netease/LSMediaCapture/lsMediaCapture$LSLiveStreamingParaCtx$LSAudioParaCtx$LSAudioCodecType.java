/*
 * Holds the audio codec number for an audio parameter context; it starts at 0, which equals
 * LS_AUDIO_CODEC_AAC in lsMediaCapture.
 */
package com.netease.LSMediaCapture;

public class lsMediaCapture$LSLiveStreamingParaCtx$LSAudioParaCtx$LSAudioCodecType {
    public int audioCODECType;
    final lsMediaCapture$LSLiveStreamingParaCtx$LSAudioParaCtx owner;

    public lsMediaCapture$LSLiveStreamingParaCtx$LSAudioParaCtx$LSAudioCodecType(lsMediaCapture$LSLiveStreamingParaCtx$LSAudioParaCtx ctx) {
        this.owner = ctx;
    }
}
