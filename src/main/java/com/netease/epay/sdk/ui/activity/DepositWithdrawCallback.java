/*
 * Callback contract for the deposit/withdraw screen: amount events, card info, messages, progress
 * and refresh.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.event.AmountEvent;

public interface DepositWithdrawCallback {

    void showEvent(AmountEvent event);

    void showCardInfo(BankCard bankCard);

    void showMessage(String message);

    void showProgress();

    void hideProgress();

    void onRefresh();
}
