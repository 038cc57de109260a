package com.netease.epay.sdk.addcard;

import android.content.Intent;

import com.netease.epay.sdk.event.AddCardEvent;
import com.netease.epay.sdk.ui.activity.AddCard3SmsActivity;
import com.netease.epay.sdk.view.SmsView;

/**
 * Template class for SMS verification flows.
 * Subclasses provide SMS request and verification submission logic.
 */
public abstract class BaseSmsPresenter implements SmsView {

    public BaseSmsPresenter(AddCard3SmsActivity view) {
        this.activity = view;
    }

    /**
     * Set by subclasses during the flow; none are assigned here, so each starts null until a
     * subclass writes it.
     */
    protected String cardId, amount, bankName, token, phoneNumber, merchantId, orderId,
            cardType, errorMessage, smsCode;
    AddCard3SmsActivity activity;


    /**
     * 画面开始要发的请求
     */
    public abstract void start();

    /**
     * 点击发送验证码
     */
    public abstract void onSendCode();

    /**
     * 点击 下一步
     */
    public abstract void onSmsInput(String input);

    /**
     * 接收验证码
     */
    public abstract String extractResult(Intent data);


    /**
     * Does nothing by default; subclasses override it to react to AddCardEvent.
     */
    public void onEvent(AddCardEvent event) {
    }
}
