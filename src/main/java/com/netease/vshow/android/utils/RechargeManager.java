/*
 * Runs one recharge. doRechargeAction checks login, then submits an order to the URL matching the
 * pay channel. The per-channel response callbacks are given this manager, whose package-private
 * methods launch each payment. Alipay's pay string is fetched with requestUrl and paid on a new
 * thread. WeChat's prepay id goes to the WeChat SDK, and its answer comes back through the static
 * onWechatPayResult. The web flow opens RechargeWebviewActivity for a result. Outcomes reach the
 * screen through RechargeCallback, and release drops any handler messages still queued.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RechargeWebviewActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.RechargeItem;
import com.netease.vshow.android.http.ApiClient;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 充值：按支付方式下单并发起支付（支付宝、微信、网易宝网页、网易宝SDK）
 */
public class RechargeManager {

	private static final String SUBMIT_ORDER_URL = "https://www.service.example/app/pay/submitOrder2";

	private static final String SUBMIT_ORDER_SDK_URL = "https://www.service.example/app/pay/submitOrderSDK";

	final Activity activity;

	final RechargeItem rechargeItem;

	final String payChannel;

	final RechargeCallback callback;

	final Handler handler;

	/**
	 * Stays empty until a WeChat order supplies its prepay id, so getOrderId returns "" for the
	 * other channels.
	 */
	private String orderId = "";

	private IWXAPI wxApi;

	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	/** The recharge whose payment WeChat has and has not answered yet. */
	private static RechargeManager wechatPayment;

	public RechargeManager(Activity activity, RechargeItem rechargeItem, String payWay, RechargeCallback callback) {
		this.activity = activity;
		this.rechargeItem = rechargeItem;
		this.payChannel = payWay;
		this.callback = callback;
		this.handler = new PayResultHandler(this);
	}

	public String getOrderId() {
		return orderId;
	}

	/**
	 * 未登录时要求登录；否则按支付方式提交订单
	 */
	public void doRechargeAction() {
		// Login is checked before the item and channel, so a logged-out user is asked to log in
		// even when no item is chosen.
		if (!LoginInfo.isLogin()) {
			callback.onLoginRequired();
			return;
		}
		if (rechargeItem == null || payChannel == null) {
			callback.onPayUnavailable();
			return;
		}
		Logger.logInfoWithTag("RechargeManager", "payWay: " + payChannel + " cashId: " + rechargeItem.getCashId());
		if ("alipay".equals(payChannel)) {
			// onPayPrepared fires before each request, so the screen can show its waiting state
			// while the order is submitted.
			callback.onPayPrepared();
			ApiClient.postArray(SUBMIT_ORDER_URL, orderParams("alipay"), new AlipaySubmitCallback(this));
		} else if ("wechat".equals(payChannel)) {
			callback.onPayPrepared();
			ApiClient.postArray(SUBMIT_ORDER_URL, orderParams("wechat"), new WechatOrderCallback(this));
		} else if ("epay_sdk".equals(payChannel)) {
			callback.onPayPrepared();
			ApiClient.postArray(SUBMIT_ORDER_SDK_URL, orderParams("epay_sdk"), new WangyibaoSdkOrderCallback(this));
		} else if (payChannel.startsWith("wangyibao")) {
			callback.onPayPrepared();
			ApiClient.postArray(SUBMIT_ORDER_URL, orderParams("wangyibao"), new WangyibaoOrderCallback(this));
		} else {
			callback.onPayUnavailable();
		}
	}

	private RequestParams orderParams(String payWay) {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("cashId", rechargeItem.getCashId());
		params.put("money", String.valueOf(rechargeItem.getMoney()));
		params.put("payWay", payWay);
		params.put("platType", 0);
		params.put("distChannel", ChannelUtil.resolveChannel(activity));
		return params;
	}

	/**
	 * 支付宝下单后取支付串（"100|支付串"）
	 */
	void requestUrl(String url) {
		// The pay-string request sends no parameters of its own. The reply is handled by
		// AlipayPayCallback.
		ApiClient.postString(url, new RequestParams(), new AlipayPayCallback(this));
	}

	void postResult(String payInfo) {
		// what 1 marks a pay string for PayResultHandler. The message is handled on the handler's
		// looper, not on the network callback's thread.
		Message msg = handler.obtainMessage(1, payInfo);
		handler.sendMessage(msg);
	}

	/**
	 * 支付宝支付会阻塞，在后台线程调用
	 */
	void runOnMainThread(String payInfo) {
		// Every call starts a fresh thread running AlipayPayRunnable with the given pay string.
		new Thread(new AlipayPayRunnable(this, payInfo)).start();
	}

	void onAlipaySucceeded() {
		// dismissLoading defaults to onPayCancelled, so a callback that keeps the default sees a
		// cancel call just before the success one. The same applies before onPayFailure below.
		callback.dismissLoading();
		callback.onPaySuccess();
	}

	void onAlipayFailed() {
		callback.dismissLoading();
		callback.onPayFailure();
	}

	/**
	 * 网易宝网页支付，结果由页面回传（10001 成功，10002 失败）
	 */
	void openRechargeWebview(String url) {
		Intent intent = new Intent(activity, RechargeWebviewActivity.class);
		intent.putExtra("url", url);
		// Request code 1001 is what the activity's onActivityResult must match to read the page's
		// result codes.
		activity.startActivityForResult(intent, 1001);
	}

	void submitOrderForWechatPay(String orderId) {
		this.orderId = orderId;
		// The WeChat API object is created and registered once per manager, then reused if this
		// manager submits again.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), WECHAT_APP_ID, true);
			wxApi.registerApp(WECHAT_APP_ID);
		}
		// The waiting state ends before the install check, so both the unavailable path and the
		// hand-off to WeChat leave no waiting dialog.
		callback.dismissLoading();
		if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
			Toast.makeText(activity, R.string.share_unavailable_weichat, Toast.LENGTH_SHORT).show();
			callback.onPayUnavailable();
		} else {
			PayReq req = new PayReq();
			req.appId = WECHAT_APP_ID;
			req.prepayId = orderId;
			// Set before sendReq so the answer can find this manager. A second WeChat payment
			// started before an answer replaces it, and the first one then gets no result.
			wechatPayment = this;
			wxApi.sendReq(req);
		}
	}

	/** WeChat's answer to the payment handed to it (wxapi.WXPayEntryActivity): 0 is paid. */
	public static void onWechatPayResult(int errCode) {
		// The manager is read and cleared first, so each answer reaches it once and a repeated
		// answer finds null and is ignored.
		RechargeManager payment = wechatPayment;
		wechatPayment = null;
		if (payment != null) {
			if (errCode == 0) {
				// WeChat answers reuse the Alipay completion methods, which end the waiting state
				// and report success or failure.
				payment.onAlipaySucceeded();
			} else {
				payment.onAlipayFailed();
			}
		}
	}

	public void release() {
		// Removes queued pay-string messages so none are handled after the screen goes away.
		handler.removeCallbacksAndMessages(null);
	}
}
