/* Stand-in for ijkplayer IjkMediaPlayer (the app's fork). There is no native decoder here: the player keeps
 * its state (data source, prepared, playing, position, speed) and reports preparation, seeks and errors to
 * its listeners on the thread that created it, as the real player's event handler does.
 */
package tv.danmaku.ijk.media.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

	private final Handler eventHandler;
	private final Map<String, Object> options = new HashMap<String, Object>();

	private SurfaceHolder surfaceHolder;
	private boolean screenOnWhilePlaying;
	private String dataSource;
	private boolean preparing;
	private boolean prepared;
	private boolean playing;
	private boolean released;
	private long basePosition;
	private long playStartedAt;
	private double speed = 1.0;
	private float volume = 1.0f;
	private int bufferStrategy;
	private boolean receiveVideo = true;

	/**
	 * Only the prepared, completion, buffering, seek-complete and error listeners are ever called
	 * here, and completion comes only after an unhandled preparation error; the real player also
	 * reports size, info and end of playback from its decoder.
	 */
	private OnPreparedListener onPreparedListener;
	private OnCompletionListener onCompletionListener;
	private OnBufferingUpdateListener onBufferingUpdateListener;
	private OnSeekCompleteListener onSeekCompleteListener;
	private OnVideoSizeChangedListener onVideoSizeChangedListener;
	private OnErrorListener onErrorListener;
	private OnInfoListener onInfoListener;
	private OnNetworkErrorListener onNetworkErrorListener;

	public IjkMediaPlayer() {
		Looper looper = Looper.myLooper();
		eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	public void setOption(int category, String name, String value) {
		options.put(category + ":" + name, value);
	}

	public void setOption(int category, String name, long value) {
		options.put(category + ":" + name, Long.valueOf(value));
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		surfaceHolder = holder;
		updateSurfaceScreenOn();
	}

	@Override
	public void setDataSource(String path) throws IOException {
		if (released) {
			throw new IllegalStateException("player released");
		}
		if (TextUtils.isEmpty(path)) {
			throw new IOException("empty data source");
		}
		dataSource = path;
	}

	@Override
	public void prepareAsync() {
		if (dataSource == null || released) {
			throw new IllegalStateException("no data source");
		}
		preparing = true;
		eventHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!preparing || released) {
					return;
				}
				preparing = false;
				if (isMissingLocalFile(dataSource)) {
					if (onErrorListener == null || !onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, -1004)) {
						if (onCompletionListener != null) {
							onCompletionListener.onCompletion(IjkMediaPlayer.this);
						}
					}
					return;
				}
				prepared = true;
				if (onBufferingUpdateListener != null) {
					onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
				}
				if (onPreparedListener != null) {
					onPreparedListener.onPrepared(IjkMediaPlayer.this);
				}
			}
		});
	}

	private static boolean isMissingLocalFile(String path) {
		String file = path.startsWith("file://") ? path.substring(7) : path;
		return file.startsWith("/") && !new File(file).exists();
	}

	@Override
	public void start() {
		if (!prepared || playing) {
			return;
		}
		playing = true;
		playStartedAt = SystemClock.uptimeMillis();
		updateSurfaceScreenOn();
	}

	@Override
	public void pause() {
		if (!playing) {
			return;
		}
		basePosition = getCurrentPosition();
		playing = false;
		updateSurfaceScreenOn();
	}

	@Override
	public void release() {
		reset();
		released = true;
		surfaceHolder = null;
		onPreparedListener = null;
		onCompletionListener = null;
		onBufferingUpdateListener = null;
		onSeekCompleteListener = null;
		onVideoSizeChangedListener = null;
		onErrorListener = null;
		onInfoListener = null;
		onNetworkErrorListener = null;
	}

	@Override
	public void reset() {
		eventHandler.removeCallbacksAndMessages(null);
		playing = false;
		updateSurfaceScreenOn();
		preparing = false;
		prepared = false;
		dataSource = null;
		basePosition = 0;
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		screenOnWhilePlaying = screenOn;
		updateSurfaceScreenOn();
	}

	private void updateSurfaceScreenOn() {
		if (surfaceHolder != null) {
			surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && playing);
		}
	}

	/** No frames are decoded, so the video size stays unknown (0). */
	@Override
	public int getVideoWidth() {
		return 0;
	}

	@Override
	public int getVideoHeight() {
		return 0;
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	@Override
	public void seekTo(long msec) {
		if (!prepared) {
			return;
		}
		basePosition = Math.max(0, msec);
		playStartedAt = SystemClock.uptimeMillis();
		eventHandler.post(new Runnable() {
			@Override
			public void run() {
				if (onSeekCompleteListener != null) {
					onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
				}
			}
		});
	}

	@Override
	public long getCurrentPosition() {
		if (!playing) {
			return basePosition;
		}
		// Position is elapsed uptime scaled by speed, with no end, not read from a decoder:
		// seekTo(10000) and then 2000 ms of playing at speed 1.5 gives 13000.
		return basePosition + (long) ((SystemClock.uptimeMillis() - playStartedAt) * speed);
	}

	/** Streams have no known length without decoding; 0 as for a live stream. */
	@Override
	public long getDuration() {
		return 0;
	}

	@Override
	public void setVolume(float volume) {
		this.volume = volume;
	}

	@Override
	public MediaInfo getMediaInfo() {
		MediaInfo info = new MediaInfo();
		Object mediaCodec = options.get("4:mediacodec");
		boolean hardware = mediaCodec instanceof Long && ((Long) mediaCodec).longValue() != 0;
		info.mVideoDecoder = hardware ? "MediaCodec" : "avcodec";
		return info;
	}

	@Override
	public void setBufferStrategy(int strategy) {
		bufferStrategy = strategy;
	}

	@Override
	public void setReceiveVideo(boolean receiveVideo) {
		this.receiveVideo = receiveVideo;
	}

	@Override
	public void setSpeed(double speed) {
		if (playing) {
			basePosition = getCurrentPosition();
			playStartedAt = SystemClock.uptimeMillis();
		}
		this.speed = speed;
	}

	/** No decoded frame exists to copy, so nothing is written into the bitmap. */
	@Override
	public boolean getSnapshot(Bitmap bitmap) {
		return false;
	}

	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	@Override
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		onBufferingUpdateListener = listener;
	}

	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		onSeekCompleteListener = listener;
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		onVideoSizeChangedListener = listener;
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
	}

	@Override
	public void setOnInfoListener(OnInfoListener listener) {
		onInfoListener = listener;
	}

	@Override
	public void setOnNetworkErrorListener(OnNetworkErrorListener listener) {
		onNetworkErrorListener = listener;
	}
}
