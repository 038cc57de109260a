/*
 * Response listener for gift messages with a top code of 200. It reads the sender nick from
 * fromUser, unescapes its HTML and appends a colon, then looks the gift up by id. It writes the
 * gift's name back into the root JSON under gift_name and enqueues an animation only for gifts
 * whose effect value is positive. Missing keys throw JSONException out of dispatchItem.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GiftResponseHandler extends BaseRespListener {
    final LiveGiftAnimationComponent component;

    GiftResponseHandler(LiveGiftAnimationComponent component) {
        this.component = component;
    }

    @Override
    public void dispatchItem(JSONObject root, int topCode, JSONObject data) throws JSONException {
        component.activity.anchorUser.getUserId();

        JSONObject fromUser = data.getJSONObject("fromUser");
        fromUser.getString("userId");
        String sender = StringUtils.unescapeHtml(fromUser.getString("nick")) + ":";
        long giftId = data.getLong("giftId");
        int count = data.getInt("num");
        // An unknown id returns null, so the message gets no gift_name and no animation.
        Gift gift = component.findGiftById(giftId);
        if (gift != null) {

            root.put("gift_name", gift.getName());

            if (gift.getEffect() > 0) {
                component.enqueueGift(gift, count, "", sender);
            }
        }
    }

    @Override
    public boolean accepts(String key, int topCode) {
        return topCode == 200;
    }
}
