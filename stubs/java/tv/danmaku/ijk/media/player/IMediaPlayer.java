/* Stand-in for ijkplayer (the app's fork of ijkplayer-java) IMediaPlayer: the player interface and its listeners, as the app calls them. */
package tv.danmaku.ijk.media.player;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.IOException;

public interface IMediaPlayer {

	int MEDIA_ERROR_UNKNOWN = 1;

	void setDisplay(SurfaceHolder holder);

	void setDataSource(String path) throws IOException;

	void prepareAsync();

	void start();

	void pause();

	void release();

	void reset();

	void setScreenOnWhilePlaying(boolean screenOn);

	int getVideoWidth();

	int getVideoHeight();

	boolean isPlaying();

	void seekTo(long msec);

	long getCurrentPosition();

	long getDuration();

	void setVolume(float volume);

	MediaInfo getMediaInfo();

	void setBufferStrategy(int strategy);

	void setReceiveVideo(boolean receiveVideo);

	void setSpeed(double speed);

	boolean getSnapshot(Bitmap bitmap);

	void setOnPreparedListener(OnPreparedListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

	void setOnSeekCompleteListener(OnSeekCompleteListener listener);

	void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

	void setOnErrorListener(OnErrorListener listener);

	void setOnInfoListener(OnInfoListener listener);

	void setOnNetworkErrorListener(OnNetworkErrorListener listener);

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnBufferingUpdateListener {
		void onBufferingUpdate(IMediaPlayer mp, int percent);
	}

	interface OnSeekCompleteListener {
		void onSeekComplete(IMediaPlayer mp);
	}

	interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}

	interface OnNetworkErrorListener {
		boolean onNetworkError(IMediaPlayer mp, int what, int extra);
	}
}
