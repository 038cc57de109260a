/*
 * Accepts and discards results of both callback shapes, so it can be passed wherever either
 * interface is needed.
 */
package com.netease.vshow.android.laixiu.helper;

final class IgnoringResultCallback implements ResultCallback, ResultCallbackWithFlag {
    @Override
    public void onComplete(boolean success, String errorMsg, Throwable throwable) {
        // 不需要响应操作结果
    }

    @Override
    public void onOutcome(boolean success, String errorMsg, boolean flag, Throwable throwable) {
    }
}
