/*
 * Groups the video settings of a streaming parameter context: three int-holder objects for codec,
 * camera position and orientation, plus frame rate, size and bitrate. The constructor sets only
 * the owner, so the holders stay null and the ints zero until the caller fills them.
 */
package com.netease.LSMediaCapture;

public class lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx {
    public lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$LSVideoCodecType codec;
    public lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$CameraPosition cameraPosition;
    public lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$CameraOrientation interfaceOrientation;
    public int fps;
    public int width;
    public int height;
    public int bitrate;
    final lsMediaCapture$LSLiveStreamingParaCtx owner;

    public lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx(lsMediaCapture$LSLiveStreamingParaCtx ctx) {
        this.owner = ctx;
    }
}
