/*
 * Shows or refreshes the floating notice kept in NoticePopup's static fields when this task runs.
 * If the view is currently attached, which isDismissed true marks, it is detached first and the
 * timer is stopped. Then the title and content are set and listeners that receive this task are
 * attached. Finally the view is added back and the timer is restarted with the stored context and
 * handler.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.netease.vshow.android.R;

final class FloatViewTask implements Runnable {
	final String title;
	final String content;
	final String actionUrl;
	final Context context;
	final String extra;
	final Handler handler;
	
	FloatViewTask(String title, String content, String actionUrl, Context context, String extra, Handler handler){
		this.title = title;
		this.content = content;
		this.actionUrl = actionUrl;
		this.context = context;
		this.extra = extra;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (NoticePopup.popupView!= null
				&& NoticePopup.isDismissed) {
			NoticePopup.windowManager.removeView(NoticePopup.popupView);
			NoticePopup.isVisible = true;
			NoticePopup.isDismissed = false;
			NoticePopup.stopTimer();
		}
		((TextView)NoticePopup.popupView.findViewById(R.id.floating_tip)).setText(title);
		((TextView)NoticePopup.popupView.findViewById(R.id.floating_content)).setText(content);
		
		NoticePopup.popupView.findViewById(R.id.floating_review).setOnClickListener(new FloatingCloseListener(this));
		NoticePopup.popupView.findViewById(R.id.floating_close).setOnClickListener(new FloatViewCancelListener(this));
		// After the detach above, this test is always true for a non-null view, so repeated runs
		// still end with the view added exactly once.
		if (NoticePopup.popupView != null && !NoticePopup.isDismissed) {
			NoticePopup.isDismissed = true;
			NoticePopup.windowManager.addView(NoticePopup.popupView,
					NoticePopup.layoutParams);
		}
		NoticePopup.isVisible = false;
		NoticePopup.startTimer(context, handler);
	}
}
