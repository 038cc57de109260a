/*
 * Shows the contribution ranking in a full-width popup backed by a contribution fragment found in
 * the hosting activity's support fragment manager. The constructor sets up the window and asks the
 * fragment to request ranks at once. dismiss closes the window first and then removes the fragment
 * in its own transaction.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.netease.vshow.android.R;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.fragment.MLLiveContributeFragment;

public class ContributePopup extends PopupWindow {
	private final View contentView;
	private final MLLiveActivity activity;
	private MLLiveContributeFragment contributeFragment;
	private final String fragmentClassName = "com.netease.vshow.android.mobilelive.fragment.MLLiveCotributeFragment";

	public ContributePopup(MLLiveActivity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.ml_live_contribute_layout, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		setOutsideTouchable(true);

		// 设置弹出窗体的背景，设置透明度
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置弹出窗体动画效果
		setAnimationStyle(R.style.MLLiveLeftPopupWindowAnimation);
		bindFragment();
	}

	private void bindFragment() {
		// Requires the fragment to exist under ml_contribution_fragment before construction,
		// because requestRanks is called on it without a null check.
		contributeFragment = (MLLiveContributeFragment) activity
				.getSupportFragmentManager().findFragmentById(
						R.id.ml_contribution_fragment);
		contributeFragment.requestRanks();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (contributeFragment != null) {
			FragmentTransaction ft = activity.getSupportFragmentManager()
					.beginTransaction();
			ft.remove(contributeFragment);
			// Allows state loss so the removal does not throw if dismiss happens after the
			// activity has saved its state.
			ft.commitAllowingStateLoss();
		}
	}
}
