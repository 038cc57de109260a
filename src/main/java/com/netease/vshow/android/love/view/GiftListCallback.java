/*
 * Handles the gift list reply. For each giftId/amount pair in the body's "giftList", it sets the
 * amount on the matching gift in giftsByType key 2 and collects the gifts whose amount is
 * positive. The collected list replaces giftsByType key 3 whatever the code, and stays empty when
 * the code is not 200. Page 3 is redrawn when currentTab is 1.
 */
package com.netease.vshow.android.love.view;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.entity.LoveGift;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class GiftListCallback extends BaseRespListener {
    final LoveGiftPopup owner;

    GiftListCallback(LoveGiftPopup owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchItem(JSONObject data,int code,JSONObject body) throws JSONException {
        List<LoveGift> buygift = new ArrayList<LoveGift>();
        if (code == 200) {
            JSONArray giftlist = body.getJSONArray("giftList");
            for (int i = 0; i < giftlist.length(); i++) {
                JSONObject jo = giftlist.getJSONObject(i);
                int giftId = jo.getInt("giftId");
                int giftAmount = jo.getInt("amount");
                // The lookup runs only when giftsByType has entries; otherwise every pair is
                // skipped and key 3 ends up empty.
                if (owner.activity.giftsByType.size() > 0) {
                    List<LoveGift> gifts1 = owner.activity.giftsByType.get(2);

                    for (LoveGift gift : gifts1) {
                        if (gift.getGiftId() == giftId) {
                            gift.setAmount(giftAmount);
                            // A gift whose new amount is zero or negative still gets the update
                            // but is left out of key 3.
                            if (gift.getAmount() > 0) {
                                buygift.add(gift);
                            }
                        }
                    }

                }
            }

            owner.activity.giftsByType.put(3, buygift);
            if (owner.currentTab == 1) {
                owner.showGiftPage(3, false);
            }
        } else {
            owner.activity.giftsByType.put(3, buygift);
            if (owner.currentTab == 1) {
                owner.showGiftPage(3, false);
            }
        }
    }
}
