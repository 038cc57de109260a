/*
 * Click handler for the floating notice popup. It parses the banner's actionUrl field as an
 * hour-precision date. Before that time it opens SpecialActivity with the title and URL; after it,
 * it shows the live_show_is_over toast. It then detaches the popup, resets NoticePopup's flags and
 * stops its timer.
 */
package com.netease.vshow.android.utils;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.SpecialActivity;

import java.util.Date;

class FloatViewCancelListener implements View.OnClickListener {

	final FloatViewTask banner;

	FloatViewCancelListener(FloatViewTask floatViewTask) {
		super();
		banner = floatViewTask;
	}

	@Override
	public void onClick(View view) {
		Date now = new Date(System.currentTimeMillis());
		Date date = DateUtils.parseDate(banner.actionUrl, "yyyy-MM-dd HH");

		if (now.before(date)) {
			Intent intent = new Intent(banner.context, SpecialActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("title", banner.title);
			if (StringUtils.isBlank(banner.extra)) {
				intent.putExtra("url", "http://www.liveroom.example");
			} else {
				intent.putExtra("url", banner.extra);
			}
			banner.context.startActivity(intent);
		} else {
			Toast.makeText(banner.context, R.string.live_show_is_over, Toast.LENGTH_SHORT).show();
		}

		// removeView requires popupView to be attached when the click happens.
		NoticePopup.windowManager.removeView(NoticePopup.popupView);
		NoticePopup.isDismissed = false;
		NoticePopup.isVisible = true;

		NoticePopup.stopTimer();
	}
}
