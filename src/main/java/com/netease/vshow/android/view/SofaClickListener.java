/*
 * Click listener bound to one sofa slot: on click it passes its stored index and sofa entity to
 * the board view's sofa listener, and does nothing when none is set.
 */
package com.netease.vshow.android.view;

import android.view.View;

import com.netease.vshow.android.entity.SofaEntity;

class SofaClickListener implements View.OnClickListener {

	final BoardSofaView boardView;

	final int index;

	final SofaEntity entity;

	SofaClickListener(BoardSofaView boardView, final int index, final SofaEntity entity) {
		this.boardView = boardView;
		this.index = index;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		if (boardView.sofaListener != null) {
			boardView.sofaListener.onSofaSelected(index, entity);
		}
	}

}
