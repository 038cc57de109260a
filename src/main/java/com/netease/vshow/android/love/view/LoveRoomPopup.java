/*
 * Base class for full-width popups in the love room that send server JSON replies to handlers by
 * type. Subclasses register a RespListener for each respType in callbacks, and onResponse passes
 * each message's respCode and respBody to that listener. The constructor sets the window style,
 * then calls attach, which casts the context to LoveRoomActivity. When isReadyToShow holds, attach
 * registers the popup for messages and calls onReady.
 */
package com.netease.vshow.android.love.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.listener.JsonResponseListener;
import com.netease.vshow.android.laixiu.g.RespListener;
import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.love.observer.EventSource;
import com.netease.vshow.android.love.observer.LoveComponent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public abstract class LoveRoomPopup extends PopupWindow implements JsonResponseListener,LoveComponent{
	public LoveRoomActivity activity;
	
	public Context context;
	
	public EventSource roomState;
	
	public HashMap<String,RespListener> callbacks = new HashMap<String, RespListener>();
	public LoveRoomPopup(Context mContext) {
		
		context = mContext;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.popupWindowAnimStyle);
		// attach runs inside the base constructor, so the subclass's own field initializers and
		// constructor body have not run yet when isReadyToShow and onReady are called.
		attach(mContext);
	}
	


	public void attach(Context owner) {
		// The context must be a LoveRoomActivity; any other context throws ClassCastException
		// here.
		activity = (LoveRoomActivity)owner;
		if (isReadyToShow()){
			activity.addMessageListener(this);
			onReady();
		}
	}

	public abstract boolean isReadyToShow();

	public abstract void onReady();
	
	@Override
	public void onResponse(EventSource state) {
		roomState = state;
		stop();
	}
	@Override
	public void onResponse(JSONObject data) throws JSONException {

		String respType = data.getString("respType");
		JSONObject body = data
				.getJSONObject("respBody");
		int code = data.getInt("respCode");
		// Reply types with no registered listener are ignored. The listener gets null as its
		// second argument.
		RespListener handler = callbacks.get(respType);
		if (handler != null) {
			handler.onResponse(data, null, code, body);
		}
	}


	
}
