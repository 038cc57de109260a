/*
 * On a 200 response, passes the response data to a new DanmuTask for the component's activity with
 * the value 0; any other status is ignored.
 */
package com.netease.vshow.android.love.view;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.DanmuTask;

import org.json.JSONObject;

public class UnfollowRequestCallback extends BaseRespListener {

    final LoveDanmuComponent component;
    public UnfollowRequestCallback(LoveDanmuComponent component) {
        this.component = component;
    }

    @Override
    public void dispatchItem(JSONObject json, int status, JSONObject data) {
        if (status == 200) {
            // The value 0 here, against 1 in FollowRequestCallback, is the only difference between
            // the two.
            new DanmuTask(component.activity, component, 0).execute(data);
        }
    }
}
