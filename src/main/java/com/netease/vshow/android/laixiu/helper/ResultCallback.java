/*
 * Reports whether a server call succeeded, with an optional message and throwable.
 */
package com.netease.vshow.android.laixiu.helper;

/**
 * 用于处理与后台数据交互结果的回调处理类
 */
public interface ResultCallback {
    void onComplete(boolean success, String errorMsg, Throwable throwable);
}
