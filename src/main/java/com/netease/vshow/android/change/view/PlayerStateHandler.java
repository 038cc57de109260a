/*
 * Maps numeric player states to the banner item's loading view, sound controls and player
 * visibility. Playback is stopped on state 1 or 3 whenever the banner is not in playing mode.
 */
package com.netease.vshow.android.change.view;

import android.view.View;

import com.netease.vshow.android.R;

class PlayerStateHandler implements PlayerStateListener {

	final CycleBannerVideoItem banner;

	PlayerStateHandler(CycleBannerVideoItem banner) {
		this.banner = banner;
	}

	@Override
	public void onStateChanged(int state) {
		// state 3 sets up the sound controls and then shares the handling of state 1
		switch (state) {
		case 0:
		case 4:
			banner.loadView.showStopped();
			break;
		case 3:
			// soundOn is static, so the sound choice applies to every banner item: volume is 100
			// when on and 0 when off.
			if (CycleBannerVideoItem.soundOn) {
				banner.videoView.setVolume(100f);
				banner.soundButton.setImageResource(R.drawable.sound_on2);
			} else {
				banner.videoView.setVolume(0f);
				banner.soundButton.setImageResource(R.drawable.sound_off2);
			}
			banner.soundButton.setVisibility(View.VISIBLE);
			banner.countText.setVisibility(View.VISIBLE);
		case 1:
			banner.loadView.hideLoading();
			if (!banner.playing) {
				banner.stopPlayback(true);
			}
			break;
		case 2:
		case 5:
			banner.loadView.showLoading();
			break;
		case 6:
			banner.hidePlayer();
			break;
		default:
			break;
		}
	}
}
