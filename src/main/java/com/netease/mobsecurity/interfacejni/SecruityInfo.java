/*
 * Read-only facade over the SecurityInfoProvider of the SecurityCore for a given Context. The
 * constructor resolves the provider once, and each getter forwards to it. If
 * SecurityCore.getInstance returns null, infoProvider stays null and every getter then throws
 * NullPointerException.
 */
package com.netease.mobsecurity.interfacejni;

import android.content.Context;

import com.netease.mobsecurity.core.SecurityCore;
import com.netease.mobsecurity.core.info.SecurityInfoProvider;

public class SecruityInfo {

    SecurityCore securityCore;
    SecurityInfoProvider infoProvider;

    public SecruityInfo(Context ctx) {
        securityCore = null;
        infoProvider = null;
        securityCore = SecurityCore.getInstance(ctx);
        if (null != securityCore) {
            infoProvider = securityCore.getInfoProvider();
        }

    }

    /**
     * Passes 0.0 for both coordinates.
     */
    public String getSecInfo() {
        return infoProvider.getSecInfo(0.0D, 0.0D);
    }

    /**
     * Argument order here is longitude first, then latitude, and it is passed through unchanged.
     */
    public String getSecInfo(double longitude, double latitude) {
        return infoProvider.getSecInfo(longitude, latitude);
    }

    public String getSigHash() {
        return infoProvider.getSigHash();
    }

    public String getUUID(int num) {
        return infoProvider.getUUID(num);
    }


}
