/*
 * Handler for messages from WebActivity's JS bridge. Only messages with what 1001 that carry an
 * ExtraInfo are acted on. Its detailJson names a "cmd" and an optional "params" object, and each
 * recognized command either finishes the activity, posts an event or updates the title. Unknown
 * commands and missing params are ignored.
 */
package com.netease.epay.sdk.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.netease.epay.sdk.discount.ExtraInfo;
import com.netease.epay.sdk.event.EACSuccEvent;
import com.netease.epay.sdk.util.SdkUtils;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class WebActivityHandler extends Handler {

    final WebActivity activity;

    WebActivityHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1001) {
            if (msg.obj != null && msg.obj instanceof ExtraInfo) {
                ExtraInfo info = (ExtraInfo) msg.obj;
                if (info.detailJson != null) {
                    JSONObject paramsJson = info.detailJson.optJSONObject("params");
                    String cmd = info.detailJson.optString("cmd");
                    if ("payResult".equals(cmd)) {
                        if (paramsJson != null) {
                            // A missing code defaults to -100 and takes the error path as the
                            // string "-100"; only 0 finishes normally.
                            int retCode = paramsJson.optInt("code", -100);
                            if (retCode == 0) {
                                SdkUtils.finishPage((Activity) activity);
                            } else {
                                String message = paramsJson.optString("message");
                                SdkUtils.finishWithError(activity, retCode + "", message);
                            }
                        }
                    } else if ("addCardSuccess".equals(cmd)) {
                        if (paramsJson != null) {
                            // optString yields "" when the key is absent, so the length check
                            // keeps an EACSuccEvent from being posted without an id.
                            String quickpayId = paramsJson.optString("quickpayId");
                            if (quickpayId != null && quickpayId.length() > 0) {
                                EventBus.getDefault().post(new EACSuccEvent(quickpayId));
                            }
                        }
                    }
                    else if("setNavigationStytle".equals(cmd)){
                        if(paramsJson != null){
                            // The page's title goes through updateTitle, so the 9-char cap applies
                            // here too.
                            String title = paramsJson.optString("title");
                            activity.updateTitle(title);
                        }
                    }
                }
            }
        }
    }
}
