/*
 * Risk dialog that sends answers and cancellations to a RiskPresenter chosen in onCreate. The
 * choice depends on the is_addCard_risk argument and, when that is false, on PayState.currentStep
 * and currentPage. Subclasses supply the input views and call verify or onRiskResult.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;

import com.netease.epay.sdk.addcard.ChargePresenter;
import com.netease.epay.sdk.addcard.FinishWithdrawRequest;
import com.netease.epay.sdk.addcard.PayRequestTask;
import com.netease.epay.sdk.addcard.RiskCheckDialogPresenter;
import com.netease.epay.sdk.addcard.SecondRiskCheckDialogPresenter;
import com.netease.epay.sdk.addcard.SmsRiskChallengePresenter;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.util.LogUtil;
import com.netease.epay.sdk.util.ToastUtil;

import org.json.JSONObject;

import java.util.ArrayList;

public class RiskVerifyFragment extends RiskDialogFragment {

    private RiskPresenter presenter;

    private boolean addCardMode;

    /**
     * With no presenter (no matching step in onCreate), the response is not passed on and an error
     * toast is shown.
     */
    public void onRiskResult(JSONObject response) {
        if (presenter != null) {
            presenter.onResult(response);
        } else {
            ToastUtil.show(getActivity(), "\u51fa\u9519\u4e86");
        }
    }

    /**
     * Does nothing here; subclasses refill or clear their inputs.
     */
    public void resetInput(ArrayList extraData) {
    }

    /**
     * Sends the entered verification (a token or password body) as the risk answer.
     */
    public void verify(JSONObject body) {
        onRiskResult(body);
    }

    public void stopLoading() {
        dismissLoading();
    }

    @Override
    public void close() {
        // Only the no-presenter branch dismisses here. With a presenter, cancellation is handed to
        // its onCancel.
        if (presenter != null) {
            presenter.onCancel();
        } else {
            ToastUtil.show(getActivity(), "\u51fa\u9519\u4e86");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing arguments or a missing key leave addCardMode false.
            addCardMode = arguments.getBoolean("is_addCard_risk", false);
        }

        if (addCardMode) {
            presenter = new RiskCheckDialogPresenter(this);
        } else {
            // currentPage 802 selects PayRequestTask whatever the step, and the flag passed tells
            // the task the page was 802. Example: step 3 with page 802 gives PayRequestTask(this,
            // true), not FinishWithdrawRequest.
            if (PayState.currentStep == 1 || PayState.currentPage == 802) {
                presenter = new PayRequestTask(this, PayState.currentPage == 802);
            } else if (PayState.currentStep == 3) {
                presenter = new FinishWithdrawRequest(this);
            } else if (PayState.currentStep == 2) {
                presenter = new ChargePresenter(this);
            } else if (PayState.currentStep == 902 || PayState.currentStep == 901 || PayState.currentStep == 903) {
                presenter = new SecondRiskCheckDialogPresenter(this);
            } else if (PayState.currentStep == 905) {
                presenter = new SmsRiskChallengePresenter(this);
            } else {
                ToastUtil.show(getActivity(), "\u51fa\u9519\u4e86");
                LogUtil.e("RiskFragment未找到支持的模式，当前模式:" + PayState.currentStep);
            }
        }
    }
}
