/*
 * Static helpers that each send one DATracker event made of a fixed id, category and label; only
 * the home tab and entrance reports build the id and label from their argument. initAnalytics
 * instead forwards to AnalyticsHelper.uploadPendingData.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import com.netease.mobidroid.DATracker;

/**
 * Analytics events of the home, moments, chat and MV screens; each sends one event made of an id,
 * a category and a label. The tracker itself is enabled by AnalyticsHelper.initTracker in the
 * base activities.
 */
public class AnalyticsEvents {

	/**
	 * Runs once at launch: sends what the tracker holds the first time the app starts.
	 */
	public static void initAnalytics(Context context) {
		AnalyticsHelper.uploadPendingData(context);
	}

	public static void reportHomeTabClick(Context context, int index) {
		// The index goes into both id and label, e.g. index 2 gives id "home_tab_2" and a label
		// ending in "-2"; any int is accepted, so -1 gives "home_tab_-1".
		DATracker.getInstance().trackEvent("home_tab_" + index, "首页", "首页标签-" + index);
	}

	public static void reportHomeEntrance(Context context, int position) {
		// Same scheme with the entrance position, e.g. position 0 gives "home_entrance_0".
		DATracker.getInstance().trackEvent("home_entrance_" + position, "首页", "推荐入口-" + position);
	}

	public static void reportRandomAnchorEntrance(Context context) {
		// Both random-anchor events share one category and differ by id and label, separating
		// entrance clicks from room entries.
		DATracker.getInstance().trackEvent("random_anchor_entrance", "随便看看", "入口点击");
	}

	public static void reportRandomAnchorEnterRoom(Context context) {
		DATracker.getInstance().trackEvent("random_anchor_enter_room", "随便看看", "进入直播间");
	}

	public static void reportVarietyPlayTotal(Context context) {
		DATracker.getInstance().trackEvent("variety_play_total", "综艺", "综艺播放总量");
	}

	/**
	 * The dynamic events share one category, and their ids start with "dynamic_".
	 */
	public static void reportDynamicTabClick(Context context) {
		DATracker.getInstance().trackEvent("dynamic_tab_click", "动态", "动态页打开");
	}

	public static void reportCreateDynamicClick(Context context) {
		DATracker.getInstance().trackEvent("dynamic_create_click", "动态", "发动态按钮点击");
	}

	public static void reportDynamicSendDynamic(Context context) {
		DATracker.getInstance().trackEvent("dynamic_send_dynamic", "动态", "发布动态");
	}

	public static void reportDynamicPictureClick(Context context) {
		DATracker.getInstance().trackEvent("dynamic_picture_click", "动态", "图片点击");
	}

	public static void reportDynamicLikeClick(Context context) {
		DATracker.getInstance().trackEvent("dynamic_like_click", "动态", "点赞点击");
	}

	public static void reportDynamicTipClick(Context context) {
		DATracker.getInstance().trackEvent("dynamic_tip_click", "动态", "打赏点击");
	}

	public static void reportDynamicStampClick(Context context) {
		DATracker.getInstance().trackEvent("dynamic_stamp_click", "动态", "盖章页打开");
	}

	public static void reportDynamicSendStamp(Context context) {
		DATracker.getInstance().trackEvent("dynamic_send_stamp", "动态", "发送盖章");
	}

	public static void reportDynamicMessageSend(Context context) {
		// Sent with the chat category and the "chat_dynamic_message" id, so it groups with the
		// chat events below rather than the dynamic ones.
		DATracker.getInstance().trackEvent("chat_dynamic_message", "聊天", "动态消息点击");
	}

	public static void reportHelperClick(Context context) {
		DATracker.getInstance().trackEvent("chat_helper_click", "聊天", "小助手点击");
	}

	public static void reportPrivateChatSend(Context context) {
		DATracker.getInstance().trackEvent("chat_private_send", "聊天", "私信发送");
	}

	public static void reportChatGroupSend(Context context) {
		DATracker.getInstance().trackEvent("chat_group_send", "聊天", "群聊发送");
	}

	/**
	 * Both MV events share the MV category.
	 */
	public static void reportMvLikeClick(Context context) {
		DATracker.getInstance().trackEvent("mv_like_click", "MV", "点赞");
	}

	public static void reportMvTipClick(Context context) {
		DATracker.getInstance().trackEvent("mv_tip_click", "MV", "打赏");
	}
}
