/*
 * Runs the SMS step for binding a card or checking a card that is already bound. extractResult
 * reads the card details from the launching intent, and start wires up the resend button and may
 * request the first code. onSmsInput posts the entered code to the verify endpoint, and finish
 * moves on once the listener reports success. isPwdFlow, read from the shared
 * PayState.currentPage, picks the endpoints, the title and the next page; subclasses override it
 * along with the two listener factories.
 */
package com.netease.epay.sdk.addcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.CardInfoResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.AddCard3SmsActivity;
import com.netease.epay.sdk.ui.activity.ResetPwdActivity;
import com.netease.epay.sdk.util.NavigationUtil;

/**
 * 绑卡（或找回/设置密码时验证银行卡）：短信验证码随 sign.htm（找回密码时 validate_quickPay_authcode.htm）提交
 */
public class BankCardBindPresenter extends BaseSmsPresenter implements View.OnClickListener {

    /**
     * extractResult fills all of these from intent extras; an extra that is missing leaves its
     * field null.
     */
    String quickPayId, attach, phoneNumber, bankId, cardNo, certType;
    /**
     * 签约并支付（SmsBizHandlerOne）时随验证码提交；为 null 时不提交
     */
    String chargeId;
    TextView smsHintView;
    final ExtraVerifyHandler responseHandler = new ExtraVerifyHandler();
    Bundle requestParams;
    /**
     * The latest verify request. Each code entry replaces it, and onSendCode detaches its
     * listener.
     */
    BaseRequest request;

    public BankCardBindPresenter(AddCard3SmsActivity view) {
        super(view);
    }

    /**
     * 找回（903）或设置（902）支付密码时验证的是已绑的卡
     */
    boolean isPwdFlow() {
        return PayState.currentPage == 902 || PayState.currentPage == 903;
    }

    @Override
    public String extractResult(Intent data) {
        bankId = data.getStringExtra("bankId");
        cardNo = data.getStringExtra("cardNo");
        phoneNumber = data.getStringExtra("phone");
        certType = data.getStringExtra("certType");
        quickPayId = data.getStringExtra("quickPayId");
        attach = data.getStringExtra("attach");
        requestParams = new Bundle();
        requestParams.putBoolean("is_addCard_risk", true);
        // extractResult must run before start, because start and both requests read the fields set
        // here.
        return isPwdFlow() ? "验证银行卡" : "添加银行卡";
    }

    @Override
    public void start() {
        smsHintView = (TextView) activity.findViewById(R.id.tv_addcardsms_top_info);
        activity.findViewById(R.id.btn_send_sms).setOnClickListener(this);
        // If no code is sent now, the hint is set here with the phone number masked by
        // PayData.maskMiddleDigits.
        if (needsCode()) {
            sendCode();
        } else {
            smsHintView.setText("绑定银行卡需要短信确认\n验证码已发送至手机号：" + PayData.maskMiddleDigits(phoneNumber));
        }
    }

    /**
     * 页面打开时先发验证码；已带 attach（验证码已发出）或验证已绑的卡时不发
     */
    boolean needsCode() {
        // For example, a non-empty attach or page 903 sends no code on open, while an empty attach
        // on any other page sends one.
        return TextUtils.isEmpty(attach) && !isPwdFlow();
    }

    String smsUrl() {
        return isPwdFlow() ? "send_validate_quickPay_authcode.htm" : "send_sign_authcode.htm";
    }

    String verifyUrl() {
        return isPwdFlow() ? "validate_quickPay_authcode.htm" : "sign.htm";
    }

    private void sendCode() {
        // Each send builds a new request, and the same card fields go to either endpoint.
        BaseRequest sms = new BaseRequest(true, true);
        sms.addParam("bankId", bankId);
        sms.addParam("cardNo", cardNo);
        sms.addParam("mobilePhone", phoneNumber);
        sms.addParam("quickPayId", quickPayId);
        sms.startRequest(smsUrl(), smsListener());
    }

    IOnResponseListener smsListener() {
        return new SmsCodeSentListener(this, activity);
    }

    IOnResponseListener verifyListener() {
        // Loading appears when the listener is created, which is just before the verify request
        // starts.
        activity.showLoading("验证中");
        return new VerifyResultListener(this, activity);
    }

    @Override
    public void onClick(View v) {
        // The resend button sends a fresh code on every tap.
        sendCode();
    }

    @Override
    public void onSendCode() {
        // Detaching the old listener stops a reply to an earlier verify request from acting on the
        // page after a new code has been requested.
        if (request != null) {
            request.removeResponseListener();
        }
    }

    @Override
    public void onSmsInput(String input) {
        // The code is kept in smsCode so that finish can pass it to the reset page as authCode.
        smsCode = input;
        request = new BaseRequest(true, true);
        request.addParam("quickPayId", quickPayId);
        request.addParam("chargeId", chargeId);
        request.addParam("attach", attach);
        request.addParam("authCode", input);
        request.startRequest(verifyUrl(), verifyListener());
    }

    /**
     * 验证通过：找回/设置密码时去设置新密码，否则关掉添加银行卡的页面
     */
    void finish(CardInfoResponse response) {
        if (isPwdFlow()) {
            Intent intent = new Intent(activity, ResetPwdActivity.class);
            intent.putExtra("quickPayId", quickPayId);
            intent.putExtra("attach", attach);
            intent.putExtra("authCode", smsCode);
            activity.startActivity(intent);
            activity.finish();
        } else {
            NavigationUtil.finishAddCard(activity);
        }
    }
}
