/*
 * Base for live-room views hosted in the room activity. Each subclass decides through
 * needsRegistration whether construction registers it as a listener with that activity and fills
 * its handler map through initComponent. Incoming JSON responses reach handleResponse, which
 * routes each one by its "respType" to the matching JsonMessageListener. attach stores the shared
 * ObservableModule and then calls pause, so subclass pause code can read that state.
 */
package com.netease.vshow.android.summersweetie.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.vshow.android.summersweetie.activity.RoomActivity;
import com.netease.vshow.android.summersweetie.callback.JsonCallback;
import com.netease.vshow.android.summersweetie.message.JsonMessageListener;
import com.netease.vshow.android.summersweetie.observer.ObservableModule;
import com.netease.vshow.android.summersweetie.observer.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 主播UI组件基类包装
 *
 */
public abstract class AbstractLiveComponent extends RelativeLayout implements Observer, JsonCallback {

    public ObservableModule state;

    public RoomActivity activity;

    /**
     * Keyed by the response's "respType"; a type with no entry is ignored by handleResponse.
     */
    public HashMap<String, JsonMessageListener> handlers = new HashMap<>();

    public abstract void initComponent();

    public AbstractLiveComponent(Context context) {
        this(context, null);
    }

    public AbstractLiveComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractLiveComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The hosting context must be a RoomActivity, or this cast throws ClassCastException.
        activity = (RoomActivity) context;
        // This runs inside the base constructor, before subclass field initializers and
        // constructor bodies, so needsRegistration and initComponent must not rely on subclass
        // fields.
        if (needsRegistration()) {
            activity.addListener(this);
            initComponent();
        }
    }

    @Override
    public void attach(ObservableModule state) {
        this.state = state;
        // state is assigned first because pause implementations may read it.
        pause();
    }

    @Override
    public void handleResponse(JSONObject json) throws JSONException {
        // 三层解析
        String respType = json.getString("respType");
        // Each getter throws JSONException when its key is missing, so a response lacking any of
        // these fields is never dispatched.
        JSONObject header = json.getJSONObject("respHeader");
        JSONObject data = json.getJSONObject("respBody");
        int respCode = json.getInt("respCode");
        String action = header.getString("type");

        JsonMessageListener handler = handlers.get(respType);
        if (handler != null) {
            handler.onMessage(json, action, respCode, data);
        }
    }

    public abstract boolean needsRegistration();

    public RoomActivity getActivity() {
        return activity;
    }

}
