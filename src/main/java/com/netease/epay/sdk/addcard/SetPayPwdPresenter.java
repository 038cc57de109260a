/*
 * Reuses the first add-card step for setting a payment password: showLoading shows the add-card
 * view with password-setting texts, then queries bank info.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.activity.AddCardFirstActivity;

public class SetPayPwdPresenter extends AddCardFirstPresenter {

    public SetPayPwdPresenter(AddCardFirstActivity context) {
        super(context);
    }

    @Override
    public void showLoading() {
        activity.showAddCardView("设置支付密码", "请添加持卡人本人的银行卡以设置密码", false);
        queryBankInfo();
    }
}
