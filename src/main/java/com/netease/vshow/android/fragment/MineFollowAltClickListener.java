/*
 * Handles the load view's info action by starting MineFollowActivity from the fragment's activity,
 * and does nothing once getActivity() returns null because the fragment is detached.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.netease.vshow.android.activity.MineFollowActivity;

class MineFollowAltClickListener implements OnClickListener{

	final CardRankAltFragment fragment;

	MineFollowAltClickListener(final CardRankAltFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(), MineFollowActivity.class));
		}
	}
}
