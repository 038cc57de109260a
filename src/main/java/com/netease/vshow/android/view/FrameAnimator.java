package com.netease.vshow.android.view;

import android.os.Handler;
import android.widget.ImageView;

import java.util.Timer;

/**
 * Plays an int array of drawable frames on an ImageView with a Timer. Frames are applied on the
 * handler's thread, not on the timer thread.
 */
public class FrameAnimator {
	private Timer timer;
	ImageView imageView;
	int[] frames;
	int frameIndex = 0;
	private int interval;
	private int lastFrame;
	private boolean advance;
	/**
	 * Message code the handler matches to apply a frame.
	 */
	int frameMessage = 291;
	/**
	 * Runs on the timer thread. The index moves on before posting and wraps to 0 after the last
	 * frame, so the handler reads an index in range. Example: 3 frames show 0,1,2,0,1,2...
	 */
	final void advanceFrame() {
		if (advance) {
			frameIndex = (frameIndex == lastFrame) ? 0 : frameIndex + 1;
		}
		advance = true;
		if (handler != null) {
			handler.sendEmptyMessage(frameMessage);
		}
	}
	Handler handler = new FrameHandler(this);
	/**
	 * A cancelled Timer cannot be reused, so start() always creates a new one.
	 */
	private void resetTimer() {
		frameIndex = 0;
		advance = false;
		if (timer != null) {
			timer.cancel();
		}
	}
	public void clear(ImageView imageView) {
		this.imageView = imageView;
		resetTimer();
		this.imageView.setBackgroundDrawable(null);
	}
	public void show(ImageView imageView, int resId) {
		this.imageView = imageView;
		clear(this.imageView);
		this.imageView.setBackgroundResource(resId);
	}
	public void start(ImageView imageView, int[] frames, int interval) {
		resetTimer();
		this.imageView = imageView;
		this.frames = frames;
		this.interval = interval;
		// An empty frames array gives lastFrame -1, and the index then never wraps.
		lastFrame = (frames.length - 1);
		timer = new Timer();
		timer.schedule(new FrameTask(this), 0, this.interval);
	}
}
