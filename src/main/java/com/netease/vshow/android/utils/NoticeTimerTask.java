/*
 * Timer task that posts to the handler on each tick. While NoticePopup.isVisible is false, it
 * removes the popup view when the app is in the background and adds it back when the app is in the
 * foreground; isDismissed records whether the view is attached.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.os.Handler;

import java.util.TimerTask;

final class NoticeTimerTask extends TimerTask {

	final Handler	handler;

	final Context	context;

	NoticeTimerTask(Handler handler, Context context) {
		super();
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!NoticePopup.isVisible) {
					if (NoticePopup.isAppInBackground(context)) {
						if (NoticePopup.popupView != null && NoticePopup.isDismissed) {
							NoticePopup.isDismissed = false;
							NoticePopup.windowManager.removeView(NoticePopup.popupView);
						}
					} else if (!NoticePopup.isAppInBackground(context) && NoticePopup.popupView != null && !NoticePopup.isDismissed) {
						NoticePopup.isDismissed = true;
						NoticePopup.windowManager.addView(NoticePopup.popupView, NoticePopup.layoutParams);
					}
				}
			}
		});
	}
}
