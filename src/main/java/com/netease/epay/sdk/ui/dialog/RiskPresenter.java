/*
 * Handles the server response to a risk answer, or the user's cancellation.
 */
package com.netease.epay.sdk.ui.dialog;

import org.json.JSONObject;

public interface RiskPresenter {
    void onResult(JSONObject response);

    void onCancel();
}
