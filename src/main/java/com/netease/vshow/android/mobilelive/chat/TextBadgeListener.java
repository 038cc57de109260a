/*
 * Image-load callback that, once a badge bitmap arrives, appends it as an image span to the
 * holder's content. It then appends the gift count from body.respBody.num, followed by a string
 * resource, in a colored span. The cancel, fail and start callbacks do nothing.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

class TextBadgeListener implements ImageLoadingListener{

	final ChatMessageAdapter owner;
	final JSONObject body;
	final SpanHolder holder;
	TextBadgeListener(ChatMessageAdapter owner, JSONObject body, SpanHolder holder){
		this.owner = owner;
		this.body = body;
		this.holder = holder;
	}
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		try {
			SpannableString ss = SpanUtils.bitmapSpan(owner.context, loadedImage);
			// respBody is read before the first append, so if it is missing, nothing is appended.
			// If only "num" is missing, the image is already appended but the count is not.
			JSONObject resp = body.getJSONObject("respBody");
			holder.content.append(ss);
			int giftNum = resp.getInt("num");
			// Example: num 3 yields "3" followed by the resource text, styled by colorSpanAlt.
			ss = SpanUtils.colorSpanAlt(
					giftNum
					+ owner.activity.getResources().getString(2131099982),
					owner.activity);
			holder.content.append(ss);
		}  catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
	
}
