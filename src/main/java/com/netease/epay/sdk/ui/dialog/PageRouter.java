/*
 * SMS code page. onCreateView inflates the layout, hooks the close, send and pay buttons to
 * onClick, and installs a VerifyCallback chosen by PayState.currentStep. onClick maps the close
 * icon to onCancel, the send button to onRequest and the pay button to onSubmit with the typed
 * code, and ignores an empty code. For payment, the inline callback asks send_pay_authcode.htm to
 * send a code. It then submits an order with challengeType sms through the inherited submit, which
 * goes to pay.htm unless the step is 2 or 3.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.ChargeSmsPresenter;
import com.netease.epay.sdk.addcard.WithdrawAuthPresenter;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 短信验证页：充值（第2步）交给 ChargeSmsPresenter，提现（第3步）交给 WithdrawAuthPresenter，
 * 支付时发支付验证码并带验证码提交订单。
 */
public class PageRouter extends PageContainer {

    private EditText smsInput;
    /**
     * Assigned in onCreateView, so clicks are only handled once the view exists.
     */
    private VerifyCallback callback;

    public static PageRouter newInstance() {
        return new PageRouter();
    }

    public static PageRouter createPaySmsPage() {
        return newInstance();
    }

    public void navigate(JSONObject params) {
        submit(params);
    }

    /**
     * The inherited submit calls this when a reply arrives, so the code box is emptied after each
     * reply.
     */
    @Override
    public void clearPassword() {
        if (smsInput != null) {
            smsInput.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // This override replaces PageContainer.onClick without calling super, so closing goes
        // through callback.onCancel; the inline payment callback posts the same exit event itself.
        if (v.getId() == R.id.iv_frag_close_c) {
            callback.onCancel();
        } else if (v.getId() == R.id.btn_send_sms) {
            callback.onRequest();
        } else if (v.getId() == R.id.btn_paymethod_pay_c) {
            String code = smsInput.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                callback.onSubmit(code);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_paysms, null);
        pageType = PageType.PAY_SMS;
        initView(view);
        smsInput = (EditText) view.findViewById(R.id.et_input_sms);
        view.findViewById(R.id.btn_send_sms).setOnClickListener(this);
        view.findViewById(R.id.btn_paymethod_pay_c).setOnClickListener(this);
        // The step 2 and step 3 presenters receive this page and drive it. Every other step,
        // including 1 and 802, gets the inline payment callback.
        if (PayState.currentStep == 2) {
            callback = new ChargeSmsPresenter(this);
        } else if (PayState.currentStep == 3) {
            callback = new WithdrawAuthPresenter(this);
        } else {
            callback = new VerifyCallback() {
                @Override
                public void onSubmit(String sms) {
                    JSONObject json = new JSONObject();
                    try {
                        // Index -1 is account balance, so quickPayId is sent only when a card is
                        // selected.
                        if (PayState.selectedCardIndex >= 0) {
                            json.put("quickPayId", BankCard.getCardId(PayState.selectedCardIndex));
                        }
                        json.put("challengeType", "sms");
                        json.put("authcode", sms);
                        json.put("bizType", "order");
                        submit(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    EventBus.getDefault().post(new BusinessExitEvent("-100", "用户手动退出该业务"));
                }

                @Override
                public void onRequest() {
                    // Sending a code carries only the card id, if any; the typed field is not
                    // involved.
                    BaseRequest request = new BaseRequest(true, true);
                    if (PayState.selectedCardIndex >= 0) {
                        request.addParam("quickPayId", BankCard.getCardId(PayState.selectedCardIndex));
                    }
                    request.startRequest("send_pay_authcode.htm", new IOnResponseListener(getActivity()) {
                        @Override
                        public void response(String content) {
                            RiskChallengeResponse response = new RiskChallengeResponse(content);
                            // On failure the server's retdesc text is shown instead of the fixed
                            // confirmation.
                            ToastUtil.show(getActivity(), response.isSuccess() ? "验证码已发送" : response.retdesc);
                        }
                    });
                }
            };
        }
        setInputView(smsInput);
        return view;
    }
}
