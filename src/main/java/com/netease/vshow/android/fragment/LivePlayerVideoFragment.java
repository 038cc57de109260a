/*
 * Drives live video playback for a room screen. It registers itself as the player's prepared,
 * buffering, error and completion listener and as the surface callback, and shows loading,
 * no-source or stopped states through the load view. initPlayer must run after onCreateView,
 * because it reads the video view's holder; playback then starts there or later from
 * surfaceCreated. A fixed-size start waits for both onPrepared and a non-zero onVideoSizeChanged,
 * whichever comes last, tracked by the prepared and videoSizeKnown flags. switchPlayback either
 * keeps audio running through MediaPlayerService by detaching the surface and broadcasting the
 * anchor details, or tears down playback and call-state listening.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.service.MediaPlayerService;
import com.netease.vshow.android.service.PlayerService;
import com.netease.vshow.android.view.VideoLoadView;
import com.netease.vshow.android.view.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener;

public class LivePlayerVideoFragment extends Fragment implements SurfaceHolder.Callback, OnBufferingUpdateListener,
        OnCompletionListener, OnErrorListener, OnPreparedListener, OnVideoSizeChangedListener {

    private View rootView;
    VideoView videoView;
    private VideoLoadView loadView;

    private RoomActivity activity;

    private int videoWidth;
    private int videoHeight;
    /**
     * Set with a non-zero size from onVideoSizeChanged and cleared by resetState; together with
     * prepared it gates startPlaybackWithSize.
     */
    private boolean videoSizeKnown = false;
    private boolean prepared = false;

    private SurfaceHolder surfaceHolder;

    boolean autoPlay = true;
    /**
     * Registered for call-state changes in onCreate and unregistered only on the teardown path of
     * switchPlayback.
     */
    private PhoneStateListener phoneStateListener = new LivePlayerPhoneStateListener(this);

    private void findViews() {
        loadView = (VideoLoadView) rootView.findViewById(R.id.loadview_video_load);
        videoView = (VideoView) rootView.findViewById(R.id.view_live_player);
    }

    /**
     * Sends nothing unless the activity, its anchor and its room are all non-null. It goes through
     * LocalBroadcastManager, so only receivers inside this app see it.
     */
    private void sendAudioViewBroadcast() {
        if (activity != null && activity.getAnchor() != null && activity.getRoom() != null) {
            Intent intent = new Intent("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW");
            intent.putExtra("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW_BROADCAST_AVATAR_KEY",
                    activity.getAnchor().getAvatar());
            intent.putExtra("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW_BROADCAST_NICK_KEY",
                    activity.getAnchor().getNick());
            intent.putExtra("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW_BROADCAST_ROOM_ID_KEY",
                    activity.getRoomId());
            intent.putExtra("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW_BROADCAST_ROOM_TYPE_KEY",
                    activity.getRoom().getRoomType());
            intent.putExtra("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW_BROADCAST_ROOM_PLAT_KEY", 0);

            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    /**
     * LISTEN_NONE removes every callback for this listener; activity must already be set, which
     * onAttach does before onCreate.
     */
    private void stopPhoneStateListening() {
        ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
                PhoneStateListener.LISTEN_NONE);
    }

    private void startPhoneStateListening() {
        ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 重置当前状态
     */
    private void resetState() {
        videoWidth = 0;
        videoHeight = 0;
        prepared = false;
        videoSizeKnown = false;
    }

    /**
     * Called only once both the prepared and size flags hold, e.g. a 640x360 stream fixes the
     * surface buffer at 640x360 before start.
     */
    private void startPlaybackWithSize() {
        // 先设置SurfaceHolder的大小，再开始播放
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * With an activity present and an empty live URL, only the no-source view is shown. Otherwise
     * the video path is set and loading shown only when the URI held by MediaPlayerService differs
     * from the live URL, so an existing player for the same URL is reused without reloading.
     */
    public void startPlayback() {
        if (activity != null && TextUtils.isEmpty(activity.getLiveUrl())) {
            loadView.showNoSource();
        } else {
            try {
                if (videoView != null) {
                    videoView.setOnPreparedListener((OnPreparedListener) this);
                    videoView.setOnBufferingUpdateListener((OnBufferingUpdateListener) this);
                    videoView.setOnErrorListener((OnErrorListener) this);
                    videoView.setOnCompletionListener((OnCompletionListener) this);

                    String currentUri = null;
                    if (MediaPlayerService.getVideoUri() != null) {
                        currentUri = MediaPlayerService.getVideoUri().toString();
                    }
                    // Example: service holds URI A and the activity now wants B, so the service's
                    // player and URI are cleared, path B is set and loading shows; if both are A,
                    // this is skipped and start runs directly.
                    if (currentUri == null || !currentUri.equals(activity.getLiveUrl())) {
                        MediaPlayerService.setPlayer(null);
                        MediaPlayerService.setVideoUri(null);

                        videoView.setVideoPath(activity.getLiveUrl(), null);
                        loadView.showLoading();
                    }
                    videoView.requestFocus();
                    videoView.start();

                    // Hardware volume keys then adjust the music stream while this screen is in
                    // front.
                    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A position of -1 means no playback is wanted and only the stopped state is shown. The
     * surface callback is added in every case, so surfaceCreated can still start playback later.
     */
    public void initPlayer(long videoPostion) {
        if (videoView == null) {
            videoView = (VideoView) rootView.findViewById(R.id.view_live_player);
        }
        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(this);

        if (videoPostion != -1) {
            startPlayback();
        } else {
            loadView.showStopped();
        }
    }

    /**
     * isPlayRequested is read twice: first to choose between stopping the view and detaching its
     * surface for background audio, then to decide on full teardown.
     */
    public void switchPlayback() {
        if (!MediaPlayerService.isPlayRequested()) {
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.release();
            }
        } else {
            if (videoView != null) {
                videoView.detachSurface();
            }
            sendAudioViewBroadcast();
        }

        // Teardown: the service is told to stop, the view reference dropped, the flags reset and
        // call-state listening ended.
        if (!MediaPlayerService.isPlayRequested()) {
            stopPlayerService();

            releaseVideoView();

            // 在停止播放后重置当前状态
            resetState();
            stopPhoneStateListening();
        }
    }

    public void pausePlayback() {
        stopVideoView();
        loadView.showStopped();
    }

    public void stopPlayback() {
        stopVideoView();
        loadView.showStopped();
    }

    public void stopVideoView() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public View getVideoView() {
        return videoView;
    }

    /**
     * Nulls the field so later calls skip the view until initPlayer finds it again in rootView; if
     * stopPlayback throws, the exception is ignored and the field stays set.
     */
    public void releaseVideoView() {
        if (videoView != null) {
            try {
                videoView.stopPlayback();
                videoView = null;
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Does nothing unless the host is a LiveActivity; the service receives command 5 with the
     * codes, the room id and a room type of 0.
     */
    public void startPlayerService() {
        if (activity instanceof LiveActivity) {
            String liveCode = ((LiveActivity) activity).getLiveCode();
            String skinCode = ((LiveActivity) activity).getSkinCode();
            int roomId = activity.getRoomId();

            Intent it = new Intent(activity, PlayerService.class);
            it.putExtra("cmd_key", 5);
            it.putExtra("key_liveanchor_nick", liveCode);
            it.putExtra("key_liveanchor_avatar", skinCode);
            it.putExtra("key_room_type", 0);
            it.putExtra("key_room_id", roomId);

            activity.startService(it);
        }
    }

    /**
     * Sends command 6 to the same service; activity must be attached.
     */
    public void stopPlayerService() {
        Intent it = new Intent(activity, PlayerService.class);
        it.putExtra("cmd_key", 6);
        activity.startService(it);
    }

    public VideoLoadView getLoadView() {
        return loadView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Takes the host from getActivity() rather than the parameter; the cast throws
        // ClassCastException if the host is not a RoomActivity.
        this.activity = (RoomActivity) getActivity();

        this.activity.onRoomStateChanged(20);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startPhoneStateListening();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the fragment manager adds the returned view.
        rootView = inflater.inflate(R.layout.fragment_live_player_video, null, false);

        findViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Every error stops playback and shows the stopped state. Returning true marks every
        // error as handled.
        loadView.showStopped();
        stopVideoView();

        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The service starts on every prepare, and the load view is hidden even before the size is
        // known. If the size arrived first, playback starts here; otherwise onVideoSizeChanged
        // starts it.
        startPlayerService();

        prepared = true;

        loadView.hide();
        if (videoSizeKnown) {
            startPlaybackWithSize();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        // A zero dimension leaves flags and size untouched, e.g. a report of 0x720 is ignored
        // until a real size follows.
        if (width == 0 || height == 0) {
            return;
        }

        videoSizeKnown = true;
        videoWidth = width;
        videoHeight = height;
        if (prepared && videoSizeKnown) {
            startPlaybackWithSize();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * 当SurfaceHolder被创建后保存它，并在未播放时开始播放
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;

        // The isPlaying check stops a recreated surface from restarting a stream that is already
        // running.
        if (videoView != null && !videoView.isPlaying()) {
            startPlayback();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
