/*
 * Plays a mobile live stream in a VideoView, keeps a background PlayerService in step with it and
 * listens for phone call state. initPlayer hooks the surface callback and either calls
 * startPlayback or shows the stopped state. startPlayback reads the stream URL from the hosting
 * MLLiveActivity and starts the view with this fragment as its listener. onPrepared and
 * onVideoSizeChanged share the prepared and hasVideoSize flags, and whichever arrives second calls
 * resetState to size the surface and start. onAttach must run first, because the service,
 * telephony and URL calls all use the stored activity.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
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
import com.netease.vshow.android.fragment.LivePlayerVideoFragment;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.service.PlayerService;
import com.netease.vshow.android.view.VideoLoadView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

public class MLLivePlayerVideoFragment extends LivePlayerVideoFragment {
    /**
     * 视频界面
     */
    VideoView videoView;
    /**
     * Set in onAttach from getActivity(); startPlayback casts it to MLLiveActivity, so the host is
     * expected to be one.
     */
    private RoomActivity activity;
    /**
     * Last nonzero width and height from onVideoSizeChanged, applied to the surface by resetState
     * and cleared to 0 by startPhoneStateListening.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Resizing waits until both of these flags are true, whichever callback comes first.
     */
    private boolean hasVideoSize = false;
    private boolean prepared = false;
    /**
     * Comes from onCreateView; findViews and initPlayer look views up in it, so they need
     * onCreateView to have run.
     */
    private View rootView;
    private SurfaceHolder surfaceHolder;
    private VideoLoadView loadView;

    boolean autoPlay = true;

    private void findViews() {
        loadView = (VideoLoadView) rootView.findViewById(R.id.content_loading);

        videoView = (VideoView) rootView.findViewById(R.id.videoView);

    }

    /**
     * Registered for call-state changes in onCreate through stopPhoneStateListening and
     * unregistered by sendAudioViewBroadcast.
     */
    private PhoneStateListener phoneStateListener = new PhoneCallStateListener(this);

    /**
     * 取消电话状态监听
     */
    private void sendAudioViewBroadcast() {
        TelephonyManager telManager = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE removes the listener, so it gets no further call-state callbacks.
        telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    private void stopPhoneStateListening() {
        TelephonyManager telManager = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Called from onCreate, so call-state events reach the listener from then until
        // sendAudioViewBroadcast removes it.
        telManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void startPhoneStateListening() {
        // Clearing these means the next stream has to report preparation and a size again before
        // resetState runs.
        videoWidth = 0;
        videoHeight = 0;
        prepared = false;
        hasVideoSize = false;
    }


    private void resetState() {
        // Pins the surface buffer to the stream's pixel size, for example 720 by 1280, before
        // playback starts.
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        if (null != videoView) {
            videoView.start();
        }
    }

    @Override
    public void startPlayback() {
        // A null or empty URL only shows the empty state and leaves the player untouched.
        if (activity != null && TextUtils.isEmpty(((MLLiveActivity) activity).getVideoUrl())) {
            loadView.showEmpty();
        } else {
            try {
                if (null != videoView) {
                    // This fragment takes the prepared, buffering, error and completion callbacks,
                    // so onPrepared and onError below update loadView.
                    videoView.setOnPreparedListener(this);
                    videoView.setOnBufferingUpdateListener(this);
                    videoView.setOnErrorListener(this);
                    videoView.setOnCompletionListener(this);
                    videoView.setVideoPath(((MLLiveActivity) activity).getVideoUrl(), null);
                    videoView.requestFocus();
                    videoView.start();
                    // Hardware volume keys then adjust the media stream.
                    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                    // The loading view stays until onPrepared hides it or onError shows the
                    // stopped state.
                    loadView.showLoading();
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

    @Override
    public void initPlayer(long liveListId) {
        // releaseVideoView sets the field to null, so it is looked up again in rootView.
        if (videoView == null) {
            videoView = (VideoView) rootView.findViewById(R.id.videoView);
        }

        surfaceHolder = videoView.getHolder();
        // With this callback, surfaceCreated can restart playback when the surface is created
        // again.
        surfaceHolder.addCallback(this);

        // A live list id of -1 means there is nothing to play, so only the stopped state is shown.
        if (liveListId != -1) {
            startPlayback();
        } else {
            loadView.showStopped();
        }
    }


    /**
     * 停止后台服务并释放播放器
     */
    @Override
    public void switchPlayback() {
        // Steps run in order: stop command to the service, release the view, clear size state,
        // then unregister the phone listener.
        stopPlayerService();
        releaseVideoView();
        startPhoneStateListening();
        sendAudioViewBroadcast();
    }

    @Override
    public void pausePlayback() {
        // The player is stopped rather than paused, so resuming goes through startPlayback again.
        stopVideoView();
        loadView.showStopped();
    }

    @Override
    public void stopPlayback() {
        stopVideoView();
        loadView.showStopped();
    }

    @Override
    public void stopVideoView() {
        if (null != videoView) {
            videoView.stopPlayback();
        }
    }

    @Override
    public View getVideoView() {
        return videoView;
    }

    /**
     * 释放所有player资源
     */
    @Override
    public void releaseVideoView() {
        if (null != videoView) {
            try {
                videoView.stopPlayback();
                // Nulling makes getVideoView return null and stopVideoView do nothing until
                // initPlayer looks the view up again; exceptions are swallowed so release carries
                // on.
                videoView = null;
            } catch (Exception e) {

            }

        }
    }

    /**
     * 打开后台播放PlayService
     */
    @Override
    public void startPlayerService() {
        // Only a LiveActivity host starts the service; for any other host nothing happens.
        if (activity instanceof LiveActivity) {
            String anchorNick = ((LiveActivity) activity).getAnchor().getNick();
            String anchorAvatar = ((LiveActivity) activity).getAnchor().getAvatar();
            int roomId = activity.getRoomId();
            Intent intent = new Intent(activity, PlayerService.class);
            // The intent carries command code 5 with the anchor nick, avatar, room type 0 and room
            // id.
            intent.putExtra("cmd_key", 5);
            intent.putExtra("key_liveanchor_nick", anchorNick);
            intent.putExtra("key_liveanchor_avatar", anchorAvatar);
            intent.putExtra("key_room_type", 0);
            intent.putExtra("key_room_id", roomId);
            activity.startService(intent);
        }
    }

    /**
     * 向PlayService发送停止命令
     */
    @Override
    public void stopPlayerService() {
        // The stop command is sent whatever the host type, also through startService.
        Intent intent = new Intent(activity, PlayerService.class);
        intent.putExtra("cmd_key", 6);
        activity.startService(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores getActivity() instead of the parameter, and the cast fails if the host is not a
        // RoomActivity.
        this.activity = (RoomActivity) getActivity();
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
        //如果关闭获得电话状态监听。则注释下句即可
        stopPhoneStateListening();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_live_video_player, null, false);
        findViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Every error shows the stopped view and stops the player. Returning true reports every
        // error as handled.
        loadView.showStopped();
        stopVideoView();
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The service is started on every prepare, including after each restart.
        startPlayerService();
        prepared = true;
        loadView.hideLoading();
        // If the size arrived first, resize and start now; otherwise onVideoSizeChanged does it
        // later.
        if (hasVideoSize) {
            resetState();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                   int sar_num, int sar_den) {
        // Zero dimensions are ignored, so hasVideoSize stays false until a real size is reported.
        if (width == 0 || height == 0) {
            return;
        }
        hasVideoSize = true;
        videoWidth = width;
        videoHeight = height;
        // hasVideoSize is already true at this point, so in effect only prepared is checked.
        if (prepared && hasVideoSize) {
            resetState();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Swaps in the newly created holder that resetState will size.
        surfaceHolder = holder;
        // When the surface is recreated and the view is not playing, for example after
        // stopPlayback, the stream restarts.
        if (videoView != null && !videoView.isPlaying()) {
            startPlayback();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
