/*
 * Forwards a tapped join request to the adapter's handler as a message with what set to 3 and the
 * notice as its object; whatever owns the handler decides the action.
 */
package com.netease.vshow.android.adapter;

import android.os.Message;
import android.view.View;

import com.netease.vshow.android.entity.GroupInform;

class GroupInformClickListener implements View.OnClickListener {

	final GroupInform inform;
	final GroupInformAdapter adapter;

	GroupInformClickListener(GroupInformAdapter adapter, GroupInform inform) {
		this.adapter = adapter;
		this.inform = inform;
	}

	@Override
	public void onClick(View v) {
		Message message = adapter.handler.obtainMessage();
		message.what = 3;
		message.obj = inform;
		message.sendToTarget();
	}

}
