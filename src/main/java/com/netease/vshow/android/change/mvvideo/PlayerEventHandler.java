/*
 * Single callback that receives numeric playback events with optional extra values.
 */
package com.netease.vshow.android.change.mvvideo;

public interface PlayerEventHandler {
    void handleEvent(int eventCode, Object... options);
}
