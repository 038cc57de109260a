/*
 * Counts successful auto-focus results on the owning CameraManager; failed attempts change
 * nothing.
 */
package com.netease.vshow.android.laixiu.helper;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {

    // 管理摄像头设备
    final CameraManager manager;

    AutoFocusListener(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            manager.autoFocusCount++;
        }
    }
}
