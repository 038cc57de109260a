/*
 * Shows the error text of a failed group chat reply as a short toast; replies with status 200 do
 * nothing.
 */
package com.netease.vshow.android.summersweetie.component;

import android.widget.Toast;
import org.json.JSONException;
import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.view.CustomToast;

import org.json.JSONObject;

class GroupChatErrorHandler extends AbstractJsonListener {

	final LivePublicChatComponent owner;

	GroupChatErrorHandler(LivePublicChatComponent owner) {
		this.owner = owner;
	}

	@Override
	public void handleJson(JSONObject source, int status,
			JSONObject respBodyJsonObject) throws JSONException {
		if (status != 200) {
			JSONObject bodyJson = source.getJSONObject("respBody");
			JSONObject headerJson = source.getJSONObject("respHeader");
			String error = bodyJson.getString("error");
			// actionTime must be present, because getLong throws on a missing key and the toast is
			// then never shown.
			long time = headerJson.getLong("actionTime");
			CustomToast.makeText(owner.activity, error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean shouldHandle(String subType, int status) {
		// Defers entirely to the base rule for which replies reach handleJson.
		return super.shouldHandle(subType, status);
	}

}
