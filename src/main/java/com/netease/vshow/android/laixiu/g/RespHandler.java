/*
 * Parses the text of messages whose what is 1 as JSON. Objects that contain a respType key go to
 * the callback, on this handler's looper thread.
 */
package com.netease.vshow.android.laixiu.g;

import android.os.Handler;
import android.os.Message;

import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONObject;

/**
 * 将消息中带有respType的JSON交给回调处理
 */
public class RespHandler extends Handler {
    private RespCallback callback;

    public RespHandler(RespCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Messages with any other what value, or with no obj, are dropped without logging.
            if (msg == null || msg.what != 1 || msg.obj == null) {
                return;
            }
            // Any object is accepted here; its toString text must be a JSON object, or parsing
            // throws.
            String content = msg.obj.toString();
            JSONObject json = new JSONObject(content);

            if (json.has("respType")) {
                callback.onResult(json);
            }
        } catch (Exception e) {
            // Parse errors and exceptions thrown by the callback are both caught here, logged and
            // not rethrown.
            Logger.logErrorMessage("", e);
        }
    }
}
