/*
 * Wraps one BankCard reference in a public field so it can be posted.
 */
package com.netease.epay.sdk.event;

import com.netease.epay.sdk.discount.BankCard;

/**
 * 选中的银行卡，null 表示未选
 */
public class CardSelectedEvent {
    public BankCard card;

    public CardSelectedEvent(BankCard card) {
        this.card = card;
    }
}
