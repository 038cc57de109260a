/* Stand-in for ijkmediawidget VideoView (the app's fork): a SurfaceView that opens an IjkMediaPlayer for its
 * URI once the surface exists, keeps the current and the target state, and hands the player's callbacks on
 * to the listeners the app sets.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {

	private static final String TAG = "VideoView";

	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_PLAYBACK_COMPLETED = 5;

	public IMediaPlayer mMediaPlayer;
	protected int mVideoWidth;
	protected int mVideoHeight;
	protected int mSurfaceWidth;
	protected int mSurfaceHeight;

	private Uri uri;
	private SurfaceHolder surfaceHolder;
	private int currentState = STATE_IDLE;
	private int targetState = STATE_IDLE;
	private long seekWhenPrepared;
	private int bufferPercentage;
	private int videoLayout = 1;
	private boolean openMediaCodec;
	private boolean pauseInBackground = true;
	private int bufferStrategy;
	private MediaController mediaController;

	private IMediaPlayer.OnPreparedListener onPreparedListener;
	private IMediaPlayer.OnCompletionListener onCompletionListener;
	private IMediaPlayer.OnErrorListener onErrorListener;
	private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
	private IMediaPlayer.OnInfoListener onInfoListener;

	public VideoView(Context context) {
		super(context);
		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * No onMeasure, touch or key handling is added here; the library's VideoView sizes itself to
	 * the video's aspect ratio and toggles its controller on touch.
	 */
	private void init() {
		getHolder().addCallback(surfaceCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			surfaceHolder = holder;
			if (mMediaPlayer != null && currentState != STATE_IDLE) {
				mMediaPlayer.setDisplay(holder);
			} else {
				openVideo();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			surfaceHolder = holder;
			if (mMediaPlayer != null) {
				mMediaPlayer.setDisplay(holder);
			}
			mSurfaceWidth = w;
			mSurfaceHeight = h;
			if (mMediaPlayer != null && isInPlaybackState() && targetState == STATE_PLAYING) {
				if (seekWhenPrepared != 0) {
					seekTo(seekWhenPrepared);
				}
				start();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			surfaceHolder = null;
			if (mediaController != null) {
				mediaController.hide();
			}
			if (mMediaPlayer != null) {
				if (pauseInBackground) {
					release(true);
				} else {
					mMediaPlayer.setDisplay(null);
				}
			}
		}
	};

	private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(IMediaPlayer mp) {
			currentState = STATE_PREPARED;
			if (onPreparedListener != null) {
				onPreparedListener.onPrepared(mMediaPlayer);
			}
			if (mediaController != null) {
				mediaController.setEnabled(true);
			}
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			long seekTo = seekWhenPrepared;
			if (seekTo != 0) {
				seekTo(seekTo);
			}
			// The IjkMediaPlayer here always reports 0 × 0, so this branch never runs and
			// setVideoLayout only keeps the layout for later.
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				setVideoLayout(videoLayout);
			}
			if (targetState == STATE_PLAYING) {
				start();
				if (mediaController != null) {
					mediaController.show();
				}
			}
		}
	};

	private final IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				setVideoLayout(videoLayout);
			}
		}
	};

	private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(IMediaPlayer mp) {
			currentState = STATE_PLAYBACK_COMPLETED;
			targetState = STATE_PLAYBACK_COMPLETED;
			if (mediaController != null) {
				mediaController.hide();
			}
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(mMediaPlayer);
			}
		}
	};

	private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(IMediaPlayer mp, int what, int extra) {
			DebugLog.dfmt(TAG, "Error: %d, %d", what, extra);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			if (mediaController != null) {
				mediaController.hide();
			}
			if (onErrorListener != null) {
				onErrorListener.onError(mMediaPlayer, what, extra);
			}
			return true;
		}
	};

	private final IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(IMediaPlayer mp, int percent) {
			bufferPercentage = percent;
			if (onBufferingUpdateListener != null) {
				onBufferingUpdateListener.onBufferingUpdate(mp, percent);
			}
		}
	};

	private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(IMediaPlayer mp, int what, int extra) {
			if (onInfoListener != null) {
				onInfoListener.onInfo(mp, what, extra);
			}
			return true;
		}
	};

	private void openVideo() {
		if (uri == null || surfaceHolder == null) {
			return;
		}
		release(false);
		try {
			bufferPercentage = 0;
			IjkMediaPlayer player = new IjkMediaPlayer();
			player.setOption(4, "mediacodec", openMediaCodec ? 1 : 0);
			mMediaPlayer = player;
			mMediaPlayer.setBufferStrategy(bufferStrategy);
			mMediaPlayer.setOnPreparedListener(preparedListener);
			mMediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
			mMediaPlayer.setOnCompletionListener(completionListener);
			mMediaPlayer.setOnErrorListener(errorListener);
			mMediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			mMediaPlayer.setOnInfoListener(infoListener);
			mMediaPlayer.setDataSource(uri.toString());
			mMediaPlayer.setDisplay(surfaceHolder);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mMediaPlayer.prepareAsync();
			currentState = STATE_PREPARING;
			attachMediaController();
		} catch (IOException ex) {
			DebugLog.e(TAG, "Unable to open content: " + uri, ex);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			errorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void attachMediaController() {
		if (mMediaPlayer != null && mediaController != null) {
			mediaController.setMediaPlayer(this);
			View anchorView = getParent() instanceof View ? (View) getParent() : this;
			mediaController.setAnchorView(anchorView);
			mediaController.setEnabled(isInPlaybackState());
			if (uri != null && uri.getLastPathSegment() != null) {
				mediaController.setFileName(uri.getLastPathSegment());
			}
		}
	}

	private void release(boolean clearTargetState) {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			currentState = STATE_IDLE;
			if (clearTargetState) {
				targetState = STATE_IDLE;
			}
		}
	}

	private boolean isInPlaybackState() {
		return mMediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
				&& currentState != STATE_PREPARING;
	}

	/**
	 * 0: the video's own size if it fits, 1: fit inside the screen, 2: stretch to the screen, 3: fill the
	 * screen keeping the ratio. Only stored while the video size is unknown.
	 */
	public void setVideoLayout(int layout) {
		videoLayout = layout;
		if (mVideoWidth <= 0 || mVideoHeight <= 0) {
			return;
		}
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp == null) {
			return;
		}
		Pair<Integer, Integer> res = ScreenResolution.getResolution(getContext());
		int windowWidth = res.first.intValue();
		int windowHeight = res.second.intValue();
		float windowRatio = windowWidth / (float) windowHeight;
		float videoRatio = mVideoWidth / (float) mVideoHeight;
		mSurfaceWidth = mVideoWidth;
		mSurfaceHeight = mVideoHeight;
		if (layout == 0 && mSurfaceWidth < windowWidth && mSurfaceHeight < windowHeight) {
			lp.width = (int) (mSurfaceHeight * videoRatio);
			lp.height = mSurfaceHeight;
		} else if (layout == 3) {
			lp.width = windowRatio > videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
			lp.height = windowRatio < videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
		} else {
			boolean full = layout == 2;
			lp.width = (full || windowRatio < videoRatio) ? windowWidth : (int) (windowHeight * videoRatio);
			lp.height = (full || windowRatio > videoRatio) ? windowHeight : (int) (windowWidth / videoRatio);
		}
		setLayoutParams(lp);
		getHolder().setFixedSize(mSurfaceWidth, mSurfaceHeight);
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void setVideoPath(String path, byte[] buffer) {
		setVideoURI(path == null ? null : Uri.parse(path));
	}

	public void stopPlayback() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			currentState = STATE_IDLE;
			targetState = STATE_IDLE;
		}
	}

	public void setMediaController(MediaController controller) {
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		attachMediaController();
	}

	public void setOpenMediaCodec(boolean open) {
		openMediaCodec = open;
	}

	public void setPauseInBackground(boolean pause) {
		pauseInBackground = pause;
	}

	public void setBufferStrategy(int strategy) {
		bufferStrategy = strategy;
	}

	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
		onBufferingUpdateListener = l;
	}

	public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
		onInfoListener = l;
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			mMediaPlayer.start();
			currentState = STATE_PLAYING;
		}
		targetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			currentState = STATE_PAUSED;
		}
		targetState = STATE_PAUSED;
	}

	@Override
	public int getDuration() {
		return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
	}

	@Override
	public int getCurrentPosition() {
		return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(long msec) {
		if (isInPlaybackState()) {
			mMediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mMediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mMediaPlayer != null ? bufferPercentage : 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	/** The stand-in player decodes no frames, so there is nothing to capture. */
	@Override
	public void getSnapshot() {
		DebugLog.d(TAG, "snapshot: no decoded frame");
	}

	@Override
	public void seekAndChangeUrl(long pos, String url) {
		uri = Uri.parse(url);
		release(true);
		seekWhenPrepared = pos;
		openVideo();
		requestLayout();
		invalidate();
	}

	@Override
	public void setReceiveVideo(boolean receiveVideo) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setReceiveVideo(receiveVideo);
		}
	}

	@Override
	public void setSpeed(double speed) {
		if (isInPlaybackState()) {
			mMediaPlayer.setSpeed(speed);
		}
	}

	@Override
	public void setVolume(float volume) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setVolume(volume);
		}
	}
}
