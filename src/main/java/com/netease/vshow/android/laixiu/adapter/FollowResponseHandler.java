/*
 * Handles the server reply to a follow or unfollow request sent from an anchor row. It holds the
 * item and the label of the row that sent the request. It only changes them when the reply's
 * status is "1". Any reply that parses shows the server's msg text as a toast.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.widget.Toast;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.laixiu.util.FollowViewUtil;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CustomToast;

import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

class FollowResponseHandler implements JsonArrayCallback {

    final HomeAnchorAdapter adapter;
    final HomeAnchorItem item;
    final TextView followText;

    FollowResponseHandler(HomeAnchorAdapter adapter, HomeAnchorItem item,
            TextView followText) {
        this.adapter = adapter;
        this.item = item;
        this.followText = followText;
    }

    /**
     * Failures are dropped silently: the item's flag and the label keep their old state and no
     * message is shown.
     */
    @Override
    public void onFailure(String s, int i, Header[] entity, Throwable t,
            String ti) {
    }

    @Override
    public void onSuccess(String s, int i, Header[] entity,
            JSONObject jobj) {
        // getString throws when status or msg is absent. If msg is missing after a status of "1",
        // the flag and label are already toggled before the throw.
        try {
            if ("1".equals(jobj.getString("status"))) {
                // The flag is toggled, not set, because the request asked for the opposite of the
                // state the item had when it was sent.
                item.setFollowed(!item.isFollowed());
                FollowViewUtil.setFollowState(followText, item.isFollowed());
                CustomToast.makeText(adapter.context, jobj.getString("msg"),
                        Toast.LENGTH_SHORT).show();
            } else {
                CustomToast.makeText(adapter.context, jobj.getString("msg"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Parsing errors are only logged, so the user sees no toast in that case.
            Logger.logThrowable(e);
        }
    }

}
