/*
 * Turns the query_balance.htm reply into an event. Success posts the amount with code 17, and
 * failure posts an empty amount with code 18. Both carry the server's retcode and retdesc.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.util.SdkUtils;

class BalanceQueryListener extends IOnResponseListener {
    final BalanceQueryManager outer;


    BalanceQueryListener(BalanceQueryManager balanceQueryManager) {
        super();
        outer = balanceQueryManager;
    }

    @Override
    public void response(String content) {
        AmountResponse response = new AmountResponse(content);
        if (response.isSuccess()) {
            SdkUtils.postEvent(response.amount, 17, response.retcode, response.retdesc);
        } else {
            SdkUtils.postEvent("", 18, response.retcode, response.retdesc);
        }
    }
}
