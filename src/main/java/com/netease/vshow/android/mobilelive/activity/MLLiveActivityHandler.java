/*
 * Dispatches the live room's UI messages by msg.what. Values 0 and 1 switch the layout between the
 * keyboard-hidden and keyboard-shown states. Values 4 to 6 show, refresh or dismiss the popup
 * anchored on the video container, 7 opens a song request popup, and 8 and 9 show or hide the gift
 * icon in the speak fragment. It changes the activity's views directly, so its messages must be
 * handled on the main thread. Any other value does nothing.
 */
package com.netease.vshow.android.mobilelive.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.SongRequestPopup;

class MLLiveActivityHandler extends Handler {

	final MLLiveActivity mlLiveActivity;

	MLLiveActivityHandler(MLLiveActivity mlLiveActivity) {
		super();
		this.mlLiveActivity = mlLiveActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		RelativeLayout.LayoutParams layoutparams;
		switch (msg.what) {
		case 0: // keyboard hidden
			layoutparams = new RelativeLayout.LayoutParams(
					-1, -2);
			// -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height. The top margin is roomHeight
			// plus the contribution scroll offset, e.g. 300 + 40 puts topLayout 340 px down.
			layoutparams.setMargins(0, this.mlLiveActivity.roomHeight
					+ this.mlLiveActivity.contributeScrollFragment.getScrollOffset(),
					0, 0);
			this.mlLiveActivity.topLayout.setLayoutParams(layoutparams);
			this.mlLiveActivity.adBannerLayout.setLayoutParams(layoutparams);
			this.mlLiveActivity.adBannerLayout.setVisibility(View.GONE);
			if (this.mlLiveActivity.getPublicChatFragment() != null) {
				this.mlLiveActivity.getPublicChatFragment().hideOverlay();
				// ScrollToBottomTask runs 200 ms later on the activity's handler. It calls
				// getPublicChatFragment again at that point, and the fragment is only checked for
				// null here.
				this.mlLiveActivity.handler
						.postDelayed(
								new ScrollToBottomTask(this),
								200L);
			}
			this.mlLiveActivity.giftPanel.setBackgroundColor(
					this.mlLiveActivity.getResources().getColor(
							R.color.color_81000000));
			Logger.logDebugWithTag("devuser", "KEYBOARD_HIDDEN---->");
			break;
		case 1: // keyboard shown
			layoutparams = new RelativeLayout.LayoutParams(
					-1, -2);
			layoutparams.setMargins(0, 0, 0, 0);
			this.mlLiveActivity.topLayout.setLayoutParams(layoutparams);
			this.mlLiveActivity.adBannerLayout.setLayoutParams(layoutparams);
			this.mlLiveActivity.adBannerLayout.setVisibility(View.VISIBLE);
			if (this.mlLiveActivity.getPublicChatFragment() != null)
				this.mlLiveActivity.getPublicChatFragment().showOverlay();
			this.mlLiveActivity.giftPanel.setBackgroundColor(
					this.mlLiveActivity.getResources().getColor(
							R.color.color_000000));
			Logger.logDebugWithTag("devuser", "KEYBOARD_SHOW---->");
			break;
		case 4:
			this.mlLiveActivity.popupManager
					.show2(this.mlLiveActivity.videoContainer);
			break;
		case 5:
			// When the popup is already open, its target is updated instead of showing it a second
			// time.
			if (this.mlLiveActivity.popupManager.isShowing())
				this.mlLiveActivity.popupManager.updateTarget();
			else
				this.mlLiveActivity.popupManager
						.show2(this.mlLiveActivity.videoContainer);
			break;
		case 6:
			if (this.mlLiveActivity.popupManager.isShowing())
				this.mlLiveActivity.popupManager.dismiss();
			break;
		case 7: // song request
			Logger.logDebugWithTag("devuser", "ORDER_SONG  handle---->");
			SongRequestPopup popup = new SongRequestPopup(this.mlLiveActivity.self);
			popup.attachAndReload();
			popup.toggle(this.mlLiveActivity.videoContainer);
			break;
		case 8:
			this.mlLiveActivity.getSpeakFragment().setGiftIconVisibility(View.VISIBLE);
			break;
		case 9:
			this.mlLiveActivity.getSpeakFragment().setGiftIconVisibility(View.INVISIBLE);
			break;
		}

	}
}
