/*
 * Contract for a step-based forgot-password flow with loading, error and finish hooks.
 */
package com.netease.epay.sdk.ui.activity;

public interface ForgetPwdCallback {

    void showStep(int step);

    void showLoading();

    void showError(String message);

    void hideLoading();

    void onFinish();
}
