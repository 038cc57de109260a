/*
 * Runnable that hides the activity's back and more buttons and sets controlsVisible to false, so
 * later code sees the controls as hidden.
 */
package com.netease.vshow.android.mobilelive.activity;

import android.view.View;

class HideOverlayTask implements Runnable {

	final MLLiveActivity mlLiveActivity;

	HideOverlayTask(MLLiveActivity mlLiveActivity) {
		this.mlLiveActivity = mlLiveActivity;
	}

	@Override
	public void run() {
		this.mlLiveActivity.backButton.setVisibility(View.INVISIBLE);
		this.mlLiveActivity.moreButton.setVisibility(View.INVISIBLE);
		this.mlLiveActivity.controlsVisible = false;
	}
}
