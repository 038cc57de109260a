/*
 * Wraps the ijk VideoView to report player events to one PlayerStateListener as integer states,
 * and sizes itself by a layout mode. The caller calls setUrl, then play(true). That re-registers
 * this view for every player callback and opens the path. prepared, onInfo, pause, completion and
 * error each map to a state code through notifyState. setVideoLayout sends sizing to
 * fit-within-bounds, to full-width, or to the base class.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ViewGroup;

import com.netease.vshow.android.laixiu.util.Logger;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.ScreenResolution;
import tv.danmaku.ijk.media.widget.VideoView;

public class CommonVideoView extends VideoView implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

	/**
	 * 0 defers to the base class, 1 fills the width, 2 fits inside the bounds. setCustomSize
	 * switches to 2.
	 */
	private int layoutMode = 0;

	/**
	 * When both custom values are positive, they replace the screen size as the bounds in both
	 * layout modes.
	 */
	private int customWidth;

	private int customHeight;

	public CommonVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer m, int percent) {
	}

	/**
	 * Stops playback and clears the URI, so a later play(true) must open the path again.
	 */
	public void release() {
		super.stopPlayback();
		super.setVideoURI(null);
	}

	public void setLayoutMode(int mode) {
		layoutMode = mode;
	}

	public void setCustomSize(int width, int height) {
		customWidth = width;
		customHeight = height;
		layoutMode = 2;
	}

	private PlayerStateListener listener;

	public void setPlaybackListener(PlayerStateListener l) {
		listener = l;
	}

	/**
	 * Scales the video to the largest size inside the bounds. With a 1080x1920 screen and a
	 * 1280x720 video, k = 0.5625 and 1080*k = 607 < 1920, so the result is 1080x607. With 400x200
	 * bounds, 225 > 200, so the width becomes 200/0.5625 = 355.
	 */
	private void layoutFitBounds() {
		ViewGroup.LayoutParams lp = getLayoutParams();
		Pair<Integer, Integer> res = ScreenResolution.getResolution(getContext());
		int sWidth = res.first;
		int sHeight = res.second;

		if (mVideoHeight > 0 && mVideoWidth > 0) {
			// The surface buffer is fixed at the video's native size, while the layout params set
			// the on-screen size.
			mSurfaceHeight = mVideoHeight;
			mSurfaceWidth = mVideoWidth;

			if (customWidth > 0 && customHeight > 0) {
				sWidth = customWidth;
				sHeight = customHeight;
			}

			double k = (double) mVideoHeight / mVideoWidth;

			if (sHeight > (int) (sWidth * k)) {
				sHeight = (int) (k * sWidth);
			} else {
				sWidth = (int) (sHeight / k);
			}

			lp.width = sWidth;
			lp.height = sHeight;

			setLayoutParams(lp);
			getHolder().setFixedSize(mSurfaceWidth, mSurfaceHeight);
		}
	}

	/**
	 * Uses the full bound width and derives the height from the video ratio, without capping it. A
	 * 1080 width with a 1280x720 video gives 1080x607.
	 */
	private void layoutFullWidth() {
		ViewGroup.LayoutParams lp = getLayoutParams();
		Pair<Integer, Integer> res = ScreenResolution.getResolution(getContext());
		int sWidth = res.first;
		int sHeight = res.second;

		if (mVideoHeight > 0 && mVideoWidth > 0) {
			mSurfaceHeight = mVideoHeight;
			mSurfaceWidth = mVideoWidth;

			if (customWidth > 0 && customHeight > 0) {
				sWidth = customWidth;
				sHeight = customHeight;
			}

			int width = sWidth;
			int height = (int) (((double) mVideoHeight) / mVideoWidth * width);

			lp.width = width;
			lp.height = height;

			setLayoutParams(lp);
			getHolder().setFixedSize(mSurfaceWidth, mSurfaceHeight);
		}
	}

	@Override
	public void setVideoLayout(int layout) {
		// Both custom layouts change nothing until the video width and height are known to be
		// positive.
		if (layoutMode == 2) {
			layoutFitBounds();
		} else if (layoutMode == 1) {
			layoutFullWidth();
		} else {
			super.setVideoLayout(layout);
		}
	}

	private boolean prepared;

	@Override
	public void onCompletion(IMediaPlayer mp) {
		Logger.logDebug("onCompletion");
		notifyState(6);
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		Logger.logDebugTagged("ansen", "onError----" + what + "---" + extra);
		// This what/extra pair only stops playback and reports no state. Returning true marks
		// every error as handled.
		if (what == 1 && extra == -5) {
			super.stopPlayback();
		} else {
			notifyState(0);
		}
		return true;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These run after inflation, so views that are built in code skip these player settings.
		super.setOpenMediaCodec(false);
		super.setPauseInBackground(false);
		super.setBufferStrategy(100);

		this.setFocusable(false);
		this.setFocusableInTouchMode(false);
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		switch (what) {
		case 701: // buffering started
			notifyState(2);
			break;
		case 702: // buffering finished
			notifyState(1);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		Logger.logDebug("onPrepared");
		// Read by play to choose the state it reports when starting.
		prepared = true;
		notifyState(3);
	}

	@Override
	public void pause() {
		super.pause();
		notifyState(4);
	}

	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * forced restarts the current URL from scratch. Without it, start() resumes whatever source is
	 * already set. An empty URL reports state 0 and plays nothing.
	 */
	public void play(boolean forced) {
		if (TextUtils.isEmpty(url)) {
			notifyState(0);
		} else {
			if (forced) {
				super.stopPlayback();
				prepared = false;
				// The listeners are bound on each forced play, so callbacks reach this view only
				// after the first play(true).
				super.setOnPreparedListener(this);
				super.setOnBufferingUpdateListener(this);
				super.setOnErrorListener(this);
				super.setOnCompletionListener(this);
				super.setOnInfoListener(this);
				super.setVideoPath(url, null);
				notifyState(5);
			}
			super.requestFocus();
			// Buffering is reported on start until prepared, and the state is expected to change
			// again through onInfo or onPrepared; a prepared stream reports buffering done.
			notifyState(prepared ? 1 : 2);
			start();
		}

	}

	/**
	 * Events are dropped silently when no listener is set.
	 */
	public void notifyState(int state) {
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}

}
