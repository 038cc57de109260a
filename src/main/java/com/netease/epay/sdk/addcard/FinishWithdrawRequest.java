/*
 * A ChargePresenter that sets its charge URL to finish_withdraw.htm and otherwise behaves as its
 * parent.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.dialog.RiskVerifyFragment;

public class FinishWithdrawRequest extends ChargePresenter {

    public FinishWithdrawRequest(RiskVerifyFragment view){
        super(view);
        chargeUrl = "finish_withdraw.htm";
    }

}
