/*
 * Single-method callback interface that is handed an Activity instance when invoked.
 */
package com.netease.vshow.android.mobilelive.gift;

import android.app.Activity;

public interface ActivityCallback {
    void onActivity(Activity activity);
}
