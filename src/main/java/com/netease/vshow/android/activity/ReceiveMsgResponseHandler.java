/*
 * Both outcomes redraw the button from receiveMsg and make it clickable again. Only a successful
 * reply can change the flag.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Reply to the receive-messages switch: keeps the state the server confirms and enables the switch again.
 */
class ReceiveMsgResponseHandler implements JsonArrayCallback {
	final ChatIntroActivity activity;

	ReceiveMsgResponseHandler(ChatIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		// A missing respCode reads as 0, so the flag is kept. For example, respCode 200 with
		// receiveMsg false sets it to false, and respCode 500 leaves it as it was.
		if (response != null && response.optInt("respCode") == 200) {
			// If the reply lacks receiveMsg, the current value is flipped, so true becomes false.
			activity.receiveMsg = response.optBoolean("receiveMsg", !activity.receiveMsg);
		}
		activity.receiveMsgButton.setImageResource(activity.receiveMsg ? com.netease.vshow.android.R.drawable.chat_intro_receive_on
				: com.netease.vshow.android.R.drawable.chat_intro_nonereceive_on);
		// Clickability is restored on every path, so the switch can be used again after any reply.
		activity.receiveMsgButton.setClickable(true);
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
		// The flag is left untouched here, so the icon shows the state held before the request.
		activity.receiveMsgButton.setImageResource(activity.receiveMsg ? com.netease.vshow.android.R.drawable.chat_intro_receive_on
				: com.netease.vshow.android.R.drawable.chat_intro_nonereceive_on);
		activity.receiveMsgButton.setClickable(true);
	}
}
