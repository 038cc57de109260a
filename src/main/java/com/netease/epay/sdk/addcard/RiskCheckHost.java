/*
 * Base class for the second add-card step. The constructor copies the card's bank and type from
 * the activity, subclasses implement the quick-pay check and the risk result, and sendAuthCode
 * turns the on-screen form into a code request. Form values are read by fixed positions, so the
 * form's field order and sendAuthCode must stay in step.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.event.AmountEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.AddCardSecondActivity;

/**
 * 添加银行卡第二步（填写持卡人信息）的业务基类：保存卡的信息，按页面上的表单发验证码请求
 */
public abstract class RiskCheckHost {

    public final AddCardSecondActivity activity;
    /**
     * 卡所属银行、卡类型、证件类型（身份证为 "01"）
     */
    public String bankId, bankCode, bankName, cardType, certType = "01", attach;

    public RiskCheckHost(AddCardSecondActivity activity) {
        this.activity = activity;
        bankId = activity.bankId;
        bankCode = activity.bankId;
        bankName = activity.bankName;
        // isCredit is read once here, and sendAuthCode reads it again when deciding whether to add
        // the credit fields.
        cardType = activity.isCredit ? "credit" : "debit";
    }

    /**
     * 点“下一步”：先查是否支持签约并支付
     */
    public abstract void checkQuickPaySupport();

    /**
     * 风控弹框的结果
     */
    public abstract void onRiskEvent(AmountEvent event);

    /**
     * 用表单里的卡号、手机号、证件和有效期请求发送验证码
     */
    void sendAuthCode(String api, IOnResponseListener listener) {
        AddCardSecondActivity.InputForm form = activity.getInputInfo();
        BaseRequest request = new BaseRequest(true, true);
        request.addParam("bankId", bankId);
        request.addParam("cardType", cardType);
        request.addParam("cardNo", form.getValue(3));
        request.addParam("mobilePhone", form.getValue(2));
        request.addParam("accountName", form.getValue(0));
        request.addParam("certNo", form.getValue(1));
        request.addParam("certType", certType);
        // Positions 5 and 7 are sent only for credit cards; debit requests leave those parameters
        // out.
        if (activity.isCredit) {
            request.addParam("validDate", form.getValue(5));
            request.addParam("cvv2", form.getValue(7));
        }
        activity.showLoading("请稍候");
        request.startRequest(api, listener);
    }

    /**
     * 是否需要 CVV2 已知：刷新信用卡的输入项
     */
    public void onRequirementChanged() {
        activity.showCreditViews(activity.isCredit, activity.needCvv2);
    }

    public void onDateChanged(String expiryDate) {
        activity.refreshNextButton();
    }
}
