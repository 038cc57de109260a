/*
 * Builds and sends the app's backend HTTP requests. Each static method fills a fresh RequestParams
 * with form fields and passes the URL, the params and the caller's JsonArrayCallback to
 * ApiClient.postArray, which delivers the response to that callback. Methods that need a session
 * read the user id, token, timestamp and random value from LoginInfo at the moment of the call, so
 * they send whatever LoginInfo holds then. The session keys are spelled differently from method to
 * method (encryptToken or token, timeStamp, timestamp or userid), so copy the spelling from the
 * method that targets the same endpoint.
 */
package com.netease.vshow.android.message;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ChannelUtil;

/**
 * Stateless holder of static request builders: nothing is cached between calls, and every call
 * builds its own params and issues its own request.
 */
public class ApiRequests {
	/**
	 * 更新位置信息
	 *
	 * @param longitude
	 * @param latitude
	 * @param callback
	 */
	public static void updateLocation(double longitude, double latitude, JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		// The four session fields are read from LoginInfo here, not passed in by the caller.
		params.put("userId", LoginInfo.getUserId());
		params.put("encryptToken", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());

		// This endpoint takes the token under encryptToken and the time under timeStamp with a
		// capital S.
		ApiClient.postArray("http://www.showhost.example/spe-data/api/user/updateLgtAndLat.htm", params, callback);
	}

	/**
	 * 请求打卡信息
	 */
	public static void requestPunchedCardInfo(int roomId, JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		params.put("roomId", roomId);
		params.put("userId", LoginInfo.getUserId());
		// Unlike updateLocation, this endpoint takes the token under token and the time under
		// timestamp, all in lower case.
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());

		ApiClient.postArray("http://www.showhost.example/spe-data/api/punchedCard/getUserRoomTodayPunchedCardInfo.htm", params, callback);
	}

	/**
	 * 请求直播cdn播放地址
	 */
	public static void requestCdnPullUrl(long anchorYyCode, JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		// plat is 1 here, while requestSvipStatus sends 2; no session fields are sent.
		params.put("plat", 1);

		// The anchor code goes into the URL path rather than into the form params.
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
		RequestParams requestParams = new RequestParams();
		// The token and id come from the arguments rather than LoginInfo, so this request does not
		// depend on what LoginInfo currently holds.
		requestParams.put("token", token);
		requestParams.put("platform", "2");
		requestParams.put("type", "token");
		requestParams.put("id", id);
		// The distribution channel is resolved from the Context, which is the only reason this
		// method takes one.
		requestParams.put("distChannel", ChannelUtil.resolveChannel(context));

		ApiClient.postArray("https://www.showhost.example/api/accessToken", requestParams, jsonArrayCallback);
	}

	/**
	 * 签到打卡开关是否开启
	 */
	public static void requestSignSwitchPunchCard(JsonArrayCallback callback) {
		// The params stay empty, so no session or user data is sent.
		RequestParams params = new RequestParams();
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
		RequestParams params = new RequestParams();
		// Both values come from the caller, and no LoginInfo credentials are added.
		params.put("userId", userId);
		params.put("roomId", roomId);

		ApiClient.postArray("http://voice.showhost.example/loginserver/distribute", params, callback);
	}

	public static void requestLoginDistribute(String data, JsonArrayCallback callback) {
		// The data string is appended to the query exactly as passed.
		String url = "http://login.showhost.example/loginserver/distribute.do" + "?data=" + data;
		// The null is typed as RequestParams so the call binds to the postArray signature taking
		// RequestParams, and no form body is built.
		ApiClient.postArray(url, (RequestParams) null, callback);
	}

	/**
	 * 是否关注过主播
	 */
	public static void requestHasFollowed(String userId, String followedId, JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		// The user id comes from the argument, while the token, timestamp and random value come
		// from LoginInfo.
		params.put("userId", userId);
		params.put("encryptToken", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("followedId", followedId);

		ApiClient.postArray("http://www.showhost.example/spe-data/api/hasFollowed.htm", params, callback);
	}

	/**
	 * 关注/取消关注，发送的follow参数为isFollow取反
	 */
	public static void requestFollow(String liveId, boolean isFollow, JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		params.put("follow", !isFollow);
		params.put("userId", LoginInfo.getUserId());
		params.put("followId", liveId);
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());

		// This request and requestAccessToken go over https, while most others use http.
		ApiClient.postArray("https://www.showhost.example/spe-data/api/follow.htm", params, callback);
	}

	/**
	 * 请求分享文案
	 */
	public static void requestShareText(int roomId, JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		params.put("roomId", roomId);

		ApiClient.postArray("http://www.showhost.example/spe-data/api/room/getShareText.htm", params, callback);
	}

	/**
	 * 请求SVIP状态
	 */
	public static void requestSvipStatus(JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		// The platform value is 2 here, against 1 in requestCdnPullUrl.
		params.put("plat", 2);
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());

		ApiClient.postArray("http://www.showhost.example/spe-data/api/svip/isSvipUser.htm", params, callback);
	}

	/**
	 * 禁言用户
	 */
	public static void requestForbidUser(String userId, JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		// The user to act on comes from the argument, and the credentials from LoginInfo.
		params.put("userId", userId);
		params.put("encryptToken", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());

		ApiClient.postArray("http://www.showhost.example/spe-data/api/forbiddenUser.htm", params, callback);
	}

	/**
	 * 请求背景视频
	 */
	public static void requestBackgroundVideo(int roomId, JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		params.put("roomId", roomId);

		ApiClient.postArray("http://extapi.streamhost.example/getBackgroundVideo", params, callback);
	}

	/**
	 * 校验token是否过期
	 */
	public static void requestValidateToken(JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		// This endpoint spells the user key userid in lower case, unlike every other method here.
		params.put("userid", LoginInfo.getUserId());
		params.put("random", LoginInfo.getRandom());

		ApiClient.postArray("http://www.showhost.example/spe-data/api/validateToken.htm", params, callback);
	}


	/**
	 * 请求语音房的拉流地址
	 */
	public static void requestAudioPullUrl(String roomId, JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		params.put("userId", roomId);

		ApiClient.postArray("http://voice.showhost.example/audio/mobile/pullurl", params, callback);
	}


	/**
	 * 根据选择id查找房间id
	 */
	public static void requestNiceRoomId(int niceId, JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		// The nice id is sent under the roomId key.
		params.put("roomId", niceId);

		ApiClient.postArray("http://www.showhost.example/spe-data/api/niceRoomid/getNiceRoomid.htm", params, callback);
	}

	/**
	 * 游客token
	 *
	 */
	public static void requestAnonymousToken(JsonArrayCallback callback) {
		// The anonymous type is fixed in the query string; no params and no session values are
		// sent.
		ApiClient.postArray("http://www.showhost.example/api/accessToken?type=anon", (RequestParams) null, callback);
	}

	/**
	 * 头像二维码名片
	 * @param callback
	 */
	public static void requestUserCard(JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		ApiClient.postArray("https://m.streamhost.example/chat/member/userCard.htm", params, callback);
	}

	/**
	 * 请求初始化配置数据
	 */
	public static void requestInitData(JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("encryptToken", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		ApiClient.postArray("http://m.streamhost.example/applive/api/spe-data/api/initData", params, callback);
	}

	/**
	 * 充值模板
	 */
	public static void requestRechargeTemplate(JsonArrayCallback callback) {
		// The params stay empty, so the template request carries no user data.
		RequestParams params = new RequestParams();
		ApiClient.postArray("http://www.showhost.example/spe-data/api/recharge/getTemplate.htm", params, callback);
	}

	/**
	 * 房间某个urls对应的弹幕素材
	 * @param callback
	 */
	public static void requestTextTemplateByUrl(JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		// The resource URL is fixed in the query string, so this method always asks for the same
		// page's templates; requestTextTemplate below sends the same request without it.
		ApiClient.postArray("http://www.showhost.example/spe-data/api/static-resource/getTextTemplete.htm?resourceUrl=http://www.showhost.example/special/ar_nlz/", params, callback);
	}

	/**
	 * 默认的弹幕素材
	 */
	public static void requestTextTemplate(JsonArrayCallback callback) {
		RequestParams params = new RequestParams();
		ApiClient.postArray("http://www.showhost.example/spe-data/api/static-resource/getTextTemplete.htm", params, callback);
	}

}
