/*
 * Receives live statistics: per-stage times for video and audio (preprocess, encode, mux and
 * send), actual send rates and frame size, the total real send bitrate, and the configured video
 * size, frame rate and bitrate. lsMediaCapture.getStaticInfo passes an instance to the session's
 * getStaticsData; the constructor sets only the owner.
 */
package com.netease.LSMediaCapture;

public class lsMediaCapture$Statistics {
    public int videoPreProcessTime;
    public int videoEncodeTime;
    public int videoMuxAndSendTime;
    public int videoSendBitRate;
    public int videoSendFrameRate;
    public int videoSendWidth;
    public int videoSendHeight;
    public int audioPreProcessTime;
    public int audioEncodeTime;
    public int audioMuxAndSendTime;
    public int audioSendBitRate;
    public int totalRealSendBitRate;
    public int videoSetWidth;
    public int videoSetHeight;
    public int videoSetFrameRate;
    public int videoSetBitRate;
    final lsMediaCapture owner;

    public lsMediaCapture$Statistics(lsMediaCapture capture) {
        this.owner = capture;
    }
}
