/*
 * Parses the balance object. With null input or an empty amount, amount keeps 0.00, and a
 * non-numeric amount makes new BigDecimal throw. With null input the three strings also stay null.
 */
package com.netease.epay.sdk.discount;

import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * 余额信息：金额、是否可用及提示
 */
public class CardInfo {
    public BigDecimal amount = new BigDecimal("0.00");
    public String isUseable;
    public String msg;
    public String tip;

    public CardInfo(JSONObject o) {
        if (o != null) {
            String value = o.optString("amount");
            if (value.length() > 0) {
                amount = new BigDecimal(value);
            }
            isUseable = o.optString("isUseable");
            msg = o.optString("msg");
            tip = o.optString("tip");
        }
    }
}
