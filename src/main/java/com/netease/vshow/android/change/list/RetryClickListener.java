/*
 * Retry button handler that runs a user refresh, which shows loading and restarts even while
 * loaders are pending.
 */
package com.netease.vshow.android.change.list;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final AbstractListManager owner;

	RetryClickListener(AbstractListManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.refresh(true);
	}
}
