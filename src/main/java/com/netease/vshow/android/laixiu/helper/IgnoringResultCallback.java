package com.netease.vshow.android.laixiu.helper;

/**
 * Result callback for calls whose outcome is not needed.
 */
final class IgnoringResultCallback implements ResultCallback {
    @Override
    public void onComplete(boolean success, String errorMsg, Throwable throwable) {
        // 不需要响应操作结果
    }
}
