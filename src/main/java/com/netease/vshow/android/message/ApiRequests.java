package com.netease.vshow.android.message;

import android.content.Context;

import com.b.a.a.af;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ChannelUtil;

public class ApiRequests {
	/**
	 * 更新位置信息
	 *
	 * @param longitude
	 * @param latitude
	 * @param callback
	 */
	public static void updateLocation(double longitude, double latitude, JsonArrayCallback callback) {
		af params = new af();
		params.a("longitude", longitude);
		params.a("latitude", latitude);
		params.a("userId", LoginInfo.getUserId());
		params.a("encryptToken", LoginInfo.getNewToken());
		params.a("timeStamp", LoginInfo.getTimestamp());
		params.a("random", LoginInfo.getRandom());

		ApiClient.postArray("http://www.showhost.example/spe-data/api/user/updateLgtAndLat.htm", params, callback);
	}

	/**
	 * 请求打卡信息
	 */
	public static void requestPunchedCardInfo(int roomId, JsonArrayCallback callback) {
		af params = new af();
		params.a("roomId", roomId);
		params.a("userId", LoginInfo.getUserId());
		params.a("token", LoginInfo.getNewToken());
		params.a("timestamp", LoginInfo.getTimestamp());
		params.a("random", LoginInfo.getRandom());

		ApiClient.postArray("http://www.showhost.example/spe-data/api/punchedCard/getUserRoomTodayPunchedCardInfo.htm", params, callback);
	}

	/**
	 * 请求直播cdn播放地址
	 */
	public static void requestCdnPullUrl(long anchorYyCode, JsonArrayCallback callback) {
		af params = new af();
		params.a("plat", 1);

		ApiClient.postArray("http://extapi.streamhost.example/getAnchorCDNPullUrl/" + anchorYyCode, params, callback);
	}

	/**
	 * 获取accessToken
	 *
	 * @param context
	 * @param token
	 * @param id
	 */
	public static void requestAccessToken(Context context, String token, String id,
										  JsonArrayCallback jsonArrayCallback) {
		af requestParams = new af();
		requestParams.a("token", token);
		requestParams.a("platform", "2");
		requestParams.a("type", "token");
		requestParams.a("id", id);
		requestParams.a("distChannel", ChannelUtil.resolveChannel(context));

		ApiClient.postArray("https://www.showhost.example/api/accessToken", requestParams, jsonArrayCallback);
	}

	/**
	 * 签到打卡开关是否开启
	 */
	public static void requestSignSwitchPunchCard(JsonArrayCallback callback) {
		af params = new af();
		ApiClient.postArray("http://www.showhost.example/spe-data/api/punchedCard/getSignSwitchPunchCardValue.htm", params, callback);
	}

	/**
	 * 登入服务接口
	 *
	 * @param userId
	 * @param roomId
	 * @param callback
	 */
	public static void requestLoginServer(String userId, int roomId, JsonArrayCallback callback) {
		af params = new af();
		params.a("userId", userId);
		params.a("roomId", roomId);

		ApiClient.postArray("http://voice.showhost.example/loginserver/distribute", params, callback);
	}

	public static void requestLoginDistribute(String data, JsonArrayCallback callback) {
		String url = "http://login.showhost.example/loginserver/distribute.do" + "?data=" + data;
		ApiClient.postArray(url, (af) null, callback);
	}

	/**
	 * 是否关注过主播
	 */
	public static void requestHasFollowed(String userId, String followedId, JsonArrayCallback callback) {
		af params = new af();
		params.a("userId", userId);
		params.a("encryptToken", LoginInfo.getNewToken());
		params.a("timeStamp", LoginInfo.getTimestamp());
		params.a("random", LoginInfo.getRandom());
		params.a("followedId", followedId);

		ApiClient.postArray("http://www.showhost.example/spe-data/api/hasFollowed.htm", params, callback);
	}

	/**
	 * 关注/取消关注，发送的follow参数为isFollow取反
	 */
	public static void requestFollow(String liveId, boolean isFollow, JsonArrayCallback callback) {
		af params = new af();
		params.a("follow", !isFollow);
		params.a("userId", LoginInfo.getUserId());
		params.a("followId", liveId);
		params.a("token", LoginInfo.getNewToken());
		params.a("timeStamp", LoginInfo.getTimestamp());
		params.a("random", LoginInfo.getRandom());

		ApiClient.postArray("https://www.showhost.example/spe-data/api/follow.htm", params, callback);
	}

	/**
	 * 请求分享文案
	 */
	public static void requestShareText(int roomId, JsonArrayCallback callback) {
		af params = new af();
		params.a("roomId", roomId);

		ApiClient.postArray("http://www.showhost.example/spe-data/api/room/getShareText.htm", params, callback);
	}

	/**
	 * 请求SVIP状态
	 */
	public static void requestSvipStatus(JsonArrayCallback callback) {
		af params = new af();
		params.a("userId", LoginInfo.getUserId());
		params.a("plat", 2);
		params.a("token", LoginInfo.getNewToken());
		params.a("timestamp", LoginInfo.getTimestamp());
		params.a("random", LoginInfo.getRandom());

		ApiClient.postArray("http://www.showhost.example/spe-data/api/svip/isSvipUser.htm", params, callback);
	}

	/**
	 * 禁言用户
	 */
	public static void requestForbidUser(String userId, JsonArrayCallback callback) {
		af params = new af();
		params.a("userId", userId);
		params.a("encryptToken", LoginInfo.getNewToken());
		params.a("timeStamp", LoginInfo.getTimestamp());
		params.a("random", LoginInfo.getRandom());

		ApiClient.postArray("http://www.showhost.example/spe-data/api/forbiddenUser.htm", params, callback);
	}

	/**
	 * 请求背景视频
	 */
	public static void requestBackgroundVideo(int roomId, JsonArrayCallback callback) {
		af params = new af();
		params.a("roomId", roomId);

		ApiClient.postArray("http://extapi.streamhost.example/getBackgroundVideo", params, callback);
	}

	/**
	 * 校验token是否过期
	 */
	public static void requestValidateToken(JsonArrayCallback callback) {
		af params = new af();
		params.a("token", LoginInfo.getNewToken());
		params.a("timestamp", LoginInfo.getTimestamp());
		params.a("userid", LoginInfo.getUserId());
		params.a("random", LoginInfo.getRandom());

		ApiClient.postArray("http://www.showhost.example/spe-data/api/validateToken.htm", params, callback);
	}


	/**
	 * 请求语音房的拉流地址
	 */
	public static void requestAudioPullUrl(String roomId, JsonArrayCallback callback) {
		af params = new af();
		params.a("userId", roomId);

		ApiClient.postArray("http://voice.showhost.example/audio/mobile/pullurl", params, callback);
	}


	/**
	 * 根据选择id查找房间id
	 */
	public static void requestNiceRoomId(int niceId, JsonArrayCallback callback) {
		af params = new af();
		params.a("roomId", niceId);

		ApiClient.postArray("http://www.showhost.example/spe-data/api/niceRoomid/getNiceRoomid.htm", params, callback);
	}

	/**
	 * 游客token
	 *
	 */
	public static void requestAnonymousToken(JsonArrayCallback callback) {
		ApiClient.postArray("http://www.showhost.example/api/accessToken?type=anon", (af) null, callback);
	}

	/**
	 * 头像二维码名片
	 * @param callback
	 */
	public static void requestUserCard(JsonArrayCallback callback) {
		af params = new af();
		params.a("userId", LoginInfo.getUserId());
		params.a("token", LoginInfo.getNewToken());
		params.a("timeStamp", LoginInfo.getTimestamp());
		params.a("random", LoginInfo.getRandom());
		ApiClient.postArray("https://m.streamhost.example/chat/member/userCard.htm", params, callback);
	}

	/**
	 * 请求初始化配置数据
	 */
	public static void requestInitData(JsonArrayCallback callback) {
		af params = new af();
		params.a("userId", LoginInfo.getUserId());
		params.a("encryptToken", LoginInfo.getNewToken());
		params.a("timeStamp", LoginInfo.getTimestamp());
		params.a("random", LoginInfo.getRandom());
		ApiClient.postArray("http://m.streamhost.example/applive/api/spe-data/api/initData", params, callback);
	}

	/**
	 * 充值模板
	 */
	public static void requestRechargeTemplate(JsonArrayCallback callback) {
		af params = new af();
		ApiClient.postArray("http://www.showhost.example/spe-data/api/recharge/getTemplate.htm", params, callback);
	}

	/**
	 * 房间某个urls对应的弹幕素材
	 * @param callback
	 */
	public static void requestTextTemplateByUrl(JsonArrayCallback callback) {
		af params = new af();
		ApiClient.postArray("http://www.showhost.example/spe-data/api/static-resource/getTextTemplete.htm?resourceUrl=http://www.showhost.example/special/ar_nlz/", params, callback);
	}

	/**
	 * 默认的弹幕素材
	 */
	public static void requestTextTemplate(JsonArrayCallback callback) {
		af params = new af();
		ApiClient.postArray("http://www.showhost.example/spe-data/api/static-resource/getTextTemplete.htm", params, callback);
	}

}
