/*
 * When a gift message arrives whose sender is the current user, subtracts the gift's cost from
 * that user's cCurrency and shows the new balance in the gift panel. Gifts sent by others, unknown
 * gift ids and a missing user all leave the balance as it was.
 */
package com.netease.vshow.android.summersweetie.component;

import org.json.JSONException;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.model.StreamConfig;
import org.json.JSONObject;

class GiftCurrencyHandler extends AbstractJsonListener {

    GiftCurrencyHandler(final LiveGiftListComponent giftListComponent) {
        this.giftListComponent = giftListComponent;
    }

    @Override
    public void handleJson(JSONObject jsonResponse, int respNo,
                           JSONObject respBody) throws JSONException {

        User currentUser = giftListComponent.activity.user;
        // With no user object there is nothing to update, so the message is dropped before any
        // JSON is read.
        if (currentUser == null) {
            return;
        }
        String myUserId = currentUser.getUserId();

        JSONObject fromUser = respBody.getJSONObject("fromUser");
        String fromUserId = fromUser.getString("userId");

        if (fromUserId.equals(myUserId)) {
            //是自己送出的礼物
            long giftId = respBody.getLong("giftId");
            int giftCount = respBody.getInt("num");
            final StreamConfig gift = giftListComponent.findGiftById(giftId);
            if (gift != null) {
                // The cost is num times the gift's bitrate; for example, 5 gifts at 20 taken from
                // a balance of 300 leave 200.
                double cCurrency = currentUser.getcCurrency() - giftCount * gift.getBitrate();
                currentUser.setcCurrency(cCurrency);
                // The panel may not exist yet; the stored currency is updated even then.
                if(giftListComponent.giftPanel != null){
                    giftListComponent.giftPanel.setBalance(cCurrency);
                }
            }
        }
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        return respNo == 200;
    }

    final LiveGiftListComponent giftListComponent;
}
