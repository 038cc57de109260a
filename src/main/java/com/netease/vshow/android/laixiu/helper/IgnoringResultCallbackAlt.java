package com.netease.vshow.android.laixiu.helper;

/**
 * Accepts and discards ResultCallback results; it does not implement the flag interface.
 */
final class IgnoringResultCallbackAlt implements ResultCallback {
    @Override
    public void onComplete(boolean success, String errorMsg, Throwable throwable) {
        // 不需要响应操作结果
    }
}
