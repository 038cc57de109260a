/*
 * Error handler used for the quick-pay password reply. When its PayErrorHandler base calls
 * goToSmsPage, it replaces the current fragment with the pay SMS page under the tag "paySms".
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.PageRouter;
import com.netease.epay.sdk.util.PayErrorHandler;
import com.netease.epay.sdk.util.SdkUtils;

class PaySmsHandler extends PayErrorHandler {

    final PasswordResponseListener responseListener;

    PaySmsHandler(PasswordResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    protected void goToSmsPage(BaseActivity activity) {
        SdkUtils.replaceFragment(PageRouter.createPaySmsPage(), "paySms", activity);
    }
}
