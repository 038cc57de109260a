/*
 * Shares a ShareInfo to the given platform through ShareManager, passing the logged-in user id, a
 * fixed -1 argument and the appendJob callback.
 */
package com.netease.vshow.android.change.list;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.vshow.android.change.entity.ShareInfo;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.share.ShareManager;

public class ActivityLauncher {

    public void launch(Activity activity, int platform, ShareInfo shareInfo,
                       Runnable appendJob) {

        // An empty content falls back to the title, and this writes into the caller's ShareInfo.
        if (TextUtils.isEmpty(shareInfo.getContent())) {
            shareInfo.setContent(shareInfo.getTitle());
        }
        ShareManager.share(activity, ShareManager.getInstance(),
                platform, shareInfo.getTitle(), shareInfo.getContent(),
                shareInfo.getIcon(), LoginInfo.getUserId(), -1,
                shareInfo.getUrl(), appendJob);
    }
}
