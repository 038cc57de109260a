/*
 * A SurfaceView that drives an ijk media player through a small state machine. currentState tracks
 * what the player is doing and targetState what the caller asked for. Start, pause and seek
 * requests made before the player is ready are recorded in targetState and seekWhenPrepared
 * instead of being sent to the player. openVideo returns early until both a URI and a surface
 * holder exist. saveToService parks the player and URI in MediaPlayerService, and a newly built
 * view adopts them in its constructor. setVideoLayout sizes the view from the video size, sample
 * aspect ratio and screen resolution.
 */
package com.netease.vshow.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.service.MediaPlayerService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.widget.DebugLog;
import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.ScreenResolution;

public class VideoView extends SurfaceView implements
        MediaController.MediaPlayerControl {
    static final String logTag = VideoView.class.getName();

    public static String lastUrl = null;

    /**
     * Caller-supplied listeners, set through the setters below. The player itself is given the
     * internal listener objects, each constructed with this view.
     */
    IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;

    IMediaPlayer.OnCompletionListener completionListener;

    IMediaPlayer.OnErrorListener errorListener;

    IMediaPlayer.OnNetworkErrorListener networkErrorListener;

    IMediaPlayer.OnPreparedListener preparedListener;
    /**
     * Reset to 0 on each open; getBufferPercentage reports it only while a player exists.
     */
    int bufferPercentage;

    /**
     * What the player is doing now, one of the STATE_ constants.
     */
    int currentState = STATE_IDLE;

    /**
     * What the caller last asked for; start and pause set it even when the player cannot act yet.
     */
    int targetState = STATE_IDLE;

    private IMediaPlayer.OnCompletionListener internalCompletionListener = new CompletionListener(this);

    private IMediaPlayer.OnErrorListener internalErrorListener = new ErrorListener(this);

    private IMediaPlayer.OnBufferingUpdateListener internalBufferingListener = new BufferingListener(this);

    private IMediaPlayer.OnInfoListener internalInfoListener = new InfoListener(this);

    private IMediaPlayer.OnSeekCompleteListener internalSeekCompleteListener = new SeekCompleteListener(this);

    private IMediaPlayer.OnNetworkErrorListener internalNetworkErrorListener = new NetworkErrorListener(this);

    MediaController mediaController;

    View anchorView;

    /** Set while the player waits for a surface to resume on. */
    boolean shouldResume;

    /** The buffering indicator over the video, if one is set. */
    View loadingView;

    IMediaPlayer.OnInfoListener infoListener;

    IMediaPlayer.OnSeekCompleteListener seekCompleteListener;

    /**
     * Cached player duration; -1 means unknown and makes getDuration ask the player again.
     */
    private long duration;

    /**
     * Position to seek to once the player can seek; 0 means none.
     */
    long seekWhenPrepared;

    private Context appContext;

    private double speed;

    private Uri videoUri;

    private String userAgent;

    private static final int STATE_ERROR = -1;

    private static final int STATE_IDLE = 0;

    private static final int STATE_PREPARING = 1;

    private static final int STATE_PLAYING = 3;

    private static final int STATE_PAUSED = 4;

    private static final int STATE_SUSPEND = 6;

    private static final int STATE_RESUME = 7;

    private static final int STATE_SUSPEND_UNSUPPORTED = 8;

    /**
     * Last layout mode passed to setVideoLayout, 0 to 3; it starts at 1.
     */
    int aspectRatio = 1;

    int videoWidth;

    int videoHeight;

    int surfaceWidth;

    int surfaceHeight;

    /**
     * Sample aspect ratio numerator and denominator; 0 in either means unknown, and setVideoLayout
     * then ignores them.
     */
    int sarNum;

    int sarDen;

    SurfaceHolder surfaceHolder = null;

    IMediaPlayer mediaPlayer = null;

    private boolean pausable = true;

    private boolean seekBackwardable = true;

    private boolean seekForwardable = true;

    /**
     * Sent to each new player as the mediacodec option, 1 when true and 0 when false.
     */
    private boolean mediaCodecEnabled = false;

    boolean started = false;

    private int bufferStrategy = 0;

    public VideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView(context);
    }

    /**
     * Shared constructor setup. It registers the surface callback, takes focus so key events reach
     * onKeyDown, and routes hardware volume keys to the music stream when the view sits in an
     * Activity. Last, it adopts any player parked in MediaPlayerService.
     */
    private void initVideoView(Context context) {
        this.appContext = context;
        videoWidth = 0;
        videoHeight = 0;
        sarNum = 0;
        sarDen = 0;
        getHolder().addCallback(surfaceCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        if (this.appContext instanceof Activity) {
            ((Activity) this.appContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        // A restored player leaves currentState at IDLE, so isPlaying, getCurrentPosition and the
        // media controller treat it as not playing until the state changes.
        restoreFromService();
    }

    IMediaPlayer.OnVideoSizeChangedListener internalVideoSizeListener = new VideoSizeListener(
            this);

    /**
     * Field initializers run before the constructor body, so this is set by the time initVideoView
     * registers it, even though it is declared below the constructors.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    /**
     * Resets and then releases the player. teardown also clears targetState, dropping a pending
     * start; openVideo passes false so the caller's target survives a reopen. With no player,
     * nothing changes, not even the states.
     */
    private void releasePlayer(boolean teardown) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (teardown)
                targetState = STATE_IDLE;
        }
    }

    final void openVideo() {
        if (videoUri == null || surfaceHolder == null)     {
            return;
        }
        // Sends the pause command on the music service command action, asking other music playback
        // to stop before this video starts.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        appContext.sendBroadcast(i);
        // Any earlier player is discarded before a new one is built, so only one player exists per
        // view.
        releasePlayer(false);
        try {
            // -1 marks the duration as unknown, so getDuration queries the new player.
            duration = -1;
            bufferPercentage = 0;
            IjkMediaPlayer ijkMediaPlayer = null;

            if (videoUri != null) {
                ijkMediaPlayer = new IjkMediaPlayer();
                // The options are set on the new player before its data source and the prepare
                // call.
                ijkMediaPlayer.setOption(4, "overlay-format", 842225234);
                ijkMediaPlayer.setOption(4, "framedrop", 0);
                ijkMediaPlayer.setOption(4, "mediacodec",
                        mediaCodecEnabled ? 1 : 0);
                ijkMediaPlayer.setOption(1, "user_agent", userAgent);
                ijkMediaPlayer.setOption(2, "skip_loop_filter", 0);
                ijkMediaPlayer.setOption(2, "skip_frame", 0);
            }
            mediaPlayer = ijkMediaPlayer;
            // Listeners are attached before prepareAsync, so the prepared and error callbacks
            // reach this view from the first event on.
            mediaPlayer.setBufferStrategy(bufferStrategy);
            mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
            mediaPlayer
                    .setOnVideoSizeChangedListener(internalVideoSizeListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer
                    .setOnBufferingUpdateListener(internalBufferingListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);
            mediaPlayer
                    .setOnNetworkErrorListener(internalNetworkErrorListener);
            if (videoUri != null)
                mediaPlayer.setDataSource(videoUri.toString());
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // While currentState is PREPARING, isInPlaybackState is false, so start, pause and
            // seekTo only record targetState or seekWhenPrepared.
            currentState = STATE_PREPARING;
            attachMediaController();
        } catch (IOException ex) {
            DebugLog.e(logTag, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            internalErrorListener.onError(mediaPlayer, 1, 0);
            return;
        } catch (IllegalArgumentException ex) {
            DebugLog.e(logTag, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            internalErrorListener.onError(mediaPlayer, 1, 0);
        }
    }

    /**
     * Needs both a player and a controller. Called from openVideo while still PREPARING, so the
     * controller starts disabled. The file name shown is the URI's last path segment: a/b/clip.mp4
     * gives clip.mp4, and a URI with no path gives the text null.
     */
    private void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            View anchorView = getParent() instanceof View ? (View) getParent()
                    : this;
            mediaController.setAnchorView(anchorView);
            mediaController.setEnabled(isInPlaybackState());
            if (videoUri != null) {
                List<String> returnValue = videoUri.getPathSegments();
                String fileName = null;
                if (returnValue != null && !returnValue.isEmpty())
                    fileName = returnValue.get(returnValue.size() - 1);
                else
                    fileName = "null";
                mediaController.setFileName(fileName);
            }
        }
    }

    /**
     * Nothing is resized until the video size is known, but aspectRatio records the mode either
     * way. The SAR corrects the ratio: 720x576 with SAR 16:15 gives 1.25 × 16/15 ≈ 1.333. Example
     * for a 1080x1920 window and a 1280x720 video (ratio 1.778): mode 1 gives 1080x607, mode 2
     * gives 1080x1920, and mode 3 gives 3413x1920, filling the height and overflowing the width.
     */
    public void setVideoLayout(int layout) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        Pair<Integer, Integer> pair = ScreenResolution.getResolution(appContext);
        int windowWidth = pair.first.intValue(), windowHeight = pair.second.intValue();
        float windowRatio = windowWidth / (float) windowHeight;
        int sarNum = this.sarNum;
        int sarDen = this.sarDen;
        if ((videoHeight > 0) && (videoWidth > 0)) {
            float videoRatio = videoWidth / (float) videoHeight;
            if ((sarNum > 0) && (sarDen > 0))
                videoRatio = videoRatio * sarNum / sarDen;
            this.surfaceHeight = videoHeight;
            this.surfaceWidth = videoWidth;
            // 0: keep the video's own size while it fits in the window
            if ((layout == 0) && (this.surfaceWidth < windowWidth)
                    && (this.surfaceHeight < windowHeight)) {
                lp.width = (int) (this.surfaceHeight * videoRatio);
                lp.height = this.surfaceHeight;
            } else if (layout == 3) {
                // 3: fill the window, keeping the video's ratio
                lp.width = (windowRatio > videoRatio) ? windowWidth
                        : (int) (windowHeight * videoRatio);
                lp.height = (windowRatio < videoRatio) ? windowHeight
                        : (int) (windowWidth / videoRatio);
            } else {
                if (layout == 1) {
                    // 1: fit inside the window, keeping the video's ratio
                    double videoRatio1 = videoHeight / (double) videoWidth;
                    int nWidth;
                    int nHeight;
                    if (windowHeight > (int) (windowWidth * videoRatio1)) {
                        nHeight = (int) (windowWidth * videoRatio1);
                        nWidth = windowWidth;
                    } else {
                        nWidth = (int) (windowHeight / videoRatio1);
                        nHeight = windowHeight;
                    }
                    lp.width = nWidth;
                    lp.height = nHeight;
                } else {
                    // 2: stretch to the whole window
                    boolean full = layout == 2;
                    lp.width = (full || (windowRatio < videoRatio)) ? windowWidth
                            : (int) (windowHeight * videoRatio);
                    lp.height = (full || (windowRatio > videoRatio)) ? windowHeight
                            : (int) (windowWidth / videoRatio);
                }
            }
            setLayoutParams(lp);
            // The surface buffer keeps the video's pixel size; only the view's layout size scales.
            getHolder().setFixedSize(this.surfaceWidth, this.surfaceHeight);
            DebugLog.dfmt (
                    logTag,
                    "VIDEO: %dx%dx%f[SAR:%d:%d], Surface: %dx%d, LP: %dx%d, Window: %dx%dx%f",
                    new Object[] { Integer.valueOf(videoWidth),
                            Integer.valueOf(videoHeight), Float.valueOf(videoRatio),
                            Integer.valueOf(this.sarNum), Integer.valueOf(this.sarDen),
                            Integer.valueOf(this.surfaceWidth),
                            Integer.valueOf(this.surfaceHeight),
                            Integer.valueOf(lp.width), Integer.valueOf(lp.height),
                            Integer.valueOf(windowWidth), Integer.valueOf(windowHeight),
                            Float.valueOf(windowRatio) });
        }
        aspectRatio = layout;
    }

    IMediaPlayer.OnPreparedListener internalPreparedListener = new PreparedListener(
            this);

    /**
     * Callers check that mediaController is not null first.
     */
    private void toggleMediaController() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    /**
     * When the service has a play request, this starts the service and adopts its player and URI.
     * For rtmp streams, video reception is switched back on, reversing the setReceiveVideo(false)
     * done in saveToService.
     */
    private void restoreFromService() {
        if (MediaPlayerService.isPlayRequested()) {
            MediaPlayerService.startPlayerService(getContext());
            mediaPlayer = MediaPlayerService.getPlayer();
            videoUri = MediaPlayerService.getVideoUri();
            if (videoUri != null) {
                if (videoUri.toString().startsWith("rtmp")) {
                    if (mediaPlayer != null)
                        setReceiveVideo(true);
                }
            }
        }
    }

    /**
     * Unlike stopPlayback, this also clears the service's player and URI. With no player in this
     * view, the service is left untouched too.
     */
    public void clearPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
            MediaPlayerService.setPlayer(null);
            MediaPlayerService.setVideoUri(null);
        }
    }

    /**
     * Stops and releases the player; the view goes back to idle.
     */
    public void stopPlayback() {
        releasePlayer(true);
    }

    /**
     * Releases the player together with the service's copies of it.
     */
    public void release() {
        clearPlayer();
    }

    /**
     * Takes the player off this view's surface, so sound can go on without the video.
     */
    public void detachSurface() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
        // With no holder, openVideo returns early until a new holder is set.
        surfaceHolder = null;
    }

    /**
     * Drops any pending seek, then opens right away if a surface holder exists; otherwise only the
     * URI is stored.
     */
    public void setVideoUri(Uri uri) {
        videoUri = uri;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }



    public void setVideoPath(String path, byte[] buffVideo) {
            setVideoUri(Uri.parse(path));
    }

    public void setOnBufferingUpdateListener(
            IMediaPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(
            IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * From SUSPEND without a surface, it only marks the resume as wanted. From
     * SUSPEND_UNSUPPORTED, it builds a new player through openVideo. Any other state does nothing.
     */
    public void resumeVideo() {
        if ((null == this.surfaceHolder) && (currentState == STATE_SUSPEND)) {
            targetState = STATE_RESUME;
        } else if (currentState == STATE_SUSPEND_UNSUPPORTED) {
            openVideo();
        }
    }

    /**
     * Takes effect on the next openVideo, not on the current player.
     */
    public void setBufferStrategy(int bufferSize) {
        bufferStrategy = bufferSize;
    }

    /**
     * Any state other than ERROR, IDLE and PREPARING counts as playback here, including PAUSED,
     * SUSPEND and RESUME.
     */
    protected boolean isInPlaybackState() {
        return (mediaPlayer != null) && (currentState != STATE_ERROR)
                && (currentState != STATE_IDLE)
                && (currentState != STATE_PREPARING);
    }

    @Override
    public boolean canPause() {
        return pausable;
    }

    @Override
    public boolean canSeekBackward() {
        return seekBackwardable;
    }

    @Override
    public boolean canSeekForward() {
        return seekForwardable;
    }

    /**
     * Parks the player and URI for a later view's restoreFromService. For rtmp streams, the player
     * is told not to receive video before being parked.
     */
    public void saveToService() {
        if (videoUri != null) {
            if (videoUri.toString().startsWith("rtmp")) {
                if (mediaPlayer != null)
                    setReceiveVideo(false);
            }
        }
        MediaPlayerService.setPlayer(mediaPlayer);
        MediaPlayerService.setVideoUri(videoUri);
    }

    /**
     * Only the service's references are cleared; this view keeps and does not release its own
     * player.
     */
    public void clearService() {
        MediaPlayerService.setPlayer(null);
        MediaPlayerService.setVideoUri(null);
    }

    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Caches the first positive value. In any non-playback state the cache resets to -1 and -1 is
     * returned. The long is cast to int, so values above Integer.MAX_VALUE wrap.
     */
    @Override
    public int getDuration() {

        if (isInPlaybackState()) {
            if (duration > 0) {
                return (int) duration;
            }
            duration = mediaPlayer.getDuration();

            return (int) duration;
        }

        duration = -1;
        return (int) duration;
    }

    /**
     * Requires a player. When the decoder reports MediaCodec it only logs. Otherwise it copies the
     * current frame into a bitmap of the video size and writes it to a fixed file; createBitmap
     * throws while the video size is still 0.
     */
    @Override
    public void getSnapshot() {
        MediaInfo mediaInfo = mediaPlayer.getMediaInfo();
        DebugLog.dfmt (logTag, "CodecInfo = %s", mediaInfo.mVideoDecoder);
        if (mediaInfo.mVideoDecoder.equals("MediaCodec")) {
            DebugLog.d (logTag, "================= hardware decode does not support snapShot ==============");
        } else {
            Bitmap bitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
            DebugLog.d (logTag, "================= snapShot ==============");
            mediaPlayer.getSnapshot(bitmap);
            // 第一步:画一个bitmap对象
            File file = new File("/sdcard/snap.jpg");
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // 第二步：加载到文件流中，并判断是什么格式的文件
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);

                // 第三步：将bitmap以图片形式添加到流中
                // 以原图的形式
                String yourFilePath = "/sdcard/snap.jpg";
                // The format comes from the path's extension, here jpg, so the JPEG branch runs at
                // quality 100.
                String format = yourFilePath.substring(yourFilePath.lastIndexOf(".") + 1, yourFilePath.length());
                if (format.equals("jpg")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                } else if (format.equals("png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }

                // 第四步：关闭流，保存图片完毕
                stream.flush();
                stream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Acts only in a playback state with a controller. Play/pause keys (headset hook, play-pause,
     * space) toggle playback and are consumed. Media stop while playing pauses and shows the
     * controller, and any other supported key toggles it. Back, volume, menu and call keys are
     * never handled here and always pass to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyCodeSupported = (keyCode != KeyEvent.KEYCODE_BACK)
                && (keyCode != KeyEvent.KEYCODE_VOLUME_UP)
                && (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)
                && (keyCode != KeyEvent.KEYCODE_MENU)
                && (keyCode != KeyEvent.KEYCODE_CALL)
                && (keyCode != KeyEvent.KEYCODE_ENDCALL);
        if ((isInPlaybackState()) && (isKeyCodeSupported) && (mediaController != null)) {
            if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
                    || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                    || (keyCode == KeyEvent.KEYCODE_SPACE)) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.show();
                } else {
                    start();
                    mediaController.hide();
                }
                return true;
            }
            if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP)
                    && (mediaPlayer.isPlaying())) {
                pause();
                mediaController.show();
            } else {
                toggleMediaController();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the video size only under an UNSPECIFIED spec; otherwise the
        // spec's size wins, so the parent's constraints usually decide.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if ((isInPlaybackState()) && (mediaController != null))
            toggleMediaController();
        // Returning false leaves the gesture unconsumed, so only its down event reaches this view
        // and each tap toggles the controller once.
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if ((isInPlaybackState()) && (mediaController != null))
            toggleMediaController();
        return false;
    }

    @Override
    public void pause() {
        if ((isInPlaybackState()) && (mediaPlayer.isPlaying())) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        // The target is recorded even when the player cannot pause yet, so a pause asked for
        // during preparation is kept.
        targetState = STATE_PAUSED;
    }



    @Override
    public void seekAndChangeUrl(long seekWhenPrepared, String url) {
        videoUri = Uri.parse(url);
        // clearPlayer also clears the service's copies and resets targetState to IDLE. The seek
        // position is stored after it, so the new player's pending seek is kept.
        clearPlayer();
        this.seekWhenPrepared = seekWhenPrepared;
        openVideo();
        requestLayout();
        invalidate();
    }

    @Override
    public void seekTo(long msec) {
        // In a playback state this seeks at once and drops any pending seek; otherwise the latest
        // request replaces the pending one.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public void setReceiveVideo(boolean bReceiveVideo) {
        // Dereferences the player directly; the callers in restoreFromService and saveToService
        // check for a player first.
        mediaPlayer.setReceiveVideo(bReceiveVideo);
    }

    @Override
    public void setSpeed(double dSpeed) {
        // The speed is always stored, but it is sent to the player only in a playback state.
        speed = dSpeed;
        if (isInPlaybackState()) {
            mediaPlayer.setSpeed(speed);
        }
    }

    @Override
    public void setVolume(float leftVolume) {
        mediaPlayer.setVolume(leftVolume);
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Like pause, this always records the target, so a start during preparation is kept in
        // targetState.
        targetState = STATE_PLAYING;
    }
}
