/*
 * Static helpers that each send one analytics event through the DATracker singleton as an event
 * id, a category and a label. Most events are fixed; a few put an argument such as a gift amount,
 * gift id, rank or tapped position into the id, so each distinct value is counted under its own
 * event id. MLLiveAudienceFragment calls the audience ones directly from its click handler.
 */
package com.netease.vshow.android.mobilelive.json;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.AnalyticsHelper;

public class LiveEventTracker extends AnalyticsHelper {

	/**
	 * "免费礼物"
	 * 进入免费礼物界面区域	点击计数
	 */
	public static void trackGiftFree() {
		DATracker.getInstance().trackEvent("m_gift_free", "礼物", "免费礼物");
	}

	/**
	 * "充值"（去充值按钮）	点击计数
	 */
	public static void trackGiftRecharge() {
		DATracker.getInstance().trackEvent("m_gift_recharge", "礼物", "去充值");
	}

	/**
	 * "自定义礼物输入框"	点击计数
	 */
	public static void trackGiftInput() {
		DATracker.getInstance().trackEvent("m_gift_input", "礼物", "数字光标");
	}

	/**
	 * "礼物自定义数量"	点击计数	
	 * 点击自定义数量
	 */
	public static void trackGiftAmountAny() {
		DATracker.getInstance().trackEvent("m_gift_amount_any", "礼物", "选择自定义 ");
	}

	/** 
	 * "赠送"		点击计数
	 */
	public static void trackGiftSend() {
		DATracker.getInstance().trackEvent("m_gift_send", "礼物", "赠送 ");
	}

	/**
	 * 观众列表主播头像点击事件
	 */
	public static void trackAudienceHost() {
		DATracker.getInstance().trackEvent("m_audience_host", "观众", "主播头像");
	}

	/**
	 * 观众列表本人头像点击事件
	 */
	public static void trackAudienceSelf() {
		DATracker.getInstance().trackEvent("m_audience_self", "观众", "本人头像");
	}

	/**
	 * 榜单入口点击
	 */
	public static void trackLiveListEntry() {
		DATracker.getInstance().trackEvent("m_live_list_selected", "榜单入口位置",
				"榜单入口位置");
	}

	/**
	 * 榜单-场贡
	 */
	public static void trackListScene() {
		DATracker.getInstance().trackEvent("m_list_scene", "榜单", "场贡");
	}

	/**
	 * 榜单-周贡
	 */
	public static void trackListWeek() {
		DATracker.getInstance().trackEvent("m_list_week", "榜单", "周贡");
	}

	/**
	 * 点击用户卡片-》关注
	 */
	public static void trackCardFollow() {
		DATracker.getInstance().trackEvent("m_card_follow", "用户卡片", "关注");
	}

	/**
	 * 点击用户卡片-》对TA说
	 */
	public static void trackCardChat() {
		DATracker.getInstance().trackEvent("m_card_chat", "用户卡片", "对TA说");
	}
	
	/**点击主播直播间头像
	 */
	public static void trackLiveAvatar(){
		DATracker.getInstance().trackEvent("m_live_avatar", "直播", "头像");
	}

	/**
	 * 送礼物数量，按不同数量分别埋点
	 * 
	 * @param amount
	 */
	public static void trackGiftAmount(int amount) {
		// For example, amount 10 gives id "m_gift_amount_10", with the same number in the label.
		DATracker.getInstance().trackEvent("m_gift_amount_" + amount, "礼物",
				"礼物数量为" + amount);
	}

	/**
	 * 收费礼物点击
	 */
	public static void trackPaidGift(int giftId, String giftName) {
		// Only giftId goes into the id, and giftName goes only into the label, so two gifts with
		// the same name are still counted apart.
		DATracker.getInstance().trackEvent("m_gift_" + giftId, "礼物",
				"收费礼物-" + giftName);
	}

	/**
	 * Counts taps on the ad slot in the video window.
	 */
	public static void trackLiveAd() {
		DATracker.getInstance().trackEvent("m_live_ad", "视频窗口", "广告位");
	}

	/**
	 * 直播观众管理员头像点击事件
	 */
	public static void trackManagerAvatar(int position) {
		// The caller passes the tapped row's list position; for example, 3 gives
		// "m_audience_manager_3".
		DATracker.getInstance().trackEvent("m_audience_manager_" + position,
				"观众", "管理员头像-" + position);
	}
	
	/**
	 * 礼物
	 * 礼物	 	m_gift_selected		点击总次数		按钮(tab bar)		点击tab的【礼物】
	 */
	public static void trackGiftTab() {
		DATracker.getInstance().trackEvent("m_gift_selected", "按钮(tab bar)", "礼物");
	}
	
	/**
	 * 观众列表观众头像点击事件
	 */
	public static void trackAudienceAvatar(int position) {
		// For example, position 5 gives "m_audience_5"; this shares the "m_audience_" prefix with
		// the host and self events.
		DATracker.getInstance().trackEvent(
				"m_audience_" + position, "观众", "观众头像" + position);
	}
	
	/**
	 * 观众列表
	 * 观众	 	m_audience_selected		点击总次数		按钮(tab bar)		点击tab的【观众】
	 */
	public static void trackAudienceTab() {
		DATracker.getInstance().trackEvent("m_audience_selected", "按钮(tab bar)", "观众");
	}
	
	/** 
	 * 排行榜
	 * 场贡榜-》第x个头像
	 * 
	 * @param rank
	 */
	public static void trackListSceneRank(int rank) {
		// One event id per rank; for example, rank 1 gives "m_list_scene_1".
		DATracker.getInstance().trackEvent(
				"m_list_scene_" + rank, "榜单", "场贡第" + rank + "个用户");
	}
	
	/**
	 * 分享
	 * 点击Tab
	 */
	public static void trackShareTab() {
		DATracker.getInstance().trackEvent("m_share_selected", "按钮(tab bar)", "分享");
	}
	
    /**
	 * 周贡
	 */
	public static void trackListWeekRank(final int rank) {
		// Weekly counterpart of trackListSceneRank; for example, rank 2 gives "m_list_week_2".
		DATracker.getInstance().trackEvent(
				"m_list_week_" + rank, "榜单", "周贡第" + rank + "个用户");
	}

	/**
	 * follow
	 * 点击Tab
	 */
	public static void trackFollowTab() {
		DATracker.getInstance().trackEvent("m_follow", "按钮(tab bar)", "关注");
	}
	
	/**
	 * 直播中-说话
	 */
	public static void trackChatSend() {
		DATracker.getInstance().trackEvent("m_live_chat_send", "发送评论", "公屏");
	}

	/**
	 * 直播中-表情图
	 */
	public static void trackChatFace() {
		DATracker.getInstance().trackEvent("m_live_chat_face", "发送评论", "表情");
	}

	/**
	 * 直播中-切换到公屏模式
	 */
	public static void trackChatSwitch() {
		DATracker.getInstance().trackEvent("m_live_chat", "切换按钮", "公屏模式");
	}

	/**
	 * 直播中-广播确认发送
	 */
	public static void trackRadioSend() {
		DATracker.getInstance().trackEvent("m_live_radio_send", "发送评论",
				"广播-确认发送");
	}

	/**
	 * 直播中-切换到广播模式
	 */
	public static void trackRadioSwitch() {
		DATracker.getInstance().trackEvent("m_live_radio", "切换按钮", "广播模式");
	}

	/**
	 * 直播个人信息头像点击次数
	 */
	public static void trackInfoAvatar() {
		DATracker.getInstance().trackEvent("m_imformation_avatar", "个人信息",
				"用户头像");
	}

	/**
	 * 直播个人信息关注按钮点击次数
	 */
	public static void trackInfoFollow() {
		DATracker.getInstance().trackEvent("m_imformation_follow", "个人信息",
				"关注按钮");
	}

	/*
	 * 骑士动作跟踪
	 */
	public static void trackKnightAdd() {
		DATracker.getInstance().trackEvent("m_knight_1_add", "骑士", "开通骑士");
	}

	/**
	 * Knight event recorded from the user card.
	 */
	public static void trackKnightSkim() {
		DATracker.getInstance().trackEvent("m_knight_1_skim", "骑士", "用户卡片");
	}

	/**
	 * Knight event for the recharge button.
	 */
	public static void trackKnightRecharge() {
		DATracker.getInstance().trackEvent("m_knight_recharge", "骑士", "去充值");
	}

	/**
	 * Knight event for becoming a knight.
	 */
	public static void trackKnightSuccess() {
		DATracker.getInstance().trackEvent("m_knight_success", "骑士", "成为骑士");
	}

	/**
	 * 举报按钮
	 */
	public static void trackReportTab() {
		DATracker.getInstance().trackEvent("m_report_selected", "举报",
				"举报按钮（tab）");
	}

	/**
	 * Counts report submissions.
	 */
	public static void trackReportSend() {
		DATracker.getInstance().trackEvent("m_report_send", "举报", "提交人数");
	}

	/**
	 * Each trackReportNN method sends one fixed event whose id and label end in the same number as
	 * its name.
	 */
	public static void trackReport11() {
		DATracker.getInstance().trackEvent("m_report_11", "举报", "举报内容11");
	}

	public static void trackReport12() {
		DATracker.getInstance().trackEvent("m_report_12", "举报", "举报内容12");
	}

	public static void trackReport21() {
		DATracker.getInstance().trackEvent("m_report_21", "举报", "举报内容21");
	}

	public static void trackReport22() {
		DATracker.getInstance().trackEvent("m_report_22", "举报", "举报内容22");
	}

	public static void trackReport31() {
		DATracker.getInstance().trackEvent("m_report_31", "举报", "举报内容31");
	}

	public static void trackReport32() {
		DATracker.getInstance().trackEvent("m_report_32", "举报", "举报内容32");
	}

}
