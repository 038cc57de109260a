/*
 * Forwards every callback of an extra seek bar straight to the media controller's own seek
 * listener, so dragging it runs the controller's seeking logic unchanged. All three callbacks are
 * passed on, keeping the start, progress and stop calls paired as that listener expects from its
 * own bar.
 */
package com.netease.vshow.android.change.mvvideo;

import android.widget.SeekBar;

class OperationSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final VideoOperationComponent component;
	
	OperationSeekBarListener(VideoOperationComponent c) {
		component = c;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		component.mediaController.mSeekListener.onProgressChanged(seekBar, progress, fromUser);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		component.mediaController.mSeekListener.onStartTrackingTouch(seekBar);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		component.mediaController.mSeekListener.onStopTrackingTouch(seekBar);
	}

}
