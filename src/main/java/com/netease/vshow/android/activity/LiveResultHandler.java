/*
 * Handles the reply to the live gift result request. When status is 1 and template info is
 * present, it packs the template texts, result and leftCount into a Bundle and adds a
 * GiftResultDialogFragment, hiding the gift fragment if one exists. Network failures, other
 * statuses and parse errors fall back to the activity's result dialog.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.netease.vshow.android.fragment.GiftResultDialogFragment;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class LiveResultHandler implements JsonArrayCallback {

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
		activity.showLiveResultDialog();
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		// A reply with no status, or a null one, does nothing at all, not even the fallback
		// dialog.
		if (!response.isNull("status")) {
			try {
				Logger.logDebugWithTag("ansen", "responseResult----->"
						+ response);
				int status = response.getInt("status");
				if (status == 1) {
					// result and leftCount are read before templateInfo, so missing either throws
					// JSONException and lands in the fallback dialog.
					int result = response.getInt("result");
					int leftCount = response.getInt("leftCount");
					// Status 1 without templateInfo shows nothing.
					if (!response.isNull("templateInfo")) {
						JSONObject object = response.getJSONObject("templateInfo");
						String title = object.getString("title");
						String description = object.getString("content");
						String buttonText = object.getString("buttonText");
						String giftName = object.getString("prizeText");
						String giftImage = object.getString("icon");
						// The dialog is added only while the activity exists and is not finishing;
						// commitAllowingStateLoss avoids the exception if its state was already
						// saved.
						if(activity.selfActivity != null && !activity.selfActivity.isFinishing()) {
						   final Bundle b = new Bundle();
						   b.putString("title", title);
						   b.putString("description", description);
						   b.putString("giftName", giftName);
						   b.putString("giftImage", giftImage);
						   b.putString("buttonText", buttonText);
						   b.putInt("result", result);
						   b.putInt("leftCount", leftCount);
						   GiftResultDialogFragment fragment = new GiftResultDialogFragment();
						   fragment.setHandler(activity.mainHandler);
						   fragment.setArguments(b);
						   FragmentTransaction ft = activity.fragmentManager.beginTransaction();
						   ft.add(fragment, "LiveResultDialogFragment");
						   ft.commitAllowingStateLoss();
                     if(activity.selfActivity.getGiftFragment() != null) {
                        activity.selfActivity.hideGiftFragment();
                     }
						}
					}
				} else {
					activity.showLiveResultDialog();
				}
			} catch (JSONException e) {
			   e.printStackTrace();
				activity.showLiveResultDialog();
			}
		}
	}
	
	final LiveActivity activity;
	
	LiveResultHandler(LiveActivity activity) {
	   this.activity = activity;
	}
}
