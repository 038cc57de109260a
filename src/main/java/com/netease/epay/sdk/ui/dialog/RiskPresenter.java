package com.netease.epay.sdk.ui.dialog;

import org.json.c_2;

/**
 * Handles the server result of a risk check and the user cancelling it.
 */
public interface RiskPresenter {
    void onResult(c_2 response);

    void onCancel();
}
