/*
 * Holds the output format number for a streaming parameter context; its default of 0 matches
 * lsMediaCapture.FLV.
 */
package com.netease.LSMediaCapture;

public class lsMediaCapture$LSLiveStreamingParaCtx$OutputFormatType {
    public int outputFormatType;
    final lsMediaCapture$LSLiveStreamingParaCtx owner;

    public lsMediaCapture$LSLiveStreamingParaCtx$OutputFormatType(lsMediaCapture$LSLiveStreamingParaCtx ctx) {
        this.owner = ctx;
    }
}
