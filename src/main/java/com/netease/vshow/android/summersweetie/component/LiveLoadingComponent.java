/*
 * Shows a full-size loading layout inflated from a layout resource and hides it again; it takes no
 * messages and does no work on pause or release.
 */
package com.netease.vshow.android.summersweetie.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public class LiveLoadingComponent extends AbstractLiveComponent {
	public LiveLoadingComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initComponent() {
	}

	@Override
	public boolean needsRegistration() {
		return false;
	}

	@Override
	public void pause() {
	}

	@Override
	public void release() {
	}

	public void showLoading() {
		// Clearing first keeps repeated calls from stacking several loading views.
		removeAllViews();
		View loading = LayoutInflater.from(getContext()).inflate(
				2130903773, null);
		addView(loading, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		removeAllViews();
		setVisibility(View.GONE);
	}
}
