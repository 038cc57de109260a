/*
 * Plays a live stream in a VideoView and reports playback events to state with numeric codes.
 * playLive or playUrlWithType look up the view, register this as the surface callback and hand a
 * URL to playUrl, which sets the layout, listeners and path and starts the player. The surface is
 * sized and started again once the player is prepared and a nonzero video size has arrived, in
 * either order. onFinishInflate sets activity3 and starts call state listening, so it must run
 * before any play call; releaseAll undoes both.
 */
package com.netease.vshow.android.summersweetie.component;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.netease.vshow.android.R;
import com.netease.vshow.android.summersweetie.activity.SummerSweetieLiveActivity;
import com.netease.vshow.android.summersweetie.util.Logger;
import com.netease.vshow.android.view.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener;

public class LivePlayerVideoComponent extends AbstractLiveComponent
		implements SurfaceHolder.Callback, OnBufferingUpdateListener,
		OnCompletionListener, OnErrorListener, OnPreparedListener,
		OnVideoSizeChangedListener {
	private SurfaceHolder surfaceHolder;
	VideoView videoView;
	private int videoWidth;
	private int videoHeight;
	private SummerSweetieLiveActivity activity3;
	/**
	 * These two flags gate startPlayback; resetState clears them together with the stored size.
	 */
	private boolean videoSizeKnown = false;
	private boolean prepared = false;
	boolean playable = true;

	public LivePlayerVideoComponent(Context context) {
		this(context, null);
	}

	public LivePlayerVideoComponent(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LivePlayerVideoComponent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private void stopPhoneListening() {
		TelephonyManager tmgr = (TelephonyManager) activity3
				.getSystemService(Context.TELEPHONY_SERVICE);
		// LISTEN_NONE stops all call state updates to this listener.
		tmgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	private void startPhoneListening() {
		TelephonyManager tmgr = (TelephonyManager) activity3
				.getSystemService(Context.TELEPHONY_SERVICE);
		tmgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	private void resetState() {
		videoWidth = 0;
		videoHeight = 0;
		prepared = false;
		videoSizeKnown = false;
	}

	private void startPlayback() {
		// Fixes the surface buffer to the reported video size before starting, e.g. 1280 by 720.
		if (surfaceHolder != null)
			surfaceHolder.setFixedSize(videoWidth, videoHeight);
		if (videoView != null) {
			videoView.start();
		}
	}

	@Override
	public void initComponent() {
	}

	private int streamType = 0;// 0:普通直播流 1：群组视频流

	public void setStreamType(int type) {
		streamType = type;
	}

	public void playLive(long userId) {
		streamType = 0;
		if (videoView == null) {
			// releaseAll nulls videoView, so the view is looked up again here on the next play.
			videoView = (VideoView) findViewById(R.id.surface);
		}
		surfaceHolder = videoView.getHolder();
		surfaceHolder.addCallback(this);
		// A userId of -1 means no stream: the stop event is sent and nothing is played.
		if (userId != -1) {
			playCurrentLive();
		} else {
			reportPlaybackStop();
		}
	}

	public void playUrl(String vurl) {
		// TextUtils.isEmpty covers both null and "", so either one sends the failure event.
		if (TextUtils.isEmpty(vurl)) {
			reportPlaybackFailure();
		} else {
			try {
				Logger.logVerbose("lukas", "VideoUrl: " + vurl);
				if (videoView != null) {
					// Type 1 passes layout 1; type 0 and any unknown type use layout 0.
					switch (streamType) {
					case 0:
						videoView
								.setVideoLayout(0);
						break;

					case 1:
						videoView
								.setVideoLayout(1);
						break;

					default:
						videoView
								.setVideoLayout(0);
						break;
					}
					videoView.setOnPreparedListener(this);
					videoView.setOnBufferingUpdateListener(this);
					videoView.setOnErrorListener(this);
					videoView.setOnCompletionListener(this);
					videoView.setVideoPath(vurl, null);
					videoView.requestFocus();
					videoView.start();
					// Routes hardware volume keys to the music stream while this activity is in
					// front.
					activity3.setVolumeControlStream(AudioManager.STREAM_MUSIC);
					// Sent right after start() and before onPrepared, so the start event comes
					// before the buffer event.
					reportPlaybackStart();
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

	public void playUrlWithType(String vurl, int type) {
		streamType = type;
		if (videoView == null) {
			videoView = (VideoView) findViewById(R.id.surface);
		}
		surfaceHolder = videoView.getHolder();
		surfaceHolder.addCallback(this);
		playUrl(vurl);
	}

	@Override
	public boolean needsRegistration() {
		return false;
	}

	@Override
	public void pause() {
	}

	@Override
	public void release() {
	}

	public void playCurrentLive() {
		// Always plays the activity's URL, even after playUrlWithType chose another one.
		String url = activity3.getVideoUrl();
		playUrl(url);
	}

	public void releaseAll() {
		// After this the player, flags and call listener are cleared; a later play call re-finds
		// the view, but call state listening stays off until onFinishInflate runs again.
		releasePlayer();
		resetState();
		stopPhoneListening();
	}

	/**
	 * Field initializers run when the instance is built, before onFinishInflate, so the listener
	 * exists when startPhoneListening uses it.
	 */
	private final PhoneStateListener phoneStateListener = new CallStateListener(this);

	public void restartPlayback() {
		// Stops the player and sends the stop event; no new playback is started here.
		stopVideo();
		reportPlaybackStop();
	}

	public void reportBufferStart() {
		state.handleEvent(2005, new Object[0]);
	}

	public void reportPlaybackStart() {
		state.handleEvent(2004, new Object[0]);
	}

	public void reportPlaybackStop() {
		state.handleEvent(2007, new Object[0]);
	}

	public void reportPlaybackFailure() {
		// Sends the same code as reportPlaybackStop, so the state cannot tell a failure from a
		// stop.
		state.handleEvent(2007, new Object[0]);
	}

	public void stopVideo() {
		if (videoView != null)
			videoView.stopPlayback();
	}

	public void releasePlayer() {
		if (videoView != null) {

			Logger.logTagged("lukas", "1");
			try {

				// If stopPlayback throws, videoView is not cleared and only the second log marker
				// is written.
				videoView.stopPlayback();
				videoView = null;
			} catch (Exception e) {

				Logger.logTagged("lukas", "2");
			}
			Logger.logTagged("lukas", "3");

		}
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {

	}

	/**
	 * Every error stops playback and returns true, marking it handled.
	 */
	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		reportPlaybackStop();
		stopVideo();

		return true;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Throws ClassCastException if the hosting activity is of another type.
		activity3 = (SummerSweetieLiveActivity) activity;
		startPhoneListening();
		videoView = (VideoView) findViewById(R.id.surface);
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		// Playback starts here once a nonzero video size has been reported.
		prepared = true;
		reportBufferStart();
		// If the size arrives later, onVideoSizeChanged starts playback instead.
		if (videoSizeKnown) {
			startPlayback();
		}
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
			int sarNum, int sarDen) {
		// A zero dimension, such as 0 by 720, is ignored and playback keeps waiting.
		if (width == 0 || height == 0) {
			return;
		}
		videoSizeKnown = true;
		videoWidth = width;
		videoHeight = height;

		// Example: a 1280 by 720 size reported before prepare is only stored; onPrepared then sees
		// videoSizeKnown and starts.
		if (prepared && videoSizeKnown) {
			startPlayback();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		// A new surface with an idle player restarts the activity's current stream.
		if (videoView != null && !videoView.isPlaying()) {
			playCurrentLive();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
