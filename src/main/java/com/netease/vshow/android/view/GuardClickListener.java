/*
 * Click listener bound to one guard slot: on click it passes its stored index and guard entity to
 * the board view's guard listener, and does nothing when none is set.
 */
package com.netease.vshow.android.view;

import android.view.View;

import com.netease.vshow.android.entity.GuardEntity;

class GuardClickListener implements View.OnClickListener {

	final BoardGuardView boardView;

	final int index;

	final GuardEntity entity;

	GuardClickListener(BoardGuardView boardView, int index, GuardEntity entity) {
		this.boardView = boardView;
		this.index = index;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		if (boardView.guardListener != null) {
			boardView.guardListener.onGuardSelected(index, entity);
		}
	}

}
