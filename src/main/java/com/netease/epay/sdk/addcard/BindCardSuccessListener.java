/*
 * Handles the reply to the final bind-card submission. Every reply first dismisses the loading
 * indicator. A successful CardInfoResponse opens the set-password page and closes the add-card
 * flow, while a failure shows the server message and calls the activity's onBindCardFailed.
 */
package com.netease.epay.sdk.addcard;

import android.content.Context;

import com.netease.epay.sdk.net.CardInfoResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.ToastUtil;

class BindCardSuccessListener extends IOnResponseListener {

    final BindCardController owner;

    BindCardSuccessListener(BindCardController owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void response(String responseBody) {
        owner.activity.dismissLoading();
        CardInfoResponse response = new CardInfoResponse(responseBody);
        if (response.isSuccess()) {
            // The set-password page is started before the add-card pages are finished, with true
            // as its flag; SetPasswordPromptPresenter passes false instead.
            NavigationUtil.startSetPwd((Context) owner.activity, true);
            NavigationUtil.finishAddCard(owner.activity);
        } else {
            ToastUtil.show(owner.activity, response.retdesc);
            owner.activity.onBindCardFailed();
        }
    }
}
