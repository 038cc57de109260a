/*
 * accepts returns true only for code 200. On a gift reply, dispatchItem sends the raw packageGift
 * action and resets giftsByType key 3 to an empty list. If key 1 holds gifts, it takes the first
 * one as the popup's free and selected gift and sends an amount request for its id. It then
 * redraws page 1 or page 3, depending on currentTab.
 */
package com.netease.vshow.android.love.view;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.action.LoveFreeGiftAmountAction;
import com.netease.vshow.android.love.entity.LoveGift;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.ArrayList;

class PackageGiftCallback extends BaseRespListener {
    final LoveGiftPopup owner;

    PackageGiftCallback(LoveGiftPopup owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchItem(JSONObject data, int code, JSONObject body) {
        Logger.logDebugWithTag("gift", "gift response--->" + body);
        owner.activity.sendRaw("{\"action\":\"packageGift\"}");
        //初始化
        ArrayList<LoveGift> loveGifts = new ArrayList<LoveGift>();
        // After this put the map always holds at least one key, so the size check below always
        // passes.
        owner.activity.giftsByType.put(3, loveGifts);
        //是否获取到礼物
        if (owner.activity.giftsByType.size() > 0) {
            //第一个免费礼物
            if (owner.activity.giftsByType.get(1).size() > 0) {
                owner.freeGift = owner.activity.giftsByType.get(1).get(0);
                LoveFreeGiftAmountAction amountAction = new LoveFreeGiftAmountAction();
                amountAction.setGiftId(owner.freeGift.getGiftId());
                owner.activity.sendRaw(amountAction.toString());
                // The free gift also becomes the selected gift, and its own isSelected flag is
                // set.
                owner.selectedGift = owner.freeGift;
                owner.selectedGift.setIsSelected(true);
            }
        }
        if (owner.currentTab == 0) {
            owner.showGiftPage(1, false);
        } else if (owner.currentTab == 1) {
            owner.showGiftPage(3, false);
        }
    }

    @Override
    public boolean accepts(String actionType, int code) {
        return code == 200;
    }
}
