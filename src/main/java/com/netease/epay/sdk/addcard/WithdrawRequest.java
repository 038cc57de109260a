/*
 * Withdrawal finish request: it keeps PayFinishRequest's behaviour for the given container and
 * sets url to finish_withdraw.htm after the base constructor.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.dialog.PageContainer;

public class WithdrawRequest extends PayFinishRequest {

    public WithdrawRequest(PageContainer container) {
        super(container);
        url = "finish_withdraw.htm";
    }
}
