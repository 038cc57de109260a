/*
 * Response listener for a gift purchase that accepts only a top code of 200. It then lowers the
 * anchor user's local currency by a fixed 10 (for example, 50 becomes 40) and pushes the new
 * balance to the gift list helper when one exists.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.entity.User;
import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONObject;

class GiftCostHandler extends BaseRespListener {
    final LiveGiftListComponent component;

    GiftCostHandler(LiveGiftListComponent component) {
        this.component = component;
    }

    @Override
    public void dispatchItem(JSONObject root, int topCode, JSONObject data) {
        User current = component.activity.anchorUser;
        // 本地扣除余额
        double money = current.getcCurrency() - 10;
        current.setcCurrency(money);

        if (component.giftListHelper != null) {
            component.giftListHelper.showPrice(money);
        }
    }

    @Override
    public boolean accepts(String key, int topCode) {
        return topCode == 200;
    }
}
