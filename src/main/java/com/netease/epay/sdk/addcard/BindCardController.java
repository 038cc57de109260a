package com.netease.epay.sdk.addcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.ui.activity.AddCard3SmsActivity;

/**
 * 设置支付密码前先绑卡：sign.htm 成功后去设置密码
 */
public class BindCardController extends BaseSmsPresenter implements View.OnClickListener {

    String quickPayId, attach, phone, bankId, cardNo;
    TextView hintView;
    private BaseRequest request;

    public BindCardController(AddCard3SmsActivity view) {
        super(view);
    }

    @Override
    public String extractResult(Intent data) {
        bankId = data.getStringExtra("bankId");
        cardNo = data.getStringExtra("cardNo");
        phone = data.getStringExtra("phone");
        quickPayId = data.getStringExtra("quickPayId");
        attach = data.getStringExtra("attach");
        return "添加银行卡";
    }

    @Override
    public void start() {
        hintView = (TextView) activity.findViewById(R.id.tv_addcardsms_top_info);
        activity.findViewById(R.id.btn_send_sms).setOnClickListener(this);
        if (TextUtils.isEmpty(attach)) {
            sendCode();
        } else {
            hintView.setText("绑定银行卡需要短信确认\n验证码已发送至手机号：" + PayData.maskMiddleDigits(phone));
        }
    }

    private void sendCode() {
        BaseRequest sms = new BaseRequest(true, true);
        sms.addParam("bankId", bankId);
        sms.addParam("cardNo", cardNo);
        sms.addParam("mobilePhone", phone);
        sms.startRequest("send_sign_authcode.htm", new BindCardSmsListener(this, activity));
    }

    @Override
    public void onClick(View v) {
        sendCode();
    }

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
        request.addParam("attach", attach);
        request.addParam("authCode", input);
        activity.showLoading("绑卡中");
        request.startRequest("sign.htm", new BindCardSuccessListener(this, activity));
    }
}
