/*
 * Parses the discount block of a payment response into hongbao, voucher and promotion lists, and
 * offers static totals read from the shared PayData.cardSettings. The constructor fills the lists
 * only when hasDeduction is true and sums the promotion amounts once. The static helpers read
 * whatever object PayData.cardSettings holds and return zero when it is null.
 */
package com.netease.epay.sdk.discount;

import com.netease.epay.sdk.core.PayData;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Deduction{
    public boolean hasDeduction;
    public ArrayList vouchers;
    public ArrayList hongbaos;
    public ArrayList promotions;
    public BigDecimal totalPromotion;//total

    public Deduction(JSONObject deduction) {
        if(deduction != null) {
            hasDeduction = deduction.optBoolean("hasDeduction");
            if (hasDeduction) {
                hongbaos = Hongbao.parseHongbaoList(deduction.optJSONArray("hongbaos"));
                vouchers = Voucher.parseVoucherList(deduction.optJSONArray("vouchers"));

                promotions = Promotion.parsePromotionList(deduction.optJSONArray("promotions"));
                // Starts at zero so an empty promotions array gives a total of 0; the lists and
                // this total stay null when hasDeduction is false.
                totalPromotion = new BigDecimal("0");
                for (int i = 0; i < promotions.size(); i++)
                    totalPromotion = totalPromotion.add(((Promotion) promotions.get(i)).amount);
            }
        }
    }

    public static BigDecimal getTotalPromotion(){
        return PayData.cardSettings == null ? new BigDecimal("0") : PayData.cardSettings.totalPromotion;
    }

    public static BigDecimal getCheckedAmount() {
        BigDecimal result = new BigDecimal("0");
        if (PayData.cardSettings == null)
            return result;
        // Only the first voucher counts, and only when marked; e.g. a marked first voucher of 5.00
        // plus marked hongbaos of 2.00 and 3.00 gives 10.00.
        if (PayData.cardSettings.vouchers != null && PayData.cardSettings.vouchers.size() >= 1 && ((Hongbao) PayData.cardSettings.vouchers.get(0)).marked)
            result = result.add(((Hongbao) PayData.cardSettings.vouchers.get(0)).amount);

        for (int i = 0; i < Hongbao.getCount(); i++)
            if (((Hongbao) PayData.cardSettings.hongbaos.get(i)).marked)
                result = result.add(((Hongbao) PayData.cardSettings.hongbaos.get(i)).amount);

        return result;
    }

}
