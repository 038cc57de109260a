package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.net.BaseResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * Handles the set_short_pay_pwd.htm response.
 * Clears the pending request and restores the current step.
 *
 * On success: posts "succ_pay_paying".
 * On failure: sends BusinessExitEvent to exit.
 */
class SetShortPwdListener extends IOnResponseListener {

    final ChargePresenter owner;

    SetShortPwdListener(ChargePresenter owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void response(String result) {
        owner.view.dismissLoading();
        BaseResponse response = new BaseResponse(result);
        // The state is reset before the event is posted, so subscribers see step and request
        // already restored.
        PayState.queryRequest = null;
        // The step returns to the current page, so later challenges are no longer treated as step
        // 902.
        PayState.currentStep = PayState.currentPage;
        if (response.isSuccess()) {
            EventBus.getDefault().post("succ_pay_paying");
        } else {
            EventBus.getDefault().post(new BusinessExitEvent(response.retcode, response.retdesc));
        }
    }
}
