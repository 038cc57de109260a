/*
 * Animation listener that, once its animation ends, starts the slide animation for its entity on
 * the view, clears the finished animation from that view and sends a request built from
 * YearAwardLightTaskInfoAction.
 */
package com.netease.vshow.android.view;

import android.view.animation.Animation;

import com.netease.vshow.android.action.YearAwardLightTaskInfoAction;
import com.netease.vshow.android.entity.HeadlinesEntity;

class HeadlineSwitchListener implements Animation.AnimationListener {

	final HeadlinesView view;

	final HeadlinesViewContainer container;

	final HeadlinesEntity entity;

	HeadlineSwitchListener(HeadlinesViewContainer container, HeadlinesView view, HeadlinesEntity entity) {
		this.container = container;
		this.view = view;
		this.entity = entity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.playSlideAnimation(entity);
		view.clearAnimation();

		//更新年度夺宝的界面数据
		YearAwardLightTaskInfoAction action = new YearAwardLightTaskInfoAction();
		// The request sent is the action's string form, passed through the container's activity.
		container.activity.sendRequest(action.toString());
	}

}
