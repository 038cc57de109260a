/*
 * Parses the quick-pay card-list reply and writes it straight into PayData static fields rather
 * than into this object. Building one therefore replaces the shared card list, note and amounts.
 * Each amount defaults to zero when its key is missing or empty.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.discount.BankCard;

import java.math.BigDecimal;

/**
 * 快捷支付卡列表的响应包
 *
 */
class WithdrawInfoResponse extends BaseResponse {

    public WithdrawInfoResponse(String content) {
        super(content);
        if (json != null) {
            PayData.cardList = BankCard.parseList(json.optJSONArray("cardInfos"));
            PayData.cardTitle = json.optString("note");
            PayData.minAmount = new BigDecimal("0");
            if (!"".equals(json.optString("minAmount"))) {
                // The text is parsed by BigDecimal, so "10.50" gives 10.50 and a non-numeric value
                // throws NumberFormatException.
                PayData.minAmount = new BigDecimal(json.optString("minAmount"));
            }
            PayData.feeAmount = new BigDecimal("0");
            if (!"".equals(json.optString("canWithdrawAmount"))) {
                // canWithdrawAmount is stored in PayData.feeAmount, and limitPerDeal below goes to
                // realAmount.
                PayData.feeAmount = new BigDecimal(json.optString("canWithdrawAmount"));
            }
            PayData.realAmount = new BigDecimal("0");
            if (!"".equals(json.optString("limitPerDeal"))) {
                PayData.realAmount = new BigDecimal(json.optString("limitPerDeal"));
            }
            PayData.orderNo = json.optString("validateType");
            // isSmsRequired is true only when validateType equals "shortPwd"; validateType itself
            // is kept in orderNo, and mobilePhone goes to expireDate.
            PayData.isSmsRequired = "shortPwd".equals(PayData.orderNo);
            PayData.expireDate = json.optString("mobilePhone");
        }
    }
}
