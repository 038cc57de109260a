/*
 * Handles the check-in response. Status 1 means the request was accepted, and the fragment's
 * punched flag and button then follow isPunchedCard. On a real check-in it tracks the event, shows
 * any reward dialog, refreshes the user info, sends the punch-page action and re-requests the room
 * count and the user's days. Any other status toasts the server's errortext; failures are only
 * logged and parse errors are ignored.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;
import android.widget.Toast;

import com.netease.vshow.android.entity.SignGift;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.TrackingEvents;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.ArrayList;

class PunchResultCallback implements JsonArrayCallback{

    final LivePunchFragment fragment;

    PunchResultCallback(LivePunchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable throwable, String errorResponse) {
        Logger.logInfoWithTag("LivePunchFragment", "onFailure url: " + url);
        Logger.logInfoWithTag("LivePunchFragment", "onFailure errorResponse: " + errorResponse);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
                          JSONObject response) {
        Logger.logInfoWithTag("LivePunchFragment", "onSuccess url: " + url);
        Logger.logInfoWithTag("LivePunchFragment", "onSuccess response: " + response);
        try {
            int resultStatus = response.getInt("status");
            if (resultStatus == 1) {
                int isPunched = response.getInt("isPunchedCard");
                // Any value but 1 counts as not checked in, so the button stays active.
                fragment.punched = (isPunched == 1);
                fragment.updatePunchButton(fragment.punched);
                if (fragment.punched) {
                    TrackingEvents.trackCheckInSuccess();
                    // A null giftList skips both the reward dialog and the user-info refresh.
                    if (!response.isNull("giftList")) {
                        ArrayList<SignGift> rewards = VShowJsonParser
                                .parseSignGifts(response.getJSONArray("giftList"));
                        fragment.showRewardDialog(rewards);
                        fragment.activity.requestUserInfo();
                    }
                    fragment.openPunchPage();
                    // These two refreshes update the room count and the day-count label to include
                    // this check-in.
                    fragment.requestRoomPunchInfo();
                    fragment.requestUserPunchDays();
                }
                // getString throws when punchedCardDesc is missing, which silently skips the
                // toast; an empty value shows nothing.
                String tip = response.getString("punchedCardDesc");
                if(!TextUtils.isEmpty(tip)){
                    Toast.makeText(fragment.activity, tip, Toast.LENGTH_SHORT).show();
                }
            } else {
                String tip = response.getString("errortext");
                Toast.makeText(fragment.activity, tip, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }
}
