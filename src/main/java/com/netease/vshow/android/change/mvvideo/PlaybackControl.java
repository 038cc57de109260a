/*
 * Playback operations that VideoPlayerComponent implements: controller toggle, play/pause, seeks
 * returning the new position in milliseconds, and duration.
 */
package com.netease.vshow.android.change.mvvideo;

public interface PlaybackControl {
    /**
     * 显示/隐藏播放控制栏
     */
    public void toggleController();

    /**
     * 用于处理播放、暂停等操作
     */
    public void togglePlayPause();

    /**
     * 用于处理快进
     */
    public long fastForward();

    /**
     * 用于处理快退
     */
    public long rewind();

    /**
     * 用于获取视频时长
     */
    public long getDuration();
}
