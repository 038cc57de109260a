package com.netease.epay.sdk.discount;

import com.netease.epay.sdk.core.PayData;

/**
 * 快捷支付银行卡，列表存于 PayData.cardList
 */
public class BankCard {
    public String cardId;
    public String bankId;
    public String bankCode;
    public String bankName;
    public String cardType;
    public String finishTimeDesc;

    /**
     * 下标越界或没有列表时返回 null
     */
    public static BankCard findCard(int index) {
        if (PayData.cardList == null || index < 0 || index >= PayData.cardList.size()) {
            return null;
        }
        return (BankCard) PayData.cardList.get(index);
    }
}
