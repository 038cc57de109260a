/*
 * Holds one hardware-encoding flag for a streaming parameter context; the constructor only records
 * the owner, so the flag starts false.
 */
package com.netease.LSMediaCapture;

public class lsMediaCapture$LSLiveStreamingParaCtx$HardWareEncEnable {
    public boolean hardWareEncEnable;
    final lsMediaCapture$LSLiveStreamingParaCtx owner;

    public lsMediaCapture$LSLiveStreamingParaCtx$HardWareEncEnable(lsMediaCapture$LSLiveStreamingParaCtx ctx) {
        this.owner = ctx;
    }
}
