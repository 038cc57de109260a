/*
 * Forwards a click on one guard view to the owning MLGuardListView's listener, passing the
 * position and entity captured when that view was built.
 */
package com.netease.vshow.android.mobilelive.view;

import android.view.View;

import com.netease.vshow.android.entity.GuardEntity;

class GuardViewClickListener implements View.OnClickListener {
	final MLGuardListView guardList;
	final int position;
	final GuardEntity entity;

	GuardViewClickListener(MLGuardListView guardList, int position, GuardEntity guardEntity) {
		this.guardList = guardList;
		this.position = position;
		this.entity = guardEntity;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set after the views were built still applies;
		// with none set, the click is dropped.
		if(guardList.listener != null)
			guardList.listener.onItemClick(position, entity);
	}

}
