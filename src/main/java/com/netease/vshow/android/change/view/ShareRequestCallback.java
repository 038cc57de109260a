/*
 * Handles the share-description reply for a ShareWindow. On status 1 it parses the share info into
 * the window. It then launches the chosen share type, passing a task that clears sharing and
 * dismisses the window.
 */
package com.netease.vshow.android.change.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.entity.ShareItem;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ToastUtil;

import org.json.JSONObject;

class ShareRequestCallback implements JsonArrayCallback {
    final ShareItem shareItem;
    final ShareWindow owner;

    ShareRequestCallback(ShareWindow shareWindow, ShareItem item) {
        owner = shareWindow;
        shareItem = item;
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String responseString) {
        // A request failure, a status other than 1 and any parse error all show the same
        // fetch-error toast. On these paths sharing stays true and the window stays open.
        ToastUtil.showLongToast(owner.activity, owner.activity.getResources().getString(R.string.fetch_share_item_error));
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject response) {
        try {
            // getInt throws when status is missing, and the catch below turns that into the error
            // toast.
            int statusCode = response.getInt("status");
            if (statusCode == 1) {
                owner.shareEntity = ChangeJsonParser.parseShareInfo(response);
                owner.shareHelper.launch(owner.activity, shareItem.getShareType(), owner.shareEntity, new DismissShareWindowTask(this));
            } else {
                ToastUtil.showLongToast(owner.activity, owner.activity.getResources().getString(R.string.fetch_share_item_error));
            }
        } catch (Exception e) {
            ToastUtil.showLongToast(owner.activity, owner.activity.getResources().getString(R.string.fetch_share_item_error));
        }
    }
}
