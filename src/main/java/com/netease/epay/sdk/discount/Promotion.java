/*
 * Models a promotion parsed from JSON and gives static, index-based lookup into the promotions
 * list held by PayData.cardSettings. Unlike Hongbao it has no marked flag, so Deduction simply
 * sums every parsed amount.
 */
package com.netease.epay.sdk.discount;

import android.text.TextUtils;

import com.netease.epay.sdk.core.PayData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Promotion {
    public String name;

    public BigDecimal amount;

    public String promotionId;

    public String deadline;
    public String message;

    private Promotion(JSONObject hongbao) {
        if(hongbao != null) {
            // A missing or empty promotionAmount yields 0; a null entry leaves amount null.
            this.amount = new BigDecimal("0");
            if (!TextUtils.isEmpty(hongbao.optString("promotionAmount")))
                this.amount = this.amount.add(new BigDecimal(hongbao.optString("promotionAmount")));
            this.name = hongbao.optString("promotionName");
            this.promotionId = hongbao.optString("promotionId");
            this.deadline = hongbao.optString("deadline");
            this.message = hongbao.optString("msg");
        }
    }

    public static int getPromotionCount() {
        return (PayData.cardSettings == null || PayData.cardSettings.promotions == null) ? 0 : PayData.cardSettings.promotions.size();
    }

    public static Promotion getPromotion(int index) {
        // Returns null for a null cardSettings or list and for any index at or beyond the size,
        // e.g. index 2 of a two-element list.
        if (PayData.cardSettings == null || PayData.cardSettings.promotions == null || PayData.cardSettings.promotions.size() <= index)
            return null;
        return ((Promotion) PayData.cardSettings.promotions.get(index));
    }

    public static ArrayList parsePromotionList(JSONArray promotions){
        ArrayList result = new ArrayList();
        if(promotions != null) {
            int size = promotions.length();
            for (int i = 0; i < size; i++) {
                JSONObject subPromotion = promotions.optJSONObject(i);
                result.add(new Promotion(subPromotion));
            }
        }
        return result;
    }
    public static String getPromotionId(int index) {
        Promotion p = getPromotion(index);
        // Maps a missing promotion to an empty id so callers get a string either way.
        return p == null ? "" : p.promotionId;
    }

}
