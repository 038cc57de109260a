/*
 * Reuses the card-binding SMS flow but always takes the non-password branch. It therefore uses the
 * sign endpoints and sends a code on open unless attach is set, and it swaps in its own listeners
 * and loading text. It copies the phone number and looks up the hint view before passing control
 * to the parent.
 */
package com.netease.epay.sdk.addcard;

import android.content.Intent;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.AddCard3SmsActivity;

/**
 * 设置支付密码前先绑卡：同 BankCardBindPresenter 的绑卡（sign.htm），成功后去设置密码
 */
public class BindCardController extends BankCardBindPresenter {

    String phone;
    TextView hintView;

    public BindCardController(AddCard3SmsActivity view) {
        super(view);
    }

    @Override
    boolean isPwdFlow() {
        return false;
    }

    @Override
    public String extractResult(Intent data) {
        String title = super.extractResult(data);
        phone = phoneNumber;
        return title;
    }

    @Override
    public void start() {
        hintView = (TextView) activity.findViewById(R.id.tv_addcardsms_top_info);
        super.start();
    }

    @Override
    IOnResponseListener smsListener() {
        return new BindCardSmsListener(this, activity);
    }

    @Override
    IOnResponseListener verifyListener() {
        activity.showLoading("绑卡中");
        return new BindCardSuccessListener(this, activity);
    }
}
