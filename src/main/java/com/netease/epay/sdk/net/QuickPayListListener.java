/*
 * Handles the quick-pay card list reply. Building the WithdrawInfoResponse stores cards and limits
 * in PayData. Then success opens the deposit/withdraw screen and failure goes to the loader's
 * error display.
 */
package com.netease.epay.sdk.net;

class QuickPayListListener extends IOnResponseListener {
    final QuickPayListLoader owner;

    QuickPayListListener(QuickPayListLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void response(String content) {
        owner.activity.dismissLoading();
        WithdrawInfoResponse response = new WithdrawInfoResponse(content);
        if (response.isSuccess()) {
            owner.openDepositWithdraw();
        } else {
            owner.showResponseError(response);
        }
    }
}
