/*
 * Batches lighten taps: when activeCount is positive, the count is sent as one LightenRoomAction
 * through sendChat and the counter is then reset.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.action.LightenRoomAction;

import java.util.TimerTask;

class LightenRoomTask extends TimerTask {

	final LiveLightenRoomComponent component;

	LightenRoomTask(LiveLightenRoomComponent parent) {
		component = parent;
	}

	@Override
	public void run() {
		if (component.activeCount > 0) {
			LightenRoomAction action = new LightenRoomAction();
			action.setLightenTimes(component.activeCount);
			component.getActivity().sendChat(action.toString());
			component.resetActiveCount();
		}
	}

}
