/*
 * Same as RiskBlockHandler but for the second risk check. Once the error is confirmed, it posts
 * source 2, result 11 with code 050002, which AddCardSecondPresenter.onRiskEvent does not act on.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.event.AmountEvent;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.ResponseHandler;

import de.greenrobot.event.EventBus;

class SecondRiskBlockHandler extends ResponseHandler {
    final SecondRiskCheckDialogPresenter owner;

    SecondRiskBlockHandler(SecondRiskCheckDialogPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorConfirmed(BaseActivity activity) {
        AmountEvent event = new AmountEvent(2, 11, "风控阻断");
        event.code = "050002";
        event.message = "风控阻断";
        EventBus.getDefault().post(event);
    }
}
