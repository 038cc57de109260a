/*
 * Runs on the Timer thread and starts the chain that adds a random item. It posts
 * RandomDelayRunnable through the activity handler, with a delay taken from component.random.
 */
package com.netease.vshow.android.love.view;

import java.util.TimerTask;

class RandomDelayTask extends TimerTask {//随机延时0~999毫秒后执行
	final LoveLightenRoomComponent component;
	RandomDelayTask(LoveLightenRoomComponent owner) {
		component = owner;
	}

	@Override
	public void run() {
		component.activity.handler.postDelayed(new RandomDelayRunnable(this),
				component.random.nextInt(1000));
	}
}
