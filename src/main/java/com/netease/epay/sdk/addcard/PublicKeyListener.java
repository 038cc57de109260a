package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.PublicKeyResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.FingerprintFragment;
import com.netease.epay.sdk.ui.dialog.PayShortyFragment;
import com.netease.epay.sdk.util.SdkUtils;

/**
 * Handles the public key response: opens the fingerprint page on success,
 * otherwise turns the flag off and falls back to the short password page.
 */
class PublicKeyListener extends IOnResponseListener {

    final PayingPresenter owner;

    PublicKeyListener(PayingPresenter presenter, BaseActivity activity) {
        super(activity);
        this.owner = presenter;
    }

    @Override
    public void response(String result) {
        owner.activity.dismissLoading();
        PublicKeyResponse response = new PublicKeyResponse(result);
        if (response.isSuccess()) {
            SdkUtils.replaceFragment(FingerprintFragment.newInstance(response.publicKey), "payFinger", owner.activity);
        } else {
            // Clearing the flag makes later onStart calls skip the fingerprint branch instead of
            // fetching the key again.
            PayData.isRealNameRequired = false;
            SdkUtils.replaceFragment(PayShortyFragment.newInstance(), "payShorty", owner.activity);
        }
    }

}
