/*
 * Handles the followed-anchors response: on failure it logs the code and shows the error view, and
 * otherwise it appends the parsed anchors and picks which list to set up.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.VShowJsonParser;

import java.util.ArrayList;

public class FollowDataCallback implements HttpCallback{
    final MineFollowActivity activity;

    public FollowDataCallback(MineFollowActivity activity){
        this.activity = activity;
    }


    @Override
    public void onFailure(int errorCode) {
        Logger.logErrorWithTag(MineFollowActivity.TAG, "erroCode:" + errorCode);
        activity.loadView.showError();
    }

    @Override
    public void onSuccess(String result) {
        ArrayList<Anchor> results = VShowJsonParser.parseAnchorFollows(result);
        activity.anchors.addAll(results);
        // With no anchors at all the follow list is set up instead of the grid; the count is
        // stored afterwards from the whole accumulated list.
        if (activity.anchors.size() == 0) {
            activity.setupFollowList();
        } else {
            activity.setupGridList();
        }
        activity.anchorCount = activity.anchors.size();
    }
}
