/*
 * Hosts the ijk-based video view and a loading view. It starts playback of an address and turns
 * player callbacks into loading-view changes and numeric events for the shared handler.
 * setEventHandler must be called before playWithController, because playUrl dispatches states at
 * once and the video view sends start and seek events to the same handler. onPrepared, onInfo,
 * onError and onCompletion all pass through dispatchPlayerState, which maps states to load-view
 * updates and event codes. Call-state listening begins at inflation and ends in release.
 */
package com.netease.vshow.android.change.mvvideo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.view.VideoLoadView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener;
import tv.danmaku.ijk.media.widget.MediaController;

public class VideoPlayerComponent extends RelativeLayout implements PlaybackControl,
        OnBufferingUpdateListener, OnCompletionListener, OnErrorListener, OnInfoListener,
        OnPreparedListener {

    protected VideoLoadView loadView;
    protected VideoView videoView;
    protected PlayerEventHandler eventHandler;
    protected Context context;
    protected VideoGestureController gestureHelper;
    private MediaController mediaController;
    String currentUrl;

    public VideoPlayerComponent(Context context) {
        this(context, null);
    }

    public VideoPlayerComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Registered for call-state changes in onFinishInflate and unregistered in release.
     */
    private final PhoneStateListener phoneStateListener = new PlayerPhoneStateListener(this);

    private void stopPhoneStateListening() {
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(
                phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    private void startPhoneStateListening() {
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(
                phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void toggleController() {
        // Needs playWithController to have supplied a controller first.
        if (mediaController.isShowing())
            mediaController.hide();
        else
            mediaController.show();
    }

    /**
     * Each orientation applies the video layout, then requestLayout picks up the size the activity
     * has just set.
     */
    public void setLayoutMode(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setVideoLayout(1);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoView.setVideoLayout(1);
        }
        requestLayout();
    }

    public void setEventHandler(PlayerEventHandler handler) {
        // Also hands the handler to the video view, whose start, pause and seek overrides report
        // to it directly.
        eventHandler = handler;
        videoView.setEventHandler(handler);
    }

    public void playWithController(String url, MediaController controller) {
        // A null controller keeps the one set earlier; a new one has instant seeking turned off.
        if (controller != null) {
            mediaController = controller;
            mediaController.setInstantSeeking(false);
        }
        playUrl(url);
    }

    public boolean playUrl(String url) {

        boolean isPlayed = true;
        // An empty address shows the error view, sends the error event and returns false; a
        // missing video view also returns false, with no event.
        if (TextUtils.isEmpty(url)) {

            dispatchPlayerState(0);
            isPlayed = false;
        } else if (videoView != null) {
            // Stops a running video before switching so the new address replaces it.
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }

            videoView.setMediaController(mediaController);
            videoView.setOpenMediaCodec(false);
            videoView.setPauseInBackground(false);
            videoView.setBufferStrategy(1);
            videoView.setVideoLayout(1);

            videoView.setOnPreparedListener(this);
            videoView.setOnBufferingUpdateListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnInfoListener(this);
            // Switches to the address at position 0 and starts. VideoView.start sends 1002, and
            // after it state 2 shows the loading view and sends 1003.
            videoView.seekAndChangeUrl(0, url);
            videoView.requestFocus();
            videoView.start();

            dispatchPlayerState(2);
            // 音量键控制媒体音量
            if ((BaseFragmentActivity.scanForActivity(context) instanceof Activity)) {
                BaseFragmentActivity.scanForActivity(context)
                        .setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
        } else {
            isPlayed = false;
        }

        return isPlayed;
    }

    @Override
    public void togglePlayPause() {
        // Pausing or starting through VideoView also sends 1006 or 1002 to the handler.
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    /**
     * state: 0 出错, 1 缓冲结束, 2 开始播放/缓冲中, 3 准备完成, 4 暂停, 5 播放完成
     */
    public void dispatchPlayerState(int state) {
        // Requires loadView and eventHandler. States 0 to 5 send 1004, 1005, 1003, 1001, 1006 and
        // 1015; states 4 and 5 leave the loading view alone, and other values do nothing.
        switch (state) {
            case 0:
                loadView.showError();
                eventHandler.handleEvent(1004);
                break;
            case 1:
                loadView.hideLoading();
                eventHandler.handleEvent(1005);
                break;
            case 2:
                loadView.showLoading();
                eventHandler.handleEvent(1003);
                break;
            case 3:
                loadView.hideLoading();
                eventHandler.handleEvent(1001);
                break;
            case 4:

                eventHandler.handleEvent(1006);
                break;
            case 5:

                eventHandler.handleEvent(1015);
                break;
        }
    }

    @Override
    public long fastForward() {
        // Jumps 5 s ahead unless within 6 s of the end, where it goes to 1 s before the end, and
        // negatives clamp to 0. With duration 60000, current 10000 gives 15000 and current 56000
        // gives 59000; a 500 ms video gives 0.
        long duration = videoView.getDuration();
        long current = videoView.getCurrentPosition();
        long gotoTime = 0;
        if (current < duration - 6000)
            gotoTime = current + 5000;
        else
            gotoTime = duration - 1000;
        gotoTime = gotoTime > 0 ? gotoTime : 0;
        videoView.seekTo(gotoTime);

        return gotoTime;
    }

    @Override
    public long rewind() {
        long duration = videoView.getDuration();
        long current = videoView.getCurrentPosition();
        // Jumps back 3 s, or to 0 within the first 3 s: 10000 gives 7000 and 2000 gives 0.
        long gotoTime = 0;
        if (current > 3000)
            gotoTime = current - 3000;
        else
            gotoTime = 0;
        gotoTime = gotoTime > 0 ? gotoTime : 0;
        videoView.seekTo(gotoTime);

        return gotoTime;
    }

    @Override
    public long getDuration() {
        long duration = videoView.getDuration();

        return duration;
    }

    public void release() {
        // Exceptions from stopping are swallowed, so call-state listening is still removed.
        if (videoView != null) {
            try {
                videoView.stopPlayback();
            } catch (Exception e) {

            }
        }
        stopPhoneStateListening();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Call-state listening starts as soon as the view is inflated; release must be called to
        // stop it.
        startPhoneStateListening();

        loadView = (VideoLoadView) findViewById(R.id.load_view);
        loadView.setOnLoadClickListener(new PlayerClickListener(this));
        gestureHelper = new VideoGestureController(context, this, this, this);

        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setBufferStrategy(1);

    }

    public VideoView getVideoView() {
        return this.videoView;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        dispatchPlayerState(5);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // This one what/extra pair only stops playback without showing the error view; every other
        // error shows it, and returning true marks each error handled.
        if (what == 1 && extra == -5) {
            if (videoView != null)
                videoView.stopPlayback();
        } else {
            dispatchPlayerState(0);
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Returning true marks every info event handled; codes other than these two are ignored.
        switch (what) {
            // 开始缓冲
            case 701:
                dispatchPlayerState(2);
                break;
            // 缓冲结束
            case 702:
                dispatchPlayerState(1);
                break;
        }

        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Preparation hides the loading view and sends 1001.
        dispatchPlayerState(3);
    }

}
