/*
 * Handler that reacts only to message code 1001 by setting its component's audienceholiderImage
 * view to GONE; any other code is ignored.
 */
package com.netease.vshow.android.summersweetie.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.netease.vshow.android.R;

class AudienceHideHandler extends Handler {
	final LiveAudiencesComponent component;

	AudienceHideHandler(LiveAudiencesComponent component) {
		this.component = component;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:

			component.findViewById(R.id.audienceholiderImage).setVisibility(
					View.GONE);
			break;
		}
	}
}
