/*
 * Applies the answer to a receive-status request to the intro activity: the activity's receiveMsg
 * flag picks the open or closed icon, and the button is made clickable. The flag is only rewritten
 * when the request succeeds with respCode 200; a failed request or any other code keeps its last
 * value.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;
import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import org.json.JSONException;
import org.json.JSONObject;

class ReceiveStatusCallback implements JsonArrayCallback {
	final ChatIntroActivity activity;

	ReceiveStatusCallback(ChatIntroActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String responseString) {
		activity.receiveMsgButton.setClickable(true);		
		
		// The icon is redrawn from the unchanged flag, so it shows the state the activity held
		// before the request.
		if (activity.receiveMsg)
			activity.receiveMsgButton.setImageResource(R.drawable.chat_intro_open);
		else
			activity.receiveMsgButton.setImageResource(R.drawable.chat_intro_close);
		
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		try {
			// Any code other than 200 keeps the last known state and makes the button
			// clickable again.
			if (response.getInt("respCode") == 200) {				
				activity.receiveMsg = response.getBoolean("receive");	
				
				if (activity.receiveMsg)
					activity.receiveMsgButton.setImageResource(R.drawable.chat_intro_open);
				else
					activity.receiveMsgButton.setImageResource(R.drawable.chat_intro_close);
				
				activity.receiveMsgButton.setClickable(true);
			} else {
				activity.receiveMsgButton.setClickable(true);
			}
		} catch (JSONException e) {
			// A missing respCode or receive key only prints the trace, and the button's clickable
			// state is left as it was.
			e.printStackTrace();
		}
		
	}

}
