package com.netease.epay.sdk.net;

/**
 * 银行卡类
 */
public class BankCardResponse extends BaseResponse2 {
    public String bankId, bankName, cardType, status, accountName;

    /**
     * These fields stay null when the reply could not be verified or parsed, so check isSuccess
     * first.
     */
    public BankCardResponse(String content) {
        super(content);
        if (json != null) {
            bankId = json.q("bankId");
            bankName = json.q("bankName");
            cardType = json.q("cardType");
            status = json.q("status");
            accountName = json.q("accountName");
        }
    }


}
