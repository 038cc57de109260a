/*
 * Reads a bank card's id, name, type, status and holder name from the reply. Missing keys give
 * empty strings, and a body that did not parse leaves all of them null.
 */
package com.netease.epay.sdk.net;

/**
 * 银行卡类
 */
public class BankCardResponse extends BaseResponse {
    public String bankId, bankName, cardType, status, accountName;

    public BankCardResponse(String content) {
        super(content);
        if (json != null) {
            bankId = json.optString("bankId");
            bankName = json.optString("bankName");
            cardType = json.optString("cardType");
            status = json.optString("status");
            accountName = json.optString("accountName");
        }
    }


}
