/*
 * Handles the server's reply to a follow request on the live-finish screen. A status of "1" shows
 * the reply's msg, then sets the component's following flag and the follow button's text. Any
 * other status only shows the msg. The ended flag picks the outcome: true marks the user as
 * followed, and false marks them as not followed.
 */
package com.netease.vshow.android.summersweetie.component;

import cz.msebera.android.httpclient.Header;

import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.summersweetie.util.Logger;
import com.netease.vshow.android.summersweetie.view.CustomToast;
import org.json.JSONObject;

class FollowResultCallback implements JsonArrayCallback {

    FollowResultCallback(final LiveFinishComponent finishComponent, final boolean ended) {
        this.finishComponent = finishComponent;
        this.ended = ended;
    }

    @Override
    public void onSuccess(String requestUrl, int statusCode, Header[] headers,
                          JSONObject response) {
        // Any exception while reading the reply, such as a missing status or msg key, is logged
        // and leaves the flag and the button as they were.
        try {
            String status = response.getString("status");
            if ("1".equals(status)) {
                CustomToast.makeText(finishComponent.context, response.getString("msg"),
                        Toast.LENGTH_SHORT).show();

                if (ended) {
                    finishComponent.following = true;
                    ((TextView) finishComponent.findViewById(R.id.follow)).setText(R.string.followed);
                } else {
                    finishComponent.following = false;
                    ((TextView) finishComponent.findViewById(R.id.follow)).setText(R.string.follow);
                }
            } else {
                CustomToast.makeText(finishComponent.context, response.getString("msg"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * A failed request does nothing here, so the button keeps its earlier text.
     */
    @Override
    public void onFailure(String rawJsonData, int statusCode, Header[] headers,
                          Throwable throwable, String errorResponse) {

    }

    final boolean ended;
    final LiveFinishComponent finishComponent;
}
