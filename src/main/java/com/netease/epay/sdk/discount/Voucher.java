/*
 * Parses voucher entries into Hongbao-shaped objects so they share the amount, id and marked
 * fields, reading keys prefixed with voucher instead of hongbao. Static helpers read the vouchers
 * list in PayData.cardSettings, and only its first element is consulted for the marked id.
 */
package com.netease.epay.sdk.discount;

import android.text.TextUtils;

import com.netease.epay.sdk.core.PayData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Voucher extends Hongbao {
    private Voucher(JSONObject voucher) {
        if(voucher != null) {
            // The voucher id is stored in the inherited hongbaoId so casts to Hongbao elsewhere
            // read it the same way.
            this.hongbaoId = voucher.optString("voucherId");
            this.amount = new BigDecimal("0");
            if (!TextUtils.isEmpty(voucher.optString("voucherAmount")))
                this.amount = this.amount.add(new BigDecimal(voucher.optString("voucherAmount")));
            this.name = voucher.optString("voucherName");
            this.deadline = voucher.optString("deadline");
            this.message = voucher.optString("msg");
            this.marked = voucher.optBoolean("isMark");
        }
    }

    public static ArrayList parseVoucherList(JSONArray vouchers){
        ArrayList result = new ArrayList();
        if(vouchers != null) {
            int size = vouchers.length();
            for (int i = 0; i < size; i++) {
                JSONObject subVoucher = vouchers.optJSONObject(i);
                result.add(new Voucher(subVoucher));
            }
        }
        return result;
    }

    public static String getFirstMarkedId() {
        // Returns the first voucher's id only if it is marked and an empty string otherwise; later
        // vouchers are never checked, matching Deduction.getCheckedAmount.
        return (PayData.cardSettings == null || PayData.cardSettings.vouchers == null || PayData.cardSettings.vouchers.size() == 0) ? "" :
                ((Hongbao) PayData.cardSettings.vouchers.get(0)).marked ? ((Hongbao) PayData.cardSettings.vouchers.get(0)).hongbaoId : "";
    }

    public static int getVoucherCount() {
        return (PayData.cardSettings == null || PayData.cardSettings.vouchers == null) ? 0 : PayData.cardSettings.vouchers.size();
    }

}
