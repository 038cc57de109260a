/*
 * On a 200 response, passes the response data to a new DanmuTask for the component's activity with
 * the value 1; any other status does nothing.
 */
package com.netease.vshow.android.love.view;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.DanmuTask;

import org.json.JSONObject;

class FollowRequestCallback extends BaseRespListener {

    final LoveDanmuComponent component;

    FollowRequestCallback(LoveDanmuComponent component) {
        this.component = component;
    }

    @Override
    public void dispatchItem(JSONObject json, int status, JSONObject data) {
        if (status == 200) {
            new DanmuTask(component.activity, component, 1).execute(data);
        }
    }
}
