/*
 * Shows and caches the user's nickname and avatar on the launch screen. Both fields are read, and
 * only when both are non-empty is the unescaped nickname shown, the avatar loaded by ImageLoader
 * and both raw values saved to SharedPrefs.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler implements JsonArrayCallback {
    final SVipLaunchActivity activity;

    UserInfoResponseHandler(SVipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String response) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject jsonObject) {
        try {
            // A missing key throws before anything changes, leaving the views and prefs as they
            // were.
            final String nick = jsonObject.getString("nick");
            final String avatar = jsonObject.getString("avatar");
            // If either value is empty, nothing is shown or saved.
            if (!TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(nick)) {
                activity.nickView.setText(""+ StringUtils.unescapeHtml(nick));
                ImageLoader.getInstance().displayImage(avatar, activity.avatarView);
                SharedPrefs prefs = SharedPrefs.getInstance(activity);
                // The stored nick is the original escaped text, not the unescaped text that is
                // shown.
                prefs.putString("avatar", avatar);
                prefs.putString("nick", nick);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
