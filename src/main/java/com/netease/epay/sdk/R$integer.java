package com.netease.epay.sdk;

/**
 * maxBankName holds a resource id, not the number itself. The actual value comes from
 * Resources.getInteger(maxBankName).
 */
public final class R$integer {
    public static final int maxBankName = 0x7f0a0000;
}
