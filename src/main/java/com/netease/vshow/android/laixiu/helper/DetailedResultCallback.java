/*
 * Reports an outcome with a restart flag, a numeric result code, a message and an optional
 * throwable.
 */
package com.netease.vshow.android.laixiu.helper;

public interface DetailedResultCallback {
    void onOutcomeDetailed(boolean success, boolean isRestart, int resultCode, String resultInfo, Throwable throwable);
}
