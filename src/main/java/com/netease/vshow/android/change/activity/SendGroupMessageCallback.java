/*
 * Handler for sending a group chat message. A status-1 reply clears the input and records the send
 * time in sendTimes. A failure or any other status shows a toast. Every outcome clears the sending
 * flag that the send path checks.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class SendGroupMessageCallback implements JsonArrayCallback {

    final ChatGroupActivity activity;

    SendGroupMessageCallback(ChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header headers[], Throwable throwable, String responseString) {
        activity.sending = false;
        Toast.makeText(activity, R.string.change_send_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header headers[], JSONObject jsonobject) {
        // A missing status becomes 0 and gets the generic send-failed toast.
        int status = JsonUtils.getInteger(jsonobject, "status", Integer.valueOf(0)).intValue();
        if (status == 1) {
            activity.binding.inputEdit.setText("");
            // Remember the times of the last three sent messages, newest first
            if (activity.sendTimes.size() < 3) {
                activity.sendTimes.addFirst(Long.valueOf(System.currentTimeMillis()));
            } else if (activity.sendTimes.size() == 3) {
                activity.sendTimes.removeLast();
                activity.sendTimes.addFirst(Long.valueOf(System.currentTimeMillis()));
            }
        } else {
            if (status == 0) {
                Toast.makeText(activity, R.string.change_send_failed, Toast.LENGTH_SHORT).show();
            } else {
                // Any status other than 0 or 1 shows this separate message resource.
                Toast.makeText(activity, 2131100940, Toast.LENGTH_SHORT).show();
            }

        }
        activity.sending = false;
    }
}
