/*
 * Specialises BankCardBindPresenter for the SMS page by overriding its hooks: which endpoints to
 * call, whether a code must be sent, and which listeners handle each reply. extractResult keeps
 * the phone and chargeId from the launching intent, and verifyListener also puts up the paying
 * spinner as a side effect.
 */
package com.netease.epay.sdk.addcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.AddCard3SmsActivity;

/**
 * 签约并支付：同 BankCardBindPresenter 发验证码，短信验证码随 sign_pay.htm（带 chargeId）提交，绑卡和支付一次完成
 */
public class SmsBizHandlerOne extends BankCardBindPresenter {

    String phone;
    TextView messageView;
    final ExtraVerifyHandler riskHandler = new ExtraVerifyHandler();
    Bundle extra;

    public SmsBizHandlerOne(AddCard3SmsActivity view) {
        super(view);
    }

    @Override
    public String extractResult(Intent data) {
        super.extractResult(data);
        // Read only after super.extractResult has run, so phone holds whatever phoneNumber that
        // call left.
        phone = phoneNumber;
        // Null when the launching intent carries no chargeId extra.
        chargeId = data.getStringExtra("chargeId");
        extra = new Bundle();
        extra.putBoolean("is_addCard_risk", false);
        return "验证手机号";
    }

    @Override
    public void start() {
        // Looked up before super.start, so the field is already set for anything that call
        // triggers.
        messageView = (TextView) activity.findViewById(R.id.tv_addcardsms_top_info);
        super.start();
    }

    @Override
    boolean needsCode() {
        // True when quickPayId is null or empty, and false once any quick pay id is present.
        return TextUtils.isEmpty(quickPayId);
    }

    @Override
    String smsUrl() {
        return "send_sign_pay_authcode.htm";
    }

    @Override
    String verifyUrl() {
        return "sign_pay.htm";
    }

    @Override
    IOnResponseListener smsListener() {
        return new BankCardBindListener(this, activity);
    }

    @Override
    IOnResponseListener verifyListener() {
        // Each call shows the spinner before it returns a new listener, so call this only when a
        // verify request is about to go out.
        activity.showLoading("支付中");
        return new BankCardAuthListener(this, activity);
    }
}
