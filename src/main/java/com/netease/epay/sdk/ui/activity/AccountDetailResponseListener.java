/*
 * Handles the account-info reply for AccountDetailActivity. It parses the raw string into an
 * AccountInfoResponse. On success it pushes the balance, card count, hongbao count and charge
 * permission into the views, and copies the security and fingerprint flags onto the activity. On
 * failure it only toasts the server's description.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.AccountInfoResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.ToastUtil;

class AccountDetailResponseListener extends IOnResponseListener {

    final AccountDetailActivity activity;

    AccountDetailResponseListener(AccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(String resultStr) {
        // The spinner is stopped before parsing, so it ends on either outcome.
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
        AccountInfoResponse response = new AccountInfoResponse(resultStr);
        if (response.isSuccess()) {
            activity.updateBalanceViews(response.balanceInfo.amount.toString(), response.cardCount, response.hongbaoCount, response.isAllowCharge, response.balanceInfo.tip);
            // Protection counts as present if either a pass-protect card or a general token
            // exists; these flags are written only on success, so a failed refresh keeps the
            // previous values.
            activity.hasProtect = response.hasPassProtectCard || response.hasGeneralToken;
            activity.hasShortPwd = response.hasShortPwd;
            activity.isProtectPass = response.isFreePassProtect;
            activity.isOpenFingerprintPay = response.isOpenFingerprintPay;
            activity.isCanSetFingerprintPay = response.isCanSetFingerprintPay;
        } else {
            ToastUtil.showToast(activity, response.retdesc);
        }
    }
}
