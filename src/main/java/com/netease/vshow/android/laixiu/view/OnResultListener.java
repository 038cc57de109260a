/*
 * Callback reporting through a single boolean whether an operation succeeded.
 */
package com.netease.vshow.android.laixiu.view;

public interface OnResultListener {

    void onResult(boolean success);
}
