/*
 * Handles the server's reply to a thumb-up sent from the dynamic page. A reply with a non-null
 * status toasts its msg. A status of 1 also marks the activity's video entity as liked, redraws
 * the like icon and sets the activity's fromDynamicPage flag.
 */
package com.netease.vshow.android.change.mvvideo;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ToastUtil;
import com.netease.vshow.android.utils.Logger;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicThumbUpCallback implements JsonArrayCallback{

    final MvVideoActivity activity;

    DynamicThumbUpCallback(MvVideoActivity act) {
        activity = act;
    }

    @Override
    public void onFailure(String paramString, int paramInt, Header[] paramArrayOfHeader, Throwable paramThrowable,
            String paramJSONObject) {
        // On failure, the response body string is shown unchanged as the toast text.
        String msg=null;
        msg = paramJSONObject;
        ToastUtil.showShortToast(activity.context, msg);
    }

    @Override
    public void onSuccess(String paramString, int paramInt, Header[] paramArrayOfHeader, JSONObject paramJSONObject) {
        try {
            // A reply with no status, or a null one, is ignored silently. getString throws when
            // msg is missing, so such a reply skips the status check below and is only logged.
            if (!paramJSONObject.isNull("status")) {
                String msg = paramJSONObject.getString("msg");
                ToastUtil.showShortToast(activity.context, msg);
                if (paramJSONObject.getInt("status") == 1) {
                    // Example: status 1 with msg ok toasts ok, sets the entity status to 1 and
                    // refreshes the icon. Any other status only toasts.
                    activity.videoEntity.setStatus(1);
                    activity.updateLikeIcon(activity.videoEntity);
                    activity.fromDynamicPage=true;
                }
            }
        } catch (JSONException e) {
            Logger.logErrorWithTag("change", " requestDynamicThumbUp" + e.toString());
        }
    }

}
