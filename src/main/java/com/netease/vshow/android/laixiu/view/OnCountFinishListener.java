/*
 * Callback run when a count animation reaches its full fraction.
 */
package com.netease.vshow.android.laixiu.view;

public interface OnCountFinishListener {

    void onFinish();
}
