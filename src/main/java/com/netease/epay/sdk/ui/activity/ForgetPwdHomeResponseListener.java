/*
 * Handles the bank-card list reply on ForgetPwdHomeActivity and picks one of three outcomes: show
 * the card list, jump to adding a card, or report an error.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.BankCardsResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.adapter.BankCardAdapter;
import com.netease.epay.sdk.ui.dialog.ErrorDialog;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;

class ForgetPwdHomeResponseListener extends IOnResponseListener {

    final ForgetPwdHomeActivity activity;

    ForgetPwdHomeResponseListener(ForgetPwdHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(String resultStr) {
        activity.dismissLoading();
        BankCardsResponse response = new BankCardsResponse(resultStr);
        if (response.isSuccess()) {
            // A null or empty card list is treated the same as having no cards.
            if (response.cardInfos != null && response.cardInfos.size() > 0) {
                activity.setContentVisible(true);
                activity.cardAdapter = new BankCardAdapter(activity, response.cardInfos);
                activity.cardListView.setAdapter(activity.cardAdapter);
            } else {
                // With no card to pick, the add-card screen opens and this page finishes, which
                // removes it from the back stack.
                activity.startAddCardActivity();
                activity.finish();
            }
        } else {
            // Only retcode "060023" gets an ErrorDialog (tag "onlyMsg") and keeps the page open;
            // every other error toasts and leaves through onBackPressed.
            if ("060023".equals(response.retcode)) {
                ErrorDialog dialog = ErrorDialog.newInstance(response.retcode, response.retdesc);
                SdkUtils.replaceFragment(dialog, "onlyMsg", activity);
            } else {
                ToastUtil.showToast(activity, response.retdesc);
                activity.onBackPressed();
            }
        }
    }
}
