/*
 * Runs when PayAgainResultHandler's delayed task ends and clears the input on the page of the
 * BasePresenter, reached through the handler and its PayAgainListener.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.util.DeviceRegisterCallbackBase;

/**
 * Clears input after the error display delay completes.
 */
class PayAgainDelayCallback implements DeviceRegisterCallbackBase {

    final PayAgainResultHandler owner;

    PayAgainDelayCallback(PayAgainResultHandler possiblePresenter) {
        this.owner = possiblePresenter;
    }

    @Override
    public void onDelayFinished() {
        owner.owner.owner.view.clearInput();
    }
}
