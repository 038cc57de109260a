/*
 * Shows a one-line success dialog tagged "notice", and skips a null or destroyed activity so its
 * fragment manager is not touched after teardown.
 */
package com.netease.epay.sdk.ui.dialog;

import android.support.v4.app.FragmentActivity;

/**
 * 钱包设置完成后的提示
 */
public class NoticeFragment {

    public static void showIn(FragmentActivity activity) {
        if (activity != null && !activity.isDestroyed()) {
            OnlyMessageFragment.newInstance("设置成功").show(activity.getSupportFragmentManager(), "notice");
        }
    }
}
