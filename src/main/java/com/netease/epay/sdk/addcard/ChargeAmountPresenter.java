/*
 * Shows the charge-amount page for the "charge.htm" page name, filling the container's page with
 * the stored charge amount after a yuan sign.
 */
package com.netease.epay.sdk.addcard;

import android.view.View;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.ui.dialog.PageContainer;

public class ChargeAmountPresenter extends BasePresenter{

    public ChargeAmountPresenter(PageContainer container) {
        super(container);
        pageName = "charge.htm";
    }

    @Override
    public void showChargeAmount(View chargeAmountView) {
        container.setupPage(chargeAmountView,"￥" + PayData.chargeAmount, "", false, "", false, false);
    }


}
