/*
 * Callback for the dynamic privilege request that controls whether addButton is shown. A failure
 * hides the button. A reply whose status is not null has its reward type list parsed into the
 * static DynamicActivity.cachedItems, and data.hasPrivilege is read into pageIndex; the button
 * shows only when that value is 1.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.EntityParser;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicPrivilegeCallback implements JsonArrayCallback {
    final DynamicActivity activity;

    DynamicPrivilegeCallback(DynamicActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String s1) {
        activity.addButton.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject jsonobject) {
        try {
            // Only the presence of status is checked, not its value.
            if (!jsonobject.isNull("status")) {
                // getString throws JSONException when msg is missing; the catch below absorbs it,
                // and cachedItems and the button stay as they were.
                jsonobject.getString("msg");
                DynamicActivity.cachedItems = ChangeJsonParser.parseRewardTypeList(jsonobject);
                JSONObject jsonobject1 = jsonobject.getJSONObject("data");
                // optInt is given a default of 0, so a missing hasPrivilege hides the button.
                int j = EntityParser.optInt(jsonobject1, "hasPrivilege", 0);
                activity.pageIndex = j;
                if (activity.pageIndex == 1) {
                    activity.addButton.setVisibility(View.VISIBLE);
                } else {
                    activity.addButton.setVisibility(View.GONE);
                }
            }
        } catch (JSONException exception) {
        }
    }
}
