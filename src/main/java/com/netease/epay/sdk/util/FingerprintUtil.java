/*
 * Wraps FingerprintManager and KeyguardManager, both taken from the context given at construction.
 * Each call fetches the service again. A missing service or a SecurityException, such as one
 * thrown without the fingerprint permission, becomes -1 or false instead of propagating.
 * FingerprintManager exists only from API 23, so callers must not reach these methods on older
 * systems; @TargetApi only quiets the lint check.
 */
package com.netease.epay.sdk.util;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * 指纹硬件检查：getStatus 为 1 表示有指纹硬件，0 表示没有，-1 表示无法检查
 */
@TargetApi(23)
public class FingerprintUtil {
    private final Context context;

    public FingerprintUtil(Context context) {
        this.context = context;
    }

    private FingerprintManager manager() {
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * 参数未使用，检查的是构造时的上下文
     */
    public int getStatus(Context unused) {
        try {
            FingerprintManager manager = manager();
            if (manager == null) {
                return -1;
            }
            return manager.isHardwareDetected() ? 1 : 0;
        } catch (SecurityException e) {
            return -1;
        }
    }

    public boolean hasEnrolledFingerprint() {
        try {
            FingerprintManager manager = manager();
            // Short-circuits on a null manager, so a missing service gives false.
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isKeyguardSecure() {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A null keyguard service gives false.
        return keyguard != null && keyguard.isKeyguardSecure();
    }
}
