/*
 * Holds the output stream type for a streaming parameter context; it defaults to 0, while
 * lsMediaCapture.RTMP is 1.
 */
package com.netease.LSMediaCapture;

public class lsMediaCapture$LSLiveStreamingParaCtx$OutputStreamType {
    public int outputStreamType;
    final lsMediaCapture$LSLiveStreamingParaCtx owner;

    public lsMediaCapture$LSLiveStreamingParaCtx$OutputStreamType(lsMediaCapture$LSLiveStreamingParaCtx ctx) {
        this.owner = ctx;
    }
}
