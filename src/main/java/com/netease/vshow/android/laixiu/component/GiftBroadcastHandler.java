/*
 * Adds the score a broadcast gift earns. It looks the gift up by id in the activity's gift list
 * and passes price times quantity to owner.addScore. accepts requires both a json argument equal
 * to boardcast and a reqType of 200.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class GiftBroadcastHandler extends BaseRespListener {
    final LiveAudiencesComponent owner;

    GiftBroadcastHandler(LiveAudiencesComponent owner) {
        this.owner = owner;
    }

    /**
     * 根据giftId遍历List<Gift>查找礼物
     */
    public Gift findGiftById(long giftId) {
        // Linear scan that returns the first gift with a matching id, or null when the list is
        // absent or holds no match.
        List<Gift> gifts = null;
        if (null != owner.activity.gifts) {
            gifts = owner.activity.gifts;
        } else {
            return null;
        }
        if (gifts == null) {
            return null;
        }
        Gift gift = null;
        for (int i = 0; i < gifts.size(); i++) {
            gift = gifts.get(i);
            long realGiftId = gift.getGiftId();
            if (realGiftId == giftId) {
                return gift;
            }
        }
        return null;
    }

    @Override
    public void dispatchItem(JSONObject response, int reqType, JSONObject itemData) throws JSONException {
        // 计算给主播带来的收益
        long giftId = itemData.getLong("giftId");
        int num = itemData.getInt("num");
        Gift gift = findGiftById(giftId);
        // Unknown gift ids add nothing; e.g. price 5 and num 3 add 15.
        if (gift != null) {
            int price = gift.getPrice();
            owner.addScore(price * num);
        }
    }

    @Override
    public boolean accepts(String json, int reqType) {
        return json.equals("boardcast") && reqType == 200;
    }

}
