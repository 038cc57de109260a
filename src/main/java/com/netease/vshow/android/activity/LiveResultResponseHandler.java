/*
 * Handles the lottery-result reply. A status of 1 with templateInfo opens a
 * GiftResultDialogFragment filled from the reply and refreshes the gift list; a status of 1
 * without templateInfo does nothing. Any other status, a JSON error or a request failure falls
 * back to the activity's showLiveResultDialog. A missing or null status does nothing at all.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.netease.vshow.android.fragment.GiftResultDialogFragment;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class LiveResultResponseHandler implements JsonArrayCallback {
    final FamilyActivity activity;

    LiveResultResponseHandler(FamilyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        // isNull is true for both an absent key and a JSON null, and either one ends the callback
        // without a dialog.
        if (!response.isNull("status")) {
            try {
                Logger.logDebugWithTag("jorin", "responseResult----->" + response);
                if (response.getInt("status") == 1) {
                    // result and leftCount are read before templateInfo, so if either is missing
                    // the fallback dialog is shown even when templateInfo is present.
                    int type = response.getInt("result");
                    int leftCount = response.getInt("leftCount");
                    if (!response.isNull("templateInfo")) {
                        JSONObject templateInfo = response.getJSONObject("templateInfo");
                        // All five templateInfo fields are required; one missing key jumps to the
                        // catch block and the fallback dialog is shown instead.
                        String title = templateInfo.getString("title");
                        String description = templateInfo.getString("content");
                        String buttonText = templateInfo.getString("buttonText");
                        String giftText = templateInfo.getString("prizeText");
                        String giftImageUrl = templateInfo.getString("icon");
                        // The dialog is added only while the activity is alive; a finishing
                        // activity drops the result without any fallback.
                        if (this.activity.selfActivity != null && !this.activity.selfActivity.isFinishing()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putString("description", description);
                            bundle.putString("giftName", giftText);
                            bundle.putString("giftImage", giftImageUrl);
                            bundle.putString("buttonText", buttonText);
                            bundle.putInt("result", type);
                            bundle.putInt("leftCount", leftCount);
                            GiftResultDialogFragment dialogFragment = new GiftResultDialogFragment();
                            dialogFragment.setHandler(this.activity.uiHandler);
                            dialogFragment.setArguments(bundle);
                            FragmentTransaction transaction = this.activity.fragmentManager.beginTransaction();
                            transaction.add(dialogFragment, "LiveResultDialogFragment");
                            // commitAllowingStateLoss lets the add go through even after the
                            // activity's state has been saved, where commit would throw; the
                            // dialog can then be missing after a restore.
                            transaction.commitAllowingStateLoss();
                            // The gift list is refreshed only when a gift fragment exists; in
                            // either case the method returns without the fallback.
                            if (this.activity.selfActivity.getGiftFragment() != null) {
                                this.activity.selfActivity.getGiftFragment().requestGiftList();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                this.activity.showLiveResultDialog();
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error while reading a status-1 reply gets the same fallback dialog as a
                // non-1 status.
                this.activity.showLiveResultDialog();
            }
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String result) {
        // A request failure also falls back to the activity's result dialog.
        this.activity.showLiveResultDialog();
    }
}
