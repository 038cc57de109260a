/*
 * Fills WalletBankCardListActivity's card list from a BankCardsResponse, or toasts the server
 * description on failure.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.BankCardsResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.ToastUtil;

class BankCardListResponseListener extends IOnResponseListener {

    final WalletBankCardListActivity activity;

    BankCardListResponseListener(WalletBankCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(String resultStr) {
        // Loading is dismissed before parsing, so it closes on either outcome.
        activity.dismissLoading();
        BankCardsResponse response = new BankCardsResponse(resultStr);
        if (response.isSuccess()) {
            activity.cardAdapter.setData(response.cardInfos);
            activity.cardAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(activity, response.retdesc);
        }
        // needReload is cleared after every reply, whether it succeeded or failed.
        activity.needReload = false;
    }
}
