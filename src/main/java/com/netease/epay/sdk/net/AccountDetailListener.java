/*
 * Handles the reply to the account-detail query. It parses the body into an AccountInfoResponse.
 * On success it packs the account flags, balance and counts into a Bundle, opens
 * AccountDetailActivity and closes the calling screen. On failure it shows the server message and
 * ends the SDK flow with the error code. Every screen call goes through the owning request's
 * activity field.
 */
package com.netease.epay.sdk.net;

import android.content.Intent;
import android.os.Bundle;

import com.netease.epay.sdk.ui.activity.AccountDetailActivity;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;

class AccountDetailListener extends IOnResponseListener {
    final AccountDetailRequest outer;

    AccountDetailListener(AccountDetailRequest outer) {
        this.outer = outer;
    }

    @Override
    public void response(String content) {
        // The loading indicator is dismissed before the branch, so it goes away on both the
        // success and the error path.
        outer.activity.dismissLoading();
        AccountInfoResponse response = new AccountInfoResponse(content);
        if (response.isSuccess()) {
            Intent intent = new Intent(outer.activity,
                    AccountDetailActivity.class);
            Bundle data = new Bundle();
            // "hasProtect" is true when either a pass-protect card or a general token exists, so
            // the detail page sees one combined flag.
            data.putBoolean("hasProtect", response.hasPassProtectCard || response.hasGeneralToken);
            data.putBoolean("hasShortPwd", response.hasShortPwd);
            data.putBoolean("isProtectPass", response.isFreePassProtect);
            data.putBoolean("isAllowCharge", response.isAllowCharge);
            // The balance amount is passed on as text taken from the response's balanceInfo
            // object.
            data.putString("balanceAmount", response.balanceInfo.amount.toString());
            data.putString("cardCount", response.cardCount);
            data.putString("hongbaoCount", response.hongbaoCount);

            data.putBoolean("isCanSetFingerprintPay", response.isCanSetFingerprintPay);
            data.putBoolean("isOpenFingerprintPay", response.isOpenFingerprintPay);
            data.putString("isUseable",response.balanceInfo.isUseable);
            data.putString("msg",response.balanceInfo.msg);

            intent.putExtras(data);

            outer.activity.startActivity(intent);
            // Finishing after startActivity removes the calling screen, so the detail page does
            // not return to it on back.
            outer.activity.finish();
        } else {
            ToastUtil.show(outer.activity, response.retdesc);
            SdkUtils.finishWithError(outer.activity, response.retcode,
                    response.retdesc);
        }
    }

}
