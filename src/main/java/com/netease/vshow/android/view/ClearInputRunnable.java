/*
 * Empties the window's input field through the owning listener's panel field; the editor action
 * posts it after a delay.
 */
package com.netease.vshow.android.view;

class ClearInputRunnable implements Runnable {

	private final EditorActionListener owner;

	ClearInputRunnable(EditorActionListener outer) {
		this.owner = outer;
	}

	@Override
	public void run() {
		owner.panel.inputEdit.setText("");
	};
}
