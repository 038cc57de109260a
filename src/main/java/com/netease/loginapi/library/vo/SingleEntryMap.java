/*
 * HashMap created with an initial capacity of 1, holding the single k-to-v entry given at
 * construction.
 */
package com.netease.loginapi.library.vo;

import java.util.HashMap;

/**
 * 单值键值对Map
 *
 */
class SingleEntryMap extends HashMap {

    SingleEntryMap(final SdkLogRequest sdkLogRequest, String k, String v) {
        super(1);
        put(k, v);
    }
}
