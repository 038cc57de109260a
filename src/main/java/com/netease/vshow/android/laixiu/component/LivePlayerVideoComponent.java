/*
 * Live video player component built on an ijk VideoView. onFinishInflate or attachSurface locates
 * the VideoView, and startPlayingVideo registers this class as the prepared, buffering, error and
 * completion listener, sets the path returned by the activity's getRoomTitle and starts playback.
 * State changes are reported as roomState events. Once onPrepared and a nonzero onVideoSizeChanged
 * have both fired, the surface is fixed to the video size and started again. Phone-state listening
 * begins on inflate and ends in reset, which also releases the player and clears the size flags.
 */
package com.netease.vshow.android.laixiu.component;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.activity.WatchLiveActivity;
import com.netease.vshow.android.laixiu.util.Logger;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener;
import tv.danmaku.ijk.media.widget.VideoView;

public class LivePlayerVideoComponent extends AbstractLiveComponent implements SurfaceHolder.Callback, OnBufferingUpdateListener, OnCompletionListener, OnErrorListener, OnPreparedListener, OnVideoSizeChangedListener {

    /**
     * Holder of the VideoView's surface; attachSurface sets it, and surfaceCreated replaces it
     * with the holder it receives.
     */
    private SurfaceHolder surfaceHolder;


    /**
     * Set to null by releasePlayer; attachSurface looks it up again in that case.
     */
    VideoView videoView;

    /**
     * Host activity cast to WatchLiveActivity in onFinishInflate; methods that read it depend on
     * inflation having finished first.
     */
    private WatchLiveActivity activity2;

    /**
     * Last nonzero video size reported, which applyVideoSizeAndStart applies to the surface
     * holder.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * These two flags gate applyVideoSizeAndStart: videoSizeKnown is set by a nonzero size
     * callback, surfaceReady by onPrepared, and resetState clears both.
     */
    private boolean videoSizeKnown = false;
    private boolean surfaceReady = false;

    boolean autoPlay = true;

    public LivePlayerVideoComponent(Context context) {
        this(context, null);
    }

    public LivePlayerVideoComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePlayerVideoComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the size handshake to its initial state, so a new playback again waits for both
     * callbacks.
     */
    private void resetState() {
        videoWidth = 0;
        videoHeight = 0;
        surfaceReady = false;
        videoSizeKnown = false;
    }

    /**
     * surfaceHolder must already be set by attachSurface or surfaceCreated; the view is started
     * again after resizing.
     */
    private void applyVideoSizeAndStart() {
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        if (videoView != null){
            videoView.start();
        }
    }

    @Override
    public void registerHandlers() {
    }

    /**
     * Registering this class as the holder callback lets surfaceCreated restart playback when the
     * surface appears. vid is only compared with -1, which reports the stopped event instead of
     * playing.
     */
    public void attachSurface(long vid) {

        if (videoView == null) {
            videoView = (VideoView) findViewById(R.id.powerplayer_videoview);
        }
        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(this);

        if (vid != -1) {
            startPlayingVideo();
        } else {
            notifyStopped();
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void onChanged() {
    }


    /**
     * A null or empty title from the activity reports the no-URL event and returns; otherwise the
     * title is used as the video path.
     */
    public void startPlayingVideo() {
        if (TextUtils.isEmpty(activity2.getRoomTitle())) {
            notifyNoUrl();
            return;
        }
        // Exceptions of the three runtime types below are caught and printed; when one is thrown,
        // notifyPlaying is not reached, so no event is dispatched.
        try {


            Logger.logDebugTagged("linqiao", "VideoUrl: " + activity2.getRoomTitle());
            if (videoView != null) {
                videoView.setOnPreparedListener(this);
                videoView.setOnBufferingUpdateListener(this);
                videoView.setOnErrorListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setVideoPath(activity2.getRoomTitle(), null);
                videoView.requestFocus();
                videoView.start();
                // Makes the hardware volume keys adjust the music stream while this activity is in
                // front.
                activity2.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                // Playing is reported right after start, before onPrepared has fired.
                notifyPlaying();
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Full teardown: releasing the player sets videoView to null, so later playback needs
     * attachSurface to find the view again. Phone-state listening stops here, and only
     * onFinishInflate starts it.
     */
    public void reset() {

        releasePlayer();
        resetState();
        stopPhoneStateListening();

    }

    /**
     * Stops playback but keeps videoView, then dispatches the stopped event.
     */
    public void stopByAnchor() {
        Logger.logMessage("linqiao", "stopPlayerByAnchor--xxx-->");
        stopVideo();
        notifyStopped();
    }

    /**
     * Each notify method forwards one fixed event code with an empty argument array to roomState.
     */
    public void notifyPrepared() {
        roomState.dispatchEvent(2005, new Object[0]);
    }

    public void notifyPlaying() {
        roomState.dispatchEvent(2004, new Object[0]);
    }

    public void notifyStopped() {
        roomState.dispatchEvent(2007, new Object[0]);
    }


    /**
     * Uses the same code as notifyStopped, so receivers see no difference between the two.
     */
    public void notifyNoUrl() {
        roomState.dispatchEvent(2007, new Object[0]);
    }

    /**
     * CallStateListener receives this component; listenPhoneState registers it for call-state
     * changes, and stopPhoneStateListening removes it with LISTEN_NONE.
     */
    private final PhoneStateListener phoneStateListener = new CallStateListener(
            this);


    private void stopPhoneStateListening() {
        TelephonyManager tm = (TelephonyManager) activity2
                .getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    private void listenPhoneState() {
        TelephonyManager tm = (TelephonyManager) activity2
                .getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Only the pair what 1 and extra -5 stops playback and reports stopped; every other error
        // is only logged. Returning true marks the error as handled for the player.
        if (what == 1 && extra == -5) {
            notifyStopped();
            stopVideo();
            Logger.logMessage("linqiao", "onError--xxx-->" + what + "---->" + extra);
        } else {
            Logger.logMessage("linqiao", "onError----" + "-->" + what + "---->" + extra);
        }
        return true;
    }

    public void stopVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * videoView is set to null only if stopPlayback returns normally; an exception leaves the
     * reference in place.
     */
    public void releasePlayer() {
        if (videoView != null) {
            Logger.logMessage("linqiao", "1");

            try {
                videoView.stopPlayback();
                videoView = null;
            } catch (Exception e) {
                Logger.logMessage("linqiao", "2");
            }

            Logger.logMessage("linqiao", "3");
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Prepare applies the size and starts playback once a nonzero size is known. The size
        // callback also needs this flag before it does the same.
        surfaceReady = true;
        notifyPrepared();
        // If the size arrived first, the surface is sized and started here.
        if (videoSizeKnown) {
            applyVideoSizeAndStart();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {

        // Zero dimensions are ignored, so the surface is never fixed to 0x0 and the earlier size
        // stays.
        if (width == 0 || height == 0) {
            return;
        }

        videoSizeKnown = true;
        videoWidth = width;
        videoHeight = height;
        // videoSizeKnown is already true here, so only surfaceReady decides. For example, a
        // 1280x720 report that arrives before prepare is stored and later applied in onPrepared.
        if (surfaceReady && videoSizeKnown) {
            applyVideoSizeAndStart();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        surfaceHolder = holder;

        // A new surface restarts playback only when a view exists and is not already playing.
        if (videoView != null) {

            if (!videoView.isPlaying()) {
                startPlayingVideo();
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The base-class activity is cast, so this component must be placed in a
        // WatchLiveActivity.
        activity2 = (WatchLiveActivity) activity;

        listenPhoneState();

        videoView = (VideoView) findViewById(R.id.powerplayer_videoview);

    }

}
