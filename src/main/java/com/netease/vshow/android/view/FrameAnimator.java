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
	/**
	 * Message code the handler matches to apply a frame.
	 */
	int frameMessage = 291;
	/**
	 * Runs on the timer thread. The index wraps to 0 on reaching the last frame before posting, so
	 * the handler reads an index in range. Example: 3 frames show 0,1,2,1,2...
	 */
	final void advanceFrame() {
		if (frameIndex == lastFrame) {
			frameIndex = 0;
		}
		if (handler != null) {
			handler.sendEmptyMessage(frameMessage);
		}
		frameIndex++;
	}
	Handler handler = new FrameHandler(this);
	/**
	 * A cancelled Timer cannot be reused, so start() always creates a new one.
	 */
	private void resetTimer() {
		frameIndex = 0;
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
