package com.netease.epay.sdk.addcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.AddCard3SmsActivity;

/**
 * 签约并支付：短信验证码随 sign_pay.htm 提交，绑卡和支付一次完成
 */
public class SmsBizHandlerOne extends BaseSmsPresenter implements View.OnClickListener {

    String phone, quickPayId, chargeId, attach, bankId, cardNo;
    TextView messageView;
    BaseRequest request;
    final ExtraVerifyHandler riskHandler = new ExtraVerifyHandler();
    Bundle extra;
    private IOnResponseListener sendListener;

    public SmsBizHandlerOne(AddCard3SmsActivity view) {
        super(view);
    }

    @Override
    public String extractResult(Intent data) {
        bankId = data.getStringExtra("bankId");
        cardNo = data.getStringExtra("cardNo");
        phone = data.getStringExtra("phone");
        quickPayId = data.getStringExtra("quickPayId");
        chargeId = data.getStringExtra("chargeId");
        attach = data.getStringExtra("attach");
        extra = new Bundle();
        extra.putBoolean("is_addCard_risk", false);
        return "验证手机号";
    }

    @Override
    public void start() {
        messageView = (TextView) activity.findViewById(R.id.tv_addcardsms_top_info);
        activity.findViewById(R.id.btn_send_sms).setOnClickListener(this);
        sendListener = new BankCardBindListener(this, activity);
        if (TextUtils.isEmpty(quickPayId)) {
            sendCode();
        } else {
            messageView.setText("绑定银行卡需要短信确认\n验证码已发送至手机号：" + com.netease.epay.sdk.core.PayData.maskMiddleDigits(phone));
        }
    }

    private void sendCode() {
        BaseRequest sms = new BaseRequest(true, true);
        sms.addParam("bankId", bankId);
        sms.addParam("cardNo", cardNo);
        sms.addParam("mobilePhone", phone);
        sms.startRequest("send_sign_pay_authcode.htm", sendListener);
    }

    @Override
    public void onClick(View v) {
        sendCode();
    }

    /**
     * 页面关闭：不再接收回包
     */
    @Override
    public void onSendCode() {
        if (request != null) {
            request.removeResponseListener();
        }
    }

    @Override
    public void onSmsInput(String input) {
        smsCode = input;
        request = new BaseRequest(true, true);
        request.addParam("quickPayId", quickPayId);
        request.addParam("chargeId", chargeId);
        request.addParam("attach", attach);
        request.addParam("authCode", input);
        activity.showLoading("支付中");
        request.startRequest("sign_pay.htm", new BankCardAuthListener(this, activity));
    }
}
