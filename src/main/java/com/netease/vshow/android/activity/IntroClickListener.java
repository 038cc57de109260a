/*
 * Forwards every click on the view it is attached to into the intro activity's loadDetail call.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class IntroClickListener implements View.OnClickListener {
	final ChatIntroActivity activity;
	
	IntroClickListener(ChatIntroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadDetail();
		
	}
}
