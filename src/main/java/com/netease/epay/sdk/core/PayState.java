package com.netease.epay.sdk.core;

import com.netease.epay.sdk.net.BaseRequest;

/**
 * 一些在活动过程中需要跟踪的状态数据
 */
public class PayState {

    /**
     * 最后一次请求的时间
     */
    static long lastRequestTime;

    /**
     * SDK 中是否有网络请求正在执行
     */
    public static boolean isRunning=false;

    /**
     * 当前所在页
     */
    public static int currentPage = -1;


    /**
     * 当前所在历史步骤
     */
    public static int currentStep = -1;

    /**
     * 查询请求
     */
    public static BaseRequest queryRequest ;

    /**
     * 支付请求
     */
    public static BaseRequest payRequest  ;

    /**
     * 当前选中的银行卡下标
     */
    public static int selectedCardIndex = -100;

    /**
     * 设备注册后进入钱包首页（main.htm）而不是直接结束
     */
    public static boolean deviceRegistered = false;
}
