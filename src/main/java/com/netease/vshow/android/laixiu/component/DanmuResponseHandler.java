/*
 * Turns an incoming danmu item into a DanmuEntity holding the message, sender nick and avatar. It
 * queues the entity on the owner and makes the owner visible. It then schedules a
 * DanmuDisplayRunnable 100 ms later to move queued entries into idle views.
 */
package com.netease.vshow.android.laixiu.component;

import android.view.View;

import com.netease.vshow.android.laixiu.entity.DanmuEntity;
import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONException;
import org.json.JSONObject;

class DanmuResponseHandler extends BaseRespListener {
    final LiveDanmuComponent owner;

    DanmuResponseHandler(LiveDanmuComponent owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchItem(JSONObject response, int reqType, JSONObject itemData) throws JSONException {
        DanmuEntity entity = new DanmuEntity();
        entity.setContent(itemData.getString("message"));
        JSONObject user = itemData.getJSONObject("senderUser");
        entity.setUserName(user.getString("nick"));
        entity.setUserImageUrl(user.getString("avatar"));
        // All three fields are read before queuing, so an item missing any of them throws and is
        // never queued.
        owner.danmuQueue.add(entity);

        owner.setVisibility(View.VISIBLE);
        // Without an activity or decor view, no display pass is scheduled here and the entity
        // waits in the queue.
        if (owner.getActivity() != null && owner.getActivity().getWindow().getDecorView() != null) {
            owner.getActivity().getWindow().getDecorView().postDelayed(new DanmuDisplayRunnable(this), 100L);
        }
    }

    @Override
    public boolean accepts(String json, int reqType) {
        return reqType == 200;
    }
}
