/*
 * Combines the FingerprintUtil checks into a three-way state and an availability flag. The Context
 * parameters of checkState are not used; the one given to the constructor is.
 */
package com.netease.epay.sdk.util;

import android.content.Context;

/**
 * 指纹支付可用性：checkState 为 1 表示有硬件且已录入指纹，0 表示有硬件未录入，-1 表示不可用
 */
public class FingerprintHelper {
    private final FingerprintUtil util;

    public FingerprintHelper(Context context) {
        util = new FingerprintUtil(context);
    }

    public int checkState(Context unused) {
        int status = util.getStatus(null);
        // Any hardware status other than 1, including 0 and -1, maps to -1.
        if (status != 1) {
            return -1;
        }
        return util.hasEnrolledFingerprint() ? 1 : 0;
    }

    public boolean isAvailable() {
        // States 0 and 1 both pass, so availability needs hardware and a secure lock screen but
        // not an enrolled fingerprint.
        return checkState(null) >= 0 && util.isKeyguardSecure();
    }
}
