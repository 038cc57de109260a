/*
 * Handles the validate_pwd.htm reply for a password check dialog: on success it closes the dialog
 * and acts on bizType, and on failure it reports the error, stops loading and clears the input.
 */
package com.netease.epay.sdk.ui.dialog;

import com.netease.epay.sdk.event.ResultEvent;
import com.netease.epay.sdk.net.BaseResponse;
import com.netease.epay.sdk.net.DeleteCardRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.ToastUtil;

import de.greenrobot.event.EventBus;

class ValidatePwdResponseListener extends IOnResponseListener {
    final CheckPwdBaseFragment owner;

    ValidatePwdResponseListener(CheckPwdBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void response(String response) {
        BaseResponse resp = new BaseResponse(response);
        if (resp.isSuccess()) {
            owner.dismissAllowingStateLoss();
            // bizType 1 deletes the card given by quickPayId; 2 and 3 post ResultEvents that
            // differ only in their second code; any other value does nothing more.
            if (owner.bizType == 1) {
                new DeleteCardRequest().deleteCard(owner.quickPayId);
            } else if (owner.bizType == 2) {
                EventBus.getDefault().post(new ResultEvent(3, 101));
            } else if (owner.bizType == 3) {
                EventBus.getDefault().post(new ResultEvent(3, 102));
            }
        } else {
            // Both of these retcodes lead to the two-button dialog; any other failure shows
            // retdesc as a toast.
            if ("060006".equals(resp.retcode)) {
                owner.showTwoButtonDialog(resp, owner.getActivity());
            } else if ("060007".equals(resp.retcode)) {
                owner.showTwoButtonDialog(resp, owner.getActivity());
            } else {
                ToastUtil.showToast(owner.getActivity(), resp.retdesc);
            }
            owner.dismissLoading();
            owner.clearInput();
        }
    }
}
