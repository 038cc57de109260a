/*
 * Contract for showing and hiding a loading state and reporting error text.
 */
package com.netease.epay.sdk.ui.activity;

public interface ActivityCallback {

    void showLoading();

    void showError(String message);

    void hideLoading();
}
