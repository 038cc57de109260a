/*
 * Handles errors in the validate_pwd.htm reply and overrides only the SMS fallback, which swaps
 * the current page for PageRouter under the tag paySms.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.PageRouter;
import com.netease.epay.sdk.util.PayErrorHandler;
import com.netease.epay.sdk.util.SdkUtils;

/**
 * showSmsFallback replaces current fragment with SMS verification.
 */
class PayPwdResultHandler extends PayErrorHandler {

    final PayPwdListener owner;

    PayPwdResultHandler(PayPwdListener responseListener) {
        this.owner = responseListener;
    }

    @Override
    protected void showSmsFallback(BaseActivity activity) {
        SdkUtils.replaceFragment(PageRouter.newInstance(), "paySms", activity);
    }
}
