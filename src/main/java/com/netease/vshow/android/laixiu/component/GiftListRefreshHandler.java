/*
 * Response listener that asks the gift list helper to rebuild its pages when the top code is 200.
 * The null check makes replies that arrive before the helper exists have no effect.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONObject;

class GiftListRefreshHandler extends BaseRespListener {
    final LiveGiftListComponent component;

    GiftListRefreshHandler(LiveGiftListComponent component) {
        this.component = component;
    }

    @Override
    public void dispatchItem(JSONObject root, int topCode, JSONObject data) {
        if (component.giftListHelper != null) {
            component.giftListHelper.refreshPages();
        }
    }

    @Override
    public boolean accepts(String key, int topCode) {
        return topCode == 200;
    }
}
