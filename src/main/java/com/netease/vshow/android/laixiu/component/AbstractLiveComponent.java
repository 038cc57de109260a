/*
 * Base view for the room's overlay parts. Each instance casts its context to RoomActivity. When
 * isReady() returns true during construction, it registers itself with the activity as a response
 * listener and lets the subclass fill handlers through registerHandlers(). Incoming JSON responses
 * are routed by their respType string to the matching RespListener in handlers, and types with no
 * handler are dropped. The room Subject arrives later through onAttached.
 */
package com.netease.vshow.android.laixiu.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.vshow.android.laixiu.activity.RoomActivity;
import com.netease.vshow.android.laixiu.listener.JsonResponseListener;
import com.netease.vshow.android.laixiu.callback.Observer;
import com.netease.vshow.android.laixiu.callback.Subject;
import com.netease.vshow.android.laixiu.g.RespListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public abstract class AbstractLiveComponent
extends RelativeLayout implements Observer, JsonResponseListener {
    public RoomActivity activity;
    public Subject roomState;

    /**
     * Keyed by respType. A later put with the same key replaces the earlier handler.
     */
    public HashMap<String, RespListener> handlers =
            new HashMap<String, RespListener>();

    public AbstractLiveComponent(Context context) {
        this(context, null);
    }

    public AbstractLiveComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractLiveComponent(
            Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        // Throws ClassCastException if the view is inflated with any context that is not a
        // RoomActivity.
        this.activity = (RoomActivity) context;
        // This runs inside the base constructor, before subclass field initializers run, so a
        // subclass's registerHandlers cannot yet see its own initialized fields.
        if (isReady()) {
            activity.addResponseListener(this);
            registerHandlers();
        }
    }

    @Override
    public void onAttached(Subject state) {
        this.roomState = state;
        onDetached();
    }

    @Override
    public void onResponse(JSONObject json) throws JSONException {
        String respType = json.getString("respType");
        JSONObject respHeader = json.getJSONObject("respHeader");
        JSONObject respBody = json.getJSONObject("respBody");
        int respCode = json.getInt("respCode");
        String type = respHeader.getString("type");
        // dispatch to the handler registered for this response type
        RespListener handler = handlers.get(respType);
        if (handler != null) {
            handler.onResponse(json, type, respCode, respBody);
        }
    }

    public abstract void registerHandlers();

    public abstract boolean isReady();

    public RoomActivity getActivity() {
        return activity;
    }
}
