/*
 * Refreshes the logged-in user's data from a user-info push. When the response's respNo is 1024
 * and the user id matches the login, it parses the user again onto the activity and shows the new
 * cCurrency in the gift panel.
 */
package com.netease.vshow.android.summersweetie.component;

import org.json.JSONException;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.utils.VShowJsonParser;
import org.json.JSONObject;

class UserInfoHandler extends AbstractJsonListener {

    UserInfoHandler(final LiveGiftListComponent giftListComponent) {
        this.giftListComponent = giftListComponent;
    }

    @Override
    public void handleJson(JSONObject jsonResponse, int respNo,
                           JSONObject respBody) throws JSONException {

        JSONObject userJson = respBody.getJSONObject("user");
        String userId = userJson.getString("userId");

        // Reads respNo from the outer response rather than from the parameter. The body must hold
        // both user and userId, or JSONException is thrown first.
        if (1024L == jsonResponse.getInt("respNo")) {
            if (userId != null && userId.equals(LoginInfo.getUserId())) {
                // cCurrency and boquan are both required; if one is missing, an exception is
                // thrown before the user is replaced.
                double cCurrency = userJson.getDouble("cCurrency");
                double bouquan = userJson.getDouble("boquan");
                giftListComponent.activity.user = VShowJsonParser.parseUserLenient(userJson);
                giftListComponent.giftPanel.setBalance(cCurrency);
            }
        }
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        return respNo == 200;
    }

    final LiveGiftListComponent giftListComponent;
}
