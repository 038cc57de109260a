/*
 * Shows two checkboxes for the signed-in user's push and broadcast settings and keeps them in step
 * with the server. onCreate disables both boxes, posts the same signed parameters to the push and
 * broadcast lookup endpoints, and attaches change listeners that are given this activity. Every
 * reply comes back through onSuccess or onFailure. onSuccess tells requests apart by matching part
 * of the URL and re-enables the box that the reply concerns. It also handles replies from the
 * switchPush and switchBroadcast endpoints, which this class never posts itself but which reach it
 * whenever this activity is the callback.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends BaseActivity implements JsonArrayCallback {

    CheckBox pushSwitch;

    CheckBox broadcastSwitch;

    /**
     * Both flags are set to true only when a lookup reports the setting as on; nothing in this
     * class sets them back to false.
     */
    boolean pushOn = false;

    boolean broadcastOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push);
        pushSwitch = (CheckBox) findViewById(R.id.push_switch);
        broadcastSwitch = (CheckBox) findViewById(R.id.broadcast_switch);

        // Both boxes stay disabled until a reply or a failure arrives, so the user cannot toggle a
        // setting whose server state is still unknown.
        pushSwitch.setEnabled(false);
        broadcastSwitch.setEnabled(false);

        // One params object carries the login signature fields and is reused for both lookup
        // requests.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());

        ApiClient.postArray("http://www.live.example/spe-data/api/isPushOn.htm", params, this);
        ApiClient.postArray("http://www.live.example/spe-data/api/broadcastSwitch/getBroadcastOn.htm", params,
                this);
        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
        broadcastSwitch.setOnCheckedChangeListener(new BroadcastSwitchListener(this));
    }

    /**
     * Re-enables both boxes whichever request failed, because the URL is not checked here; the
     * checked state stays as the layout left it.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable,
            String content) {
        pushSwitch.setEnabled(true);
        broadcastSwitch.setEnabled(true);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject againstValue) {
        // indexOf matching means any URL that contains this endpoint, for example one with a query
        // string appended, takes this branch.
        if (url.indexOf("http://www.live.example/spe-data/api/isPushOn.htm") != -1) {
            try {
                int success = againstValue.optInt("success");
                if (success == 1) {
                    pushSwitch.setEnabled(true);
                    // getBoolean throws JSONException when "on" is missing or not a boolean; the
                    // catch below logs and tracks it, leaving the box enabled with its state
                    // unchanged.
                    boolean on = againstValue.getBoolean("on");
                    if (!on) {
                        // CheckBox notifies its listener only on a real change, so this reaches
                        // the registered listener only if the box was checked at this point.
                        pushSwitch.setChecked(false);
                    } else {
                        pushOn = true;
                    }
                } else {
                    // optInt gives 0 for a missing "success", so a malformed reply also lands here
                    // and shows its error text, which may be empty; the push box then stays
                    // disabled.
                    Toast.makeText(PushActivity.this, againstValue.optString("error"), Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }
        } else if (url.indexOf("http://www.live.example/spe-data/api/switchPush.htm") != -1) {
            // The box is enabled before parsing, so it becomes usable again even when the reply is
            // malformed.
            pushSwitch.setEnabled(true);

            try {
                int success = againstValue.optInt("success");
                if (success == 1) {
                    boolean on = againstValue.getBoolean("on");
                    if (on) {
                        Toast.makeText(PushActivity.this,
                                getResources().getString(R.string.push_on), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(PushActivity.this,
                                getResources().getString(R.string.push_off), Toast.LENGTH_SHORT)
                                .show();
                    }

                } else {
                    Toast.makeText(PushActivity.this, againstValue.optString("error"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }
        } else if (url.indexOf("http://www.live.example/spe-data/api/broadcastSwitch/getBroadcastOn.htm") != -1) {
            // This endpoint reports status in "respCode" rather than "success". A respCode other
            // than 200 or 400, including a missing one read as 0, leaves the box disabled with no
            // message.
            int respCode = againstValue.optInt("respCode");
            if (respCode == 200) {
                broadcastSwitch.setEnabled(true);
                int on = againstValue.optInt("broadcast_on");
                if (on == 0) {// 0关闭，1打开
                    broadcastSwitch.setChecked(false);
                } else {
                    broadcastOn = true;
                }
            } else if (respCode == 400) {
                Toast.makeText(PushActivity.this, againstValue.optString("errortext"), Toast.LENGTH_LONG).show();
            }
        } else if (url.indexOf("https://www.live.example/spe-data/api/broadcastSwitch/switchBroadcast.htm") != -1) {
            broadcastSwitch.setEnabled(true);
            int respCode = againstValue.optInt("respCode");
            if (respCode == 200) {
                int on = againstValue.optInt("broadcast_on");
                // Any broadcast_on other than 1, including a missing value read as 0, is reported
                // to the user as off.
                if (on == 1) {
                    Toast.makeText(PushActivity.this,
                            getResources().getString(R.string.broadcast_on), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(PushActivity.this,
                            getResources().getString(R.string.broadcast_off), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(PushActivity.this, againstValue.optString("errortext"), Toast.LENGTH_LONG).show();
            }
        }

    }
}
