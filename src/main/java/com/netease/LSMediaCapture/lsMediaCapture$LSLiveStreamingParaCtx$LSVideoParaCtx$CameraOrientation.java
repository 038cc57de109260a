/*
 * Holds the interface orientation for a video parameter context; it starts at 0, the value of
 * CAMERA_ORIENTATION_PORTRAIT in lsMediaCapture.
 */
package com.netease.LSMediaCapture;

public class lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$CameraOrientation {
    public int interfaceOrientation;
    final lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx owner;

    public lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$CameraOrientation(lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx ctx) {
        this.owner = ctx;
    }
}
