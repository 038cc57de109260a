package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.ChargeResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.ToastUtil;

/**
 * Handles the charge SMS code send response.
 * On success: stores chargeId/oriMerchSeq and shows where the code was sent.
 */
class SmsSendListener extends IOnResponseListener {

    final ChargeSmsPresenter presenter;

    SmsSendListener(ChargeSmsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void response(String result) {
        ChargeResponse response = new ChargeResponse(result);
        // On success, the ids needed by onSubmit are stored on the presenter before the
        // message is shown.
        if (response.isSuccess()) {
            presenter.chargeId = (response).chargeId;
            presenter.oriMerchSeq = (response).oriMerchSeq;
            // The phone is looked up by the current selected index, which may differ from the card
            // the code was sent for if the selection changed in between.
            presenter.view.showMessage("已发送至:" + BankCard.getCardPhone(PayState.selectedCardIndex));
        } else {
            // On failure the earlier chargeId and oriMerchSeq are kept, and the user is asked to
            // request a code again.
            presenter.view.showMessage("请先获取验证码");
            ToastUtil.show(presenter.view.getActivity(), response.retdesc);
        }
    }
}
