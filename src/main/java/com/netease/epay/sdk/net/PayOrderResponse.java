/*
 * Parses a pay-order reply: the order, red packet and promotion amounts, the red packets used and
 * rewarded, and any discount in the marketInfo block. On success it also writes the finish-time
 * text onto the currently selected bank card found through BankCard.findCard. Every field keeps
 * its default when the reply has no JSON.
 */
package com.netease.epay.sdk.net;

import android.text.TextUtils;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.discount.Hongbao;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PayOrderResponse extends AppConfig {

    private String finishTimeDesc;
    public BigDecimal orderAmount;

    public BigDecimal hongbaoAmount;
    public BigDecimal promotionAmount;

    public boolean usedHongbao;
    public String marketDesc;
    public ArrayList<Hongbao> hongbaos;

    /**
     * Discount taken off the order and the red packets rewarded for it; both come from marketInfo.
     */
    public boolean hasDiscount;
    public BigDecimal discountAmount;
    public ArrayList<Hongbao> rewardHongbaos;

    public PayOrderResponse(String encodeResp) {

        super(encodeResp);

        if (json != null) {

            finishTimeDesc = json.optString("finishTimeDesc");

            // The card is updated only when the call succeeded, the text is non-empty and
            // PayState.selectedCardIndex still resolves to a card.
            if (isSuccess() && !TextUtils.isEmpty(finishTimeDesc)
                    && BankCard.findCard(PayState.selectedCardIndex) != null) {
                BankCard.findCard(PayState.selectedCardIndex).finishTimeDesc = finishTimeDesc;
            }


            // 抵用券
            usedHongbao = json.optBoolean("isUsedHongbao");

            // Amounts start at 0.00, so a missing or empty field reads as zero; adding keeps a
            // scale of at least two, e.g. 0.00 + 12.5 gives 12.50.
            orderAmount = new BigDecimal("0.00");
            hongbaoAmount = new BigDecimal("0.00");
            promotionAmount = new BigDecimal("0.00");

            if (!(TextUtils.isEmpty(json.optString("orderAmount")))) {
                orderAmount = orderAmount.add(new BigDecimal(json.optString("orderAmount")));
            }

            if (!TextUtils.isEmpty(json.optString("hongbaoAmount"))) {
                hongbaoAmount = hongbaoAmount.add(new BigDecimal(json.optString("hongbaoAmount")));
            }

            if (!TextUtils.isEmpty(json.optString("promotionAmount"))) {
                promotionAmount = promotionAmount.add(new BigDecimal(json.optString("promotionAmount")));
            }

            // 抵用券列表
            JSONObject jsonObject = json.optJSONObject("marketInfo");

            // Without marketInfo, marketDesc and both red packet lists stay null and hasDiscount
            // stays false; discountAmount stays null unless a non-empty value is present.
            if (jsonObject != null) {

                marketDesc = jsonObject.optString("marketDesc");

                hongbaos = Hongbao.parseHongbaoList(jsonObject.optJSONArray("hongbaos"));

                rewardHongbaos = Hongbao.parseHongbaoList(jsonObject.optJSONArray("rewardHongbaos"));

                if (!TextUtils.isEmpty(jsonObject.optString("discountAmount"))) {
                    discountAmount = new BigDecimal(jsonObject.optString("discountAmount"));
                    hasDiscount = true;
                }

            }
        }
    }

}
