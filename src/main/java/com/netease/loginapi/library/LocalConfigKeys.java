package com.netease.loginapi.library;

/**
 * 本地数据存储的key
 *
 */
public interface LocalConfigKeys {
    /** 本地数据 */
    public static final String LOCAL_CONFIG_KEY = "local_config";
}
