/*
 * Reports the outcome of the close-fingerprint-pay request to the screen that started it. The
 * reply is parsed as a BaseResponse and is passed on only when the stored activity is a
 * WalletPayManagerActivity: onFingerprintResult gets false with no message on success, and true
 * with the server description on failure. Other activities receive no callback.
 */
package com.netease.epay.sdk.addcard;

import android.app.Activity;

import com.netease.epay.sdk.net.BaseResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.WalletPayManagerActivity;

class FingerprintPayDisableListener extends IOnResponseListener {
    final FingerprintPayDisablePresenter presenter;
    final Activity activity;

    FingerprintPayDisableListener(FingerprintPayDisablePresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void response(String s) {
        BaseResponse response = new BaseResponse(s);
        if(activity != null && activity instanceof  WalletPayManagerActivity){
            if (response.isSuccess()) {
                ((WalletPayManagerActivity)activity).onFingerprintResult(false,null);
            } else {
                ((WalletPayManagerActivity)activity).onFingerprintResult(true,response.retdesc);
            }
        }
    }
}
