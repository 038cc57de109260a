/*
 * Interprets gestures for VideoGestureController. A single tap toggles the controls and a double
 * tap toggles play and pause. A drag seeks, changes volume or changes brightness, depending on its
 * direction and where it started. onDown arms a flag so that only the first scroll event of a
 * gesture chooses the controller's scrollMode, and later events keep that mode until ACTION_UP
 * clears it. Each scroll event acts in fixed steps once it passes a small threshold in dp.
 */
package com.netease.vshow.android.change.mvvideo;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.change.parser.DateUtils;
import com.netease.vshow.android.utils.DensityUtils;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

	final VideoGestureController controller;

	/**
	 * True from onDown until a scroll event gets past the mode choice.
	 */
	private boolean scrolling = false;
	
	VideoGestureListener(VideoGestureController ctl) {
		controller = ctl;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (!controller.singleTapEnabled)
			return false;

		controller.listener.toggleController();

		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (!controller.doubleTapEnabled)
			return false;

		controller.listener.togglePlayPause();

		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returns false so the down event is not reported as consumed.
		scrolling = true;
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		float oldX = e1.getX(), oldY = e1.getY();
		int newY = (int) e2.getY();

		// The first scroll event decides the mode: 1 seek, 2 volume, 3 brightness
		if (scrolling) {
			// Example with width 1000: a mostly horizontal move seeks. A vertical move starting at
			// x 700 changes volume, one at x 300 changes brightness, and one at x 500 leaves the
			// mode at 0, so nothing happens. A disabled mode returns before the flag is cleared,
			// so the next event chooses again.
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				if (!controller.seekEnabled)
					return false;

				controller.overlayLayout.setVisibility(View.VISIBLE);
				controller.scrollMode = 1;
			} else if (oldX > controller.screenWidth * 3.0 / 5) {
				if (!controller.volumeEnabled)
					return false;

				controller.overlayLayout.setVisibility(View.GONE);
				controller.scrollMode = 2;
			} else if (oldX < controller.screenWidth * 2.0 / 5) {
				if (!controller.brightnessEnabled)
					return false;

				controller.overlayLayout.setVisibility(View.GONE);
				controller.scrollMode = 3;
			}
		}

		if (controller.scrollMode == 1) {

			// distanceX is the previous x minus the current x. A move left of at least 2 dp
			// rewinds and one right fast-forwards; smaller moves do nothing. Each qualifying event
			// is one step, whatever its length.
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				if (distanceX >= DensityUtils.dip2px(controller.context, 2)) {
					controller.thumbnailView
							.setImageBitmap(controller.flippedBitmap);
					long newPos = controller.listener.rewind();

					// The new position and the duration are both divided by 1000 before
					// formatDuration.
					controller.currentTimeText
							.setText(DateUtils.formatDuration(newPos / 1000));
					controller.durationText
							.setText(DateUtils.formatDuration(controller.listener
									.getDuration() / 1000));

				} else if (distanceX <= -DensityUtils.dip2px(controller.context, 2)) {
					controller.thumbnailView
							.setImageBitmap(controller.originalBitmap);
					long newPos = controller.listener.fastForward();

					controller.currentTimeText
							.setText(DateUtils.formatDuration(newPos / 1000));
					controller.durationText
							.setText(DateUtils.formatDuration(controller.listener
									.getDuration() / 1000));
				}
			}

		} else if (controller.scrollMode == 2) {

			// Re-read on every event, so a change made by hardware keys during the drag is kept.
			controller.currentVolume = controller.audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				// A move up of 4 dp or more raises the volume one step and a move down lowers it,
				// staying within 0 and maxVolume. Flag 0 sets it without showing the system volume
				// UI.
				if (distanceY >= DensityUtils.dip2px(controller.context, 4)) {
					if (controller.currentVolume < controller.maxVolume) {
						controller.currentVolume++;
					}
				} else if (distanceY <= -DensityUtils.dip2px(controller.context, 4)) {
					if (controller.currentVolume > 0) {
						controller.currentVolume--;
					}
				}

				controller.audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC, controller.currentVolume, 0);
			}
		} else if (controller.scrollMode == 3) {
			// A window value of 0 or below, including the negative value meaning no override,
			// starts from 0.5. A value between 0 and 0.01 is raised to 0.01.
			if (controller.currentBrightness < 0) {
				controller.currentBrightness = BaseFragmentActivity.scanForActivity(
						controller.context).getWindow().getAttributes().screenBrightness;
				if (controller.currentBrightness <= 0.00f)
					controller.currentBrightness = 0.50f;
				if (controller.currentBrightness < 0.01f)
					controller.currentBrightness = 0.01f;
			}
			WindowManager.LayoutParams lpa = BaseFragmentActivity.scanForActivity(controller.context)
					.getWindow().getAttributes();
			// The change is the fraction of the height moved. With height 1000 and brightness 0.5,
			// an upward move of 100 px gives 0.6. The result is clamped to 0.01 through 1.0, so
			// the screen is never set fully dark.
			lpa.screenBrightness = controller.currentBrightness
					+ distanceY / controller.screenHeight;
			if (lpa.screenBrightness > 1.0f)
				lpa.screenBrightness = 1.0f;
			else if (lpa.screenBrightness < 0.01f)
				lpa.screenBrightness = 0.01f;
			BaseFragmentActivity.scanForActivity(controller.context).getWindow().setAttributes(lpa);
			// Stored so the next event and later gestures continue from the value just applied.
			controller.currentBrightness = lpa.screenBrightness;
		}

		scrolling = false;

		// Always returns false, so scrolls are never reported as consumed.
		return false;
	}

}
