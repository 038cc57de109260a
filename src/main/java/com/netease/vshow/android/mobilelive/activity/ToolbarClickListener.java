/*
 * Click listener that logs the click and hides the soft keyboard through the speak fragment, so a
 * tap on the attached view dismisses typing.
 */
package com.netease.vshow.android.mobilelive.activity;

import android.view.View;

import com.netease.vshow.android.utils.Logger;

class ToolbarClickListener implements View.OnClickListener {

	final MLLiveActivity mlLiveActivity;

	ToolbarClickListener(MLLiveActivity mlLiveActivity) {
		this.mlLiveActivity = mlLiveActivity;
	}

	@Override
	public void onClick(View v) {
		Logger.logDebugWithTag("devuser", "onClick---->");
		this.mlLiveActivity.getSpeakFragment().hideSoftKeyboard();
	}
}
