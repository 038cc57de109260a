/*
 * Reports the device as rooted when a su file exists at any of a fixed list of system paths,
 * stopping at the first match.
 */
package com.netease.epay.sdk.util;

import java.io.File;

/**
 * 通过常见路径下的 su 判断设备是否已 root
 */
public class RootDetector {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

    public boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
