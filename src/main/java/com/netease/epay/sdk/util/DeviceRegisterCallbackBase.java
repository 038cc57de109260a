/*
 * Implementations run on the main thread, so long work inside onDelayFinished blocks the UI.
 */
package com.netease.epay.sdk.util;

/**
 * DelayedTask 到时后在主线程执行的动作
 */
public interface DeviceRegisterCallbackBase {
    void onDelayFinished();
}
