/*
 * Base view for room components that take server messages. Construction casts the context to the
 * room activity. If the subclass reports itself available, the view registers with the activity as
 * a message listener and lets the subclass fill the handler map. Incoming JSON is routed by its
 * "respType" to the matching handler. An EventSource callback stores the source and then calls
 * stop().
 */
package com.netease.vshow.android.love.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.vshow.android.laixiu.g.RespListener;
import com.netease.vshow.android.laixiu.listener.JsonResponseListener;
import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.love.observer.EventSource;
import com.netease.vshow.android.love.observer.LoveComponent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public abstract class AbstractLoveComponent extends RelativeLayout implements JsonResponseListener, LoveComponent {
	public LoveRoomActivity activity;
	public EventSource listener;
	/**
	 * Maps a respType string to its handler. registerHandlers() fills it and
	 * onResponse(JSONObject) reads it. A type with no entry is dropped without any action.
	 */
	public HashMap<String, RespListener> handlers = new HashMap<String, RespListener>();

	public AbstractLoveComponent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AbstractLoveComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AbstractLoveComponent(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		// Any other context type throws ClassCastException here, so these views can only be built
		// inside LoveRoomActivity.
		activity = (LoveRoomActivity) context;
		if(isAvailable()) {
			activity.addMessageListener(this);
			registerHandlers();
		}
	}

	@Override
	public void onResponse(EventSource listener) {
		this.listener = listener;
		stop();
	}

	@Override
	public void onResponse(JSONObject response) throws JSONException {
		// The org.json getters throw JSONException when a key is missing or has the wrong type, so
		// a message without respBody or respCode never reaches a handler.
		String type = response.getString("respType");
		JSONObject body = response.getJSONObject("respBody");
		int code = response.getInt("respCode");
		RespListener handler = handlers.get(type);
		if(handler != null) {
			handler.onResponse(response, null, code, body);
		}
	}

	public abstract void registerHandlers();

	public abstract boolean isAvailable();
}
