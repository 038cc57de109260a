/*
 * Global mutable SDK settings: debug and logging switches, the service base URL and theme colours
 * as ARGB ints.
 */
package com.netease.epay.sdk.core;

/**
 * sdk相关的全局配置
 */
public class SdkConfig {

    /**
     * 调试模式
     */
    public static boolean isDebug = false;

    /**
     * 是否打印日志
     */
    public static boolean isLogEnable = false;

    /**
     * 服务地址
     */
    public static String url = "https://payment-api.example/sdk_api/v1/" ;

    /**
     * theme colors
     */
    public static int colorPrimary = 0xFFF8513F;
    public static int colorWhite = 0xFFFFFFFF;
    public static int colorSecondary = 0xFFE43D2B;
    public static int colorTextWhite = 0xFFFFFFFF;
    /**
     * Same RGB as colorPrimary, with alpha 0x88 instead of 0xFF, making it semi-transparent.
     */
    public static int  colorAccent = 0x88F8513F;
    public static int colorBgWhite = 0xFFFFFFFF;
    public static int colorLightGray = 0xFFF7F7F7;
    public static int colorDarkGray = 0xFF444444;
    /**
     * Copies colorLightGray's value at class initialisation; later changes to colorLightGray do
     * not update it.
     */
    public static int colorBackground = colorLightGray;


}
