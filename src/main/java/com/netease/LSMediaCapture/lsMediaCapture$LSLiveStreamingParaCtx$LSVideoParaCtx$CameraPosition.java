/*
 * Holds the camera position for a video parameter context; it starts at 0, the value of
 * CAMERA_POSITION_BACK in lsMediaCapture.
 */
package com.netease.LSMediaCapture;

public class lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$CameraPosition {
    public int cameraPosition;
    final lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx owner;

    public lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx$CameraPosition(lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx ctx) {
        this.owner = ctx;
    }
}
