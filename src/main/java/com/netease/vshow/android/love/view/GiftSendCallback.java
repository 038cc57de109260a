/*
 * Handles the reply to sending a gift. On code 200 it shows a success toast and applies the
 * returned amount. If the id is the popup's free gift, it restarts that gift's timer and refreshes
 * the grid; otherwise it updates the matching gift in giftsByType key 3. If no amount comes back,
 * it requests the balance instead. Code 10001 opens a confirm dialog whose button leads to
 * recharging, and any other code shows errorMsg, or else error, as a toast when present.
 */
package com.netease.vshow.android.love.view;

import org.json.JSONException;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.entity.LoveGift;
import com.netease.vshow.android.utils.DialogUtils;

import org.json.JSONObject;

import java.util.List;

public class GiftSendCallback extends BaseRespListener{
    final LoveGiftPopup owner;

    public GiftSendCallback(LoveGiftPopup owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchItem(JSONObject data,int code,JSONObject body) throws JSONException {
        if (code == 200) {
            Toast.makeText(owner.context, owner.context.getResources().getString(R.string.send_success),
                    Toast.LENGTH_SHORT).show();
            // -1 marks a reply without giftId; that value never matches the free gift or an entry
            // in the list.
            int giftId = -1;
            if (!body.isNull("giftId")) {
                giftId = body.getInt("giftId");
            }
            if (!body.isNull("amount")) {
                int amount = body.getInt("amount");
                if (giftId != -1 && owner.freeGift != null && giftId == owner.freeGift.getGiftId()) {
                    owner.freeGift.setAmount(amount);
                    owner.startFreeGiftTimerFor(owner.freeGift.getAmount(), false, true);
                    owner.refreshGiftGrid();
                } else {
                    // The bought-gift list is updated, and page 3 redrawn, only when the list
                    // already has entries.
                    if (owner.activity.giftsByType.size() > 0 && owner.activity.giftsByType.get(3).size() > 0) {
                        List<LoveGift> buygift = owner.activity.giftsByType.get(3);
                        for (LoveGift gift : buygift) {
                            if (giftId != -1 && gift.getGiftId() == giftId) {
                                gift.setAmount(amount);
                                // The removal inside the for-each is followed at once by break, so
                                // the loop never steps over the changed list. Only a count of
                                // exactly 0 drops the gift; other values keep it in the list.
                                if (gift.getAmount() == 0) {
                                    buygift.remove(gift);
                                }
                                break;
                            }
                        }
                        if (owner.currentTab == 1) {
                            owner.showGiftPage(3, false);
                        }
                    }
                }
            } else {
                // Without "amount" the reply has no count to apply, so the popup asks for the
                // balance instead.
                owner.requestBalance();
            }
        } else if (code == 10001) {
            DialogUtils.showConfirmDialog(
                    owner.activity,
                    owner.context.getResources().getString(R.string.balance_shortage),
                    owner.context.getResources().getString(R.string.balance_shortage_desc),
                    owner.context.getResources().getString(R.string.recharge),
                    new RechargeDialogListener(this)
            );
        } else {
            // errorMsg takes precedence over error; when neither is set, no toast is shown.
            if (!body.isNull("errorMsg")) {
                String msg = body.getString("errorMsg");
                Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
            } else {
                if (!body.isNull("error")) {
                    String msg = body.getString("error");
                    Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
