/*
 * Applies a single package-gift update. On code 200 it reads giftId and amount, using 0 when
 * either is missing, and finds the gift in giftsByType key 2. It then sets the gift's amount and
 * makes sure the gift is in the key 3 list, and redraws page 3 when currentTab is 1. An id that is
 * not in key 2 changes nothing.
 */
package com.netease.vshow.android.love.view;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.GiftUtils;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.love.entity.LoveGift;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PackageGiftRefreshCallback extends BaseRespListener{

    final LoveGiftPopup owner;

    public PackageGiftRefreshCallback(LoveGiftPopup owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchItem(JSONObject data,int code,JSONObject body) {
        if (code == 200) {
            Logger.logDebugWithTag("PackageGiftRefresh", "PackageGiftRefresh--->" + body);
            int giftId = LoveJsonParser.optInt(body, "giftId", 0);
            int amount = LoveJsonParser.optInt(body, "amount", 0);
            LoveGift gift = GiftUtils.findGift(giftId, owner.activity.giftsByType.get(2));
            if(gift != null){
                gift.setAmount(amount);
                List<LoveGift> buygift;
                // When key 3 already has entries, the gift is added only if it is not there yet,
                // so the list gets no duplicates.
                if(owner.activity.giftsByType.get(3) != null && owner.activity.giftsByType.get(3).size() > 0 ){
                    buygift = owner.activity.giftsByType.get(3);
                    if(!GiftUtils.containsGift(giftId,buygift)){
                        buygift.add(gift);
                        owner.activity.giftsByType.put(3, buygift);
                    }
                }else{
                    // A missing key 3 gets a new list, while an existing empty list is reused in
                    // place. In both branches the gift is added whatever its amount, including 0.
                    if(owner.activity.giftsByType.get(3) == null){
                        buygift = new ArrayList<LoveGift>();
                    }else{
                        buygift = owner.activity.giftsByType.get(3);
                    }
                    buygift.add(gift);
                    owner.activity.giftsByType.put(3, buygift);
                }
                if (owner.currentTab == 1) {
                    owner.showGiftPage(3, false);
                }
            }
        }

    }




}
