/*
 * Click listener that asks the owning AudienceAdapter's anchorProvider to refresh, and does
 * nothing while that provider is null.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

class ClickForwarder implements View.OnClickListener {
	final AudienceAdapter owner;

	ClickForwarder(AudienceAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.anchorProvider != null){
			owner.anchorProvider.refresh();
		}
	}

}
