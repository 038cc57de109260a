/*
 * Binds the logged-in account to the push service. Building the single instance initialises and
 * starts the push ServiceManager on the application context. requestPushSignature posts the login
 * credentials and, when the reply has status 1, hands its signature fields to bindAccount.
 * bindAccount records boundUserId only once the bind event succeeds, and cancelPushBind unbinds
 * that recorded id, or the current login id, then clears it.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.netease.pushservice.core.ServiceManager;
import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventHandler;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 消息推送绑定：启动推送服务，登录后向服务器请求推送签名并绑定账号，退出时取消绑定
 */
public class PushServiceManager {
	/** 推送域，与 PushMessageReceiver 应答消息时使用的域相同 */
	public static final String PUSH_DOMAIN = "bobo.example";

	private static PushServiceManager instance;
	private final Context context;
	private final ServiceManager serviceManager;
	private String boundUserId;

	private PushServiceManager(Context context) {
		this.context = context.getApplicationContext();
		serviceManager = ServiceManager.getInstance();
		serviceManager.init(this.context);
		serviceManager.startService(this.context);
	}

	public static synchronized PushServiceManager getInstance(Context context) {
		// A call with a different application context replaces the instance, which runs init and
		// startService again. Calls with the same application context reuse it.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushServiceManager(context);
		}
		return instance;
	}

	/**
	 * 请求推送签名，成功后绑定当前登录账号
	 */
	public void requestPushSignature() {
		if (!LoginInfo.isLogin()) {
			return;
		}
		// The id is captured before the request, so the bind uses the account that asked even if
		// LoginInfo holds another id by the time the reply arrives.
		final String userId = LoginInfo.getUserId();
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("domain", PUSH_DOMAIN);
		ApiClient.postArray("https://www.live.example/spe-data/api/push/signature.htm", params, new JsonArrayCallback() {

			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				// Any status other than 1 counts as a refusal and nothing is bound. This includes
				// a missing status, which optInt reads as 0.
				if (response == null || response.optInt("status") != 1) {
					Logger.logWarn("push signature refused: " + response);
					return;
				}
				bindAccount(userId, response);
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
				Logger.logWarn("push signature request failed: " + statusCode);
			}
		});
	}

	private void bindAccount(final String userId, JSONObject sign) {
		// Missing reply fields become empty strings through optString, and the bind is still
		// attempted with them.
		serviceManager.bindAccount(context, userId, PUSH_DOMAIN, sign.optString("productKey"),
				sign.optString("productVersion"), sign.optString("signature"), sign.optString("nonce"),
				sign.optString("expireTime"), false, null, new EventHandler() {

					@Override
					public void processEvent(Event event) {
						if (event.isSuccess()) {
							// Written only on success. A failed bind leaves any earlier value in
							// place, and that value is what cancelPushBind would then unbind.
							boundUserId = userId;
						}
						Logger.logWarn("push bind " + userId + ": " + event.isSuccess());
					}
				});
	}

	/**
	 * 取消当前账号的推送绑定
	 */
	public void cancelPushBind() {
		// Prefers the id actually bound, so unbinding targets that account even when LoginInfo now
		// holds another. Falls back to the login id when no bind was confirmed.
		String userId = boundUserId != null ? boundUserId : LoginInfo.getUserId();
		if (userId == null || userId.length() == 0) {
			return;
		}
		serviceManager.cancelBind(context, PUSH_DOMAIN, userId, null);
		// Cleared right after the request, without waiting for its outcome, so a second call falls
		// back to the login id.
		boundUserId = null;
	}
}
