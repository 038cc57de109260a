/*
 * Reports fixed analytics events through the shared DATracker instance, one method per user
 * action. The actions are payment windows, confirmation, payment method choice, success and
 * failure with their source window, splash screen show and click, and check-in entry points. Each
 * call passes an event id, a category and a label. Only the amount event builds its id at run
 * time.
 */
package com.netease.vshow.android.utils;

import com.netease.mobidroid.DATracker;

public class TrackingEvents {

    public static void trackPaySmallWindow() {
        DATracker.getInstance().trackEvent("pay_small","支付界面", "支付小窗口打开量");
    }

    public static void trackPayAmountSelected(double amount) {
        // String.valueOf(6.0) yields 6.0, so the id becomes pay_money_6, while 6.5 keeps
        // pay_money_6.5.
        String amoutString = String.valueOf(amount);
        amoutString = amoutString.replace(".0", "");
        DATracker.getInstance().trackEvent("pay_money_" + amoutString,"支付金额的选择", "支付金额");
    }

    public static void trackPayBigWindow() {
        DATracker.getInstance().trackEvent("pay_big","支付界面", "支付大窗口打开量");
    }

    public static void trackPayConfirm() {
        DATracker.getInstance().trackEvent("pay_determine","支付界面", "支付确认按钮点击");
    }

    public static void trackAlipaySelected() {
        DATracker.getInstance().trackEvent("pay_alipay","支付方式的选择", "支付宝");
    }

    public static void trackWangyibaoSelected() {
        DATracker.getInstance().trackEvent("pay_wangyibao","支付方式的选择", "网易宝");
    }

    public static void trackWechatSelected() {
        DATracker.getInstance().trackEvent("pay_wechat","支付方式的选择", "微信支付");
    }

    /**
     * The failure events share one category. pay_fail counts the failure page overall, and the
     * small and big variants record which window the result came from.
     */
    public static void trackPayFail() {
        DATracker.getInstance().trackEvent("pay_fail", "支付失败的统计", "失败页面出现次数");
    }

    public static void trackPayFailSmall() {
        DATracker.getInstance().trackEvent("pay_fail_small", "支付失败的统计", "支付失败结果源头小窗口");
    }

    public static void trackPayFailBig() {
        DATracker.getInstance().trackEvent("pay_fail_big", "支付失败的统计", "支付失败结果源头大界面");
    }

    /**
     * The success events mirror the failure events: one overall page count plus small-window and
     * big-page source ids.
     */
    public static void trackPaySuccess() {
        DATracker.getInstance().trackEvent("pay_success", "支付成功的统计", "成功页面出现次数");
    }

    public static void trackPaySuccessSmall() {
        DATracker.getInstance().trackEvent("pay_success_small", "支付成功的统计", "支付成功结果源头小窗口");
    }

    public static void trackPaySuccessBig() {
        DATracker.getInstance().trackEvent("pay_success_big", "支付成功的统计", "支付成功结果源头大页面");
    }

    public static void trackSplashShow() {
        DATracker.getInstance().trackEvent("splash_screen_show","闪屏", "显示闪屏");
    }

    public static void trackSplashClick() {
        DATracker.getInstance().trackEvent("splash_screen_click","闪屏", "点击闪屏");
    }

    /**
     * Check-in ids use the dk_ prefix. This home-page entry uses the home category, and the
     * remaining check-in events use the live-room category.
     */
    public static void trackHomeCheckInEnter() {
        DATracker.getInstance().trackEvent("dk_home_enter","首页", "首页打卡入口点击量");
    }

    public static void trackCheckInEnter() {
        DATracker.getInstance().trackEvent("dk_enter", "直播间", "打卡页面");
    }

    public static void trackCheckInConfirm() {
        DATracker.getInstance().trackEvent("dk_determine", "直播间", "点击打卡");
    }

    public static void trackCheckInSuccess() {
        DATracker.getInstance().trackEvent("dk_success", "直播间", "打卡成功人数（去重）");
    }

    public static void trackChatCheckInEnter() {
        DATracker.getInstance().trackEvent("dk_chat_enter","直播间", "公屏聊天区打卡链接点击");
    }
}
