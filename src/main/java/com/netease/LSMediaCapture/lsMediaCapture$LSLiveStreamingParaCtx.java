/*
 * Top-level parameter bundle that one initLiveStream overload takes: output format, stream type,
 * hardware-encoding flag and the video and audio sub-contexts. The constructor only binds the
 * owning capture object, so every sub-object field starts null and the caller must create and
 * assign each one.
 */
package com.netease.LSMediaCapture;

public class lsMediaCapture$LSLiveStreamingParaCtx {
    public lsMediaCapture$LSLiveStreamingParaCtx$OutputFormatType eOutFormatType;
    public lsMediaCapture$LSLiveStreamingParaCtx$OutputStreamType eOutStreamType;
    public lsMediaCapture$LSLiveStreamingParaCtx$HardWareEncEnable eHaraWareEncType;
    public lsMediaCapture$LSLiveStreamingParaCtx$LSVideoParaCtx sLSVideoParaCtx;
    public lsMediaCapture$LSLiveStreamingParaCtx$LSAudioParaCtx sLSAudioParaCtx;
    final lsMediaCapture owner;

    public lsMediaCapture$LSLiveStreamingParaCtx(lsMediaCapture capture) {
        this.owner = capture;
    }
}
