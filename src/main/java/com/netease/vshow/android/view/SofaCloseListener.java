/*
 * Click listener that fires the sofa board's selection listener callback, if one is set, whenever
 * its view is clicked.
 */
package com.netease.vshow.android.view;

import android.view.View;

class SofaCloseListener implements View.OnClickListener {

	final BoardSofaView boardView;

	SofaCloseListener(BoardSofaView boardView) {
		this.boardView = boardView;
	}

	@Override
	public void onClick(View v) {
		if (boardView.selectionListener != null) {
			boardView.selectionListener.onNotify();
		}
	}

}
