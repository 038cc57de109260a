/*
 * Reports a server call's result with an extra boolean flag passed alongside the message and
 * throwable.
 */
package com.netease.vshow.android.laixiu.helper;

/**
 * 用于处理与后台数据交互结果的回调处理类
 */
public interface ResultCallbackWithFlag {
    void onOutcome(boolean success, String errorMsg, boolean flag, Throwable throwable);
}
