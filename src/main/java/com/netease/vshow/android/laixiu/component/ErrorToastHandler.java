/*
 * Shows a server error as a short toast: for any status other than 200, the "error" string from
 * respBody is displayed, and status 200 does nothing.
 */
package com.netease.vshow.android.laixiu.component;

import android.widget.Toast;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

class ErrorToastHandler extends BaseRespListener {
	final LivePublicChatComponent component;

	ErrorToastHandler(LivePublicChatComponent parent) {
		component = parent;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int statusCode,
			JSONObject respBodyJsonObject) throws JSONException {
		if (statusCode == 200) {

		} else {
			JSONObject respBodyObject = jsonObject.getJSONObject("respBody");
			JSONObject respHeaderJsonObject = jsonObject.getJSONObject("respHeader");

			String message = respBodyObject.getString("error");
			// The header must hold "actionTime", or JSONException is thrown and no toast appears.
			long actionTime = respHeaderJsonObject.getLong("actionTime");

			CustomToast.makeText(component.activity, message,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean accepts(String action, int statusCode) {
		// Acceptance is left to BaseRespListener's default.
		return super.accepts(action, statusCode);
	}

}
