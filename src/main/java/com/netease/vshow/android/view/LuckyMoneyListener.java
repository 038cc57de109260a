/*
 * Callback interface handed a LuckyMoneyEntity through its single method, onLuckyMoney.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.LuckyMoneyEntity;

public interface LuckyMoneyListener {

    void onLuckyMoney(LuckyMoneyEntity money);

}
