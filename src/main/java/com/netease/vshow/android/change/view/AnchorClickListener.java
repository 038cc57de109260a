/*
 * Click handler for one anchor of the high-singer row: it hands the anchor and the row view's
 * context to MessageRouter, which decides where the click leads.
 */
package com.netease.vshow.android.change.view;

import android.view.View;

import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.parser.MessageRouter;

/**
 * Opens what one anchor of the high-singer row points to, as the other home rows do.
 */
class AnchorClickListener implements View.OnClickListener {
	final HomeHighAnchorsView view;
	final ChangeEntity anchor;

	AnchorClickListener(HomeHighAnchorsView view, ChangeEntity anchor) {
		this.view = view;
		this.anchor = anchor;
	}

	@Override
	public void onClick(View v) {
		MessageRouter.dispatchMessage(view.getContext(), anchor);
	}
}
