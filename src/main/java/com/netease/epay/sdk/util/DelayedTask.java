/*
 * Runs DeviceRegisterCallbackBase.onDelayFinished once on the main thread after the stored delay.
 * Each execute call posts a new, separate run, and nothing here cancels it.
 */
package com.netease.epay.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程延迟 delay 毫秒执行回调
 */
public class DelayedTask {
    private final long delay;
    private final DeviceRegisterCallbackBase callback;

    public DelayedTask(long delay, DeviceRegisterCallbackBase callback) {
        this.delay = delay;
        this.callback = callback;
    }

    public void execute() {
        // The Handler is bound to the main looper, so execute can be called from any thread and
        // the callback still runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onDelayFinished();
            }
        }, delay);
    }
}
