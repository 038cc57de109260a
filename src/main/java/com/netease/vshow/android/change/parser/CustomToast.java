/*
 * Builds and shows a long-duration toast with a custom layout that fillToastView fills with the
 * message, the sender, and the day and amount counts. Each call creates a new Toast and a new
 * view, so no state is shared between calls.
 */
package com.netease.vshow.android.change.parser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;

public class CustomToast {
	private static void fillToastView(Context context,View view,
			String content, String senderName, String avatar, int dayCount, int amount) {
	    TextView toastContentText = (TextView) view.findViewById(R.id.toast_content_text_content);
	    toastContentText.setText(content);
	    TextView toastNameText = (TextView) view.findViewById(R.id.toast_content_text_name);
	    // The avatar value goes in square brackets after the sender name, so the line reads
	    // sender[avatar].
	    toastNameText.setText(senderName+"["+avatar+"]");
	    TextView toastDayText = (TextView) view.findViewById(R.id.toast_content_text_vip_day);
	    toastDayText.setText("x"+dayCount);
	    TextView toastCountText = (TextView) view.findViewById(R.id.toast_content_text_vip_count);
	    // An amount of 3 shows "x3" followed directly by the string resource R.string.active, with
	    // no space between them.
	    toastCountText.setText("x"+amount+context.getResources().getString(R.string.active));
	}

	public static void showToast(Context context,String content, String senderName, String avatar, int dayCount, int amount){
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		LayoutInflater inflater =  (LayoutInflater) context.getSystemService
			      (Context.LAYOUT_INFLATER_SERVICE);

		// The layout is inflated with a null parent, so the layout parameters on its root element
		// are not applied.
		View toastResult = inflater.inflate(R.layout.vip_activate_toast, null);
		fillToastView(context,toastResult,content, senderName, avatar, dayCount, amount);
		toast.setView(toastResult);
		toast.show();
	}

}
