/*
 * Handles a tap on a song's order button by running checks in order and stopping at the first that
 * fails. The room must be live, the user must be logged in, the user type must not be 6, and an
 * anchor must exist. It then compares the user's balance with a price set by the anchor's level.
 * It either opens OrderSongDialog with the song name and id, or asks the adapter to show the
 * recharge prompt.
 */
package com.netease.vshow.android.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.dialog.OrderSongDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Song;

class SongOrderListener implements View.OnClickListener{
	final Song song;
	final SongAdapter adapter;
	SongOrderListener(SongAdapter adapter, Song song){
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.activity.isLive()) {
			String tip = adapter.activity.getResources().getString(
					R.string.live_song_not_start);
			Toast.makeText(adapter.activity, tip, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (!LoginInfo.isLogin()) {
			// 没有登录,先登录,再点歌
			new LoginRegisterDialog().show(adapter.activity.getSupportFragmentManager(), "loginWindowDialogFragment");
			return;
		}
		// Type 6 and a missing anchor both show the same toast and stop here.
		if (adapter.activity.getUserInfo().getType() == 6) {
			String tip = adapter.activity
					.getString(R.string.uneditable_song_list_in_replay);
			Toast.makeText(adapter.activity, tip, Toast.LENGTH_SHORT).show();
			return;
		}

		if (adapter.activity.getAnchor() == null) {
			String tip = adapter.activity
					.getString(R.string.uneditable_song_list_in_replay);
			Toast.makeText(adapter.activity, tip, Toast.LENGTH_SHORT).show();
			return;
		}

		// Price tiers by anchor level: below 6 costs 500, 6 to 10 costs 1000, and 11 or above
		// costs 1500. For example, level 8 needs 1000.
		int needCurrency = 500;
		if (adapter.activity.getAnchor().getAnchorLevel() >= 11) {
			needCurrency = 1500;
		} else if (adapter.activity.getAnchor().getAnchorLevel() >= 6) {
			needCurrency = 1000;
		}

		// 余额足够
		if (adapter.activity.getCurrentUser().getcCurrency() >= needCurrency) {

			OrderSongDialog liveSongDialog = new OrderSongDialog();

			// The dialog receives the song name under songName and its id under aslId, along with
			// the adapter's handler.
			Bundle args = new Bundle();
			args.putString("songName", song.getSongName());
			args.putLong("aslId", song.getAslId());
			liveSongDialog.setArguments(args);

			liveSongDialog.setHandler(adapter.handler);
			liveSongDialog.show(adapter.activity.getSupportFragmentManager(), "liveSongDialogFragment");
		} else {
			// If the balance is short, the prompt's left button leads to recharge and its right
			// button cancels.
			adapter.showRechargeDialog(adapter.activity.getResources().getString(R.string.recharge_for_song),
					adapter.activity.getResources().getString(R.string.recharge_button),
					adapter.activity.getResources().getString(R.string.cancel));
		}

	}
}
