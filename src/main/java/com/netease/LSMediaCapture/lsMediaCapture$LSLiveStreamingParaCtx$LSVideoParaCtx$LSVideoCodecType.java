/*
 * Holds the video codec number for a video parameter context; it starts at 0, the value of
 * LS_VIDEO_CODEC_AVC in lsMediaCapture.
 */
package com.netease.LSMediaCapture;

public class lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$LSVideoCodecType {
    public int videoCODECType;
    final lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx owner;

    public lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$LSVideoCodecType(lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx ctx) {
        this.owner = ctx;
    }
}
