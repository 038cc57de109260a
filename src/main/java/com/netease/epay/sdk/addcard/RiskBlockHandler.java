/*
 * Error handler for a failed first risk challenge. After the user confirms the error, it posts an
 * AmountEvent with source 1, result 11 and code 050002. AddCardSecondPresenter.onRiskEvent turns
 * that event into finishing with this code and message.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.event.AmountEvent;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.ResponseHandler;

import de.greenrobot.event.EventBus;

class RiskBlockHandler extends ResponseHandler {
    final RiskCheckDialogPresenter owner;

    RiskBlockHandler(RiskCheckDialogPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorConfirmed(BaseActivity activity) {
        AmountEvent event = new AmountEvent(1, 11, "风控阻断");
        event.code = "050002";
        event.message = "风控阻断";
        EventBus.getDefault().post(event);
    }
}
