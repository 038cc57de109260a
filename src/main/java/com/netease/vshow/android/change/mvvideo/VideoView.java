/*
 * Extends the ijk video view so that start, pause and seek each send an event code to the handler
 * after the underlying call, and seeks also pass the target time. setEventHandler must run before
 * any of them.
 */
package com.netease.vshow.android.change.mvvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VideoView extends tv.danmaku.ijk.media.widget.VideoView {

    private Context context;
    private PlayerEventHandler eventHandler;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setEventHandler(PlayerEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false so this view never consumes touches itself.
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void pause() {
        super.pause();
        eventHandler.handleEvent(1006);
    }

    @Override
    public void seekTo(long msec) {
        super.seekTo(msec);
        eventHandler.handleEvent(1014, msec);
    }

    @Override
    public void start() {
        super.start();
        eventHandler.handleEvent(1002);
    }

}
