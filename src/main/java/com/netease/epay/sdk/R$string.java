package com.netease.epay.sdk;

/**
 * app_name is a string resource id (type 0x06). The text itself comes from getString(app_name).
 */
public final class R$string {
    public static final int app_name = 0x7f060024;
}
