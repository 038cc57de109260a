/*
 * Handles the order-status reply that WebActivity.close requests and ends the activity with it: a
 * paid order finishes normally, a user exit finishes with "-100" and "User manually exited this
 * business", and anything else uses the server's code and description.
 */
package com.netease.epay.sdk.ui.activity;

import android.app.Activity;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.OrderStatusResponse;
import com.netease.epay.sdk.util.SdkUtils;

class WebActivityResponseListener extends IOnResponseListener {

    final WebActivity activity;

    WebActivityResponseListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(String resultStr) {
        activity.dismissLoading();
        OrderStatusResponse response = new OrderStatusResponse(resultStr);
        if (response.isOrderPaid()) {
            SdkUtils.finishPage((Activity) activity);
        } else if (response.isUserExit()) {
            SdkUtils.finishWithError(activity, "-100", "用户手动退出该业务");
        } else {
            SdkUtils.finishWithError(activity, response.retcode, response.retdesc);
        }
        // Cleared last, so close can issue a new query if the activity is still around.
        activity.orderRequest = null;
    }
}
