/*
 * Turns a tap in the string popup's list into a message to the popup's handler that carries the
 * chosen string under "selectedString".
 */
package com.netease.vshow.android.view;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class StringItemClickListener implements AdapterView.OnItemClickListener {
	final StringListPopup popup;

	StringItemClickListener(StringListPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String selectedItem = popup.items.get(position);
		// setCallback must have been called first, or the handler is null.
		Message msg = popup.handler.obtainMessage();
		msg.what = popup.messageWhat;
		Bundle data = new Bundle();
		data.putString("selectedString", selectedItem);
		msg.setData(data);
		msg.sendToTarget();
	}
}
