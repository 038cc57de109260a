/*
 * Runnable that lowers the headline entity's countdown by one and asks the headlines view to show
 * the new value.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.HeadlinesEntity;

class HeadlineCountDownTask implements Runnable {

	final HeadlinesView view;

	final HeadlinesEntity entity;

	HeadlineCountDownTask(HeadlinesView view, HeadlinesEntity entity) {
		this.view = view;
		this.entity = entity;
	}

	@Override
	public void run() {
		entity.setCountDownTime(entity.getCountDownTime() - 1);
		view.updateCountDown(entity);
	}
}
