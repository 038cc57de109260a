/*
 * Click listener that fires the guard board's select listener callback, if one is set, whenever
 * its view is clicked.
 */
package com.netease.vshow.android.view;

import android.view.View;

class GuardCloseListener implements View.OnClickListener {

	final BoardGuardView boardView;

	GuardCloseListener(BoardGuardView boardView) {
		this.boardView = boardView;
	}

	@Override
	public void onClick(View v) {
		if (boardView.selectListener != null) {
			boardView.selectListener.onEventFired();
		}
	}

}
