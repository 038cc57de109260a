/*
 * Applies the server's answer on whether the video is already liked. A reply with status 1 copies
 * data.hasThumbUp into the entity, redraws the like icon and, when the value is 1, sets
 * returnedToDynamic. Failures and malformed replies are only logged.
 */
package com.netease.vshow.android.change.mvvideo;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.utils.Logger;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 查询点赞状态的回调
 *
 */

class ThumbUpStatusCallback implements JsonArrayCallback {

	final MvVideoActivity activity;
	
	ThumbUpStatusCallback(MvVideoActivity act) {
		activity = act;
	}
	
	@Override
	public void onFailure(String paramString, int paramInt, Header[] paramArrayOfHeader, Throwable paramThrowable, String paramJSONObject) {
		if (paramThrowable != null) {
			Logger.logDebugWithTag("change", "hasThumbup IS error......" + paramThrowable.getMessage());
		}
	}

	@Override
	public void onSuccess(String paramString, int paramInt, Header[] paramArrayOfHeader, JSONObject paramJSONObject) {
		try {
			// A missing key, or data that is not an object, throws and is caught below, so such a
			// reply leaves the entity untouched.
			int status = paramJSONObject.getInt("status");
			Logger.logDebugWithTag("change", "hasThumbup IS status......" + status);
			if (status == 1) {
				
				JSONObject o = paramJSONObject.getJSONObject("data");
				// A missing hasThumbUp counts as 0. Example: hasThumbUp 1 marks the video liked
				// and sets returnedToDynamic. hasThumbUp 0 resets the icon but never clears the
				// flag.
				int hasThumbUp = EntityParser.optInt(o, "hasThumbUp", 0);
				
				activity.videoEntity.setStatus(hasThumbUp);
				activity.updateLikeIcon(activity.videoEntity);
				if (hasThumbUp == 1)
					activity.returnedToDynamic = true;
			}
		} catch (Exception e) {
			Logger.logDebugWithTag("change", "hasThumbup IS status...Exception...");
			e.printStackTrace();
		}
	}
	
}
