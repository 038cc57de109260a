/*
 * Reports a restricted device by asking RootDetector.isRooted on every call, with no caching.
 */
package com.netease.epay.sdk.util;

/**
 * 设备是否受限（已 root），受限时不提供指纹支付
 */
public class DeviceChecker {

    public boolean isRestricted() {
        return new RootDetector().isRooted();
    }
}
