/*
 * Handles the reply to the create-order request. A status of "1" passes the returned orderId on to
 * the manager's submitOrderForWechatPay. On failure it records three tracking events and tells the
 * callback both onRequestFailed and onPayError.
 */
package com.netease.vshow.android.utils;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

class WechatOrderCallback implements JsonArrayCallback {
    final RechargeManager manager;

    WechatOrderCallback(RechargeManager rechargeManager){
        this.manager = rechargeManager;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            String status = response.getString("status");

            // Other status values return without calling the manager or its callback.
            if("1".equals(status)) {
                String orderId = response.getString("orderId");

                manager.submitOrderForWechatPay(orderId);
            }
        } catch (JSONException e) {
            // A missing status or orderId is only printed and tracked.
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
		DATracker.getInstance().trackEvent("fail_wechat_create_order","充值相关","充值失败的统计 1.充值失败所在页面");
		DATracker.getInstance().trackEvent(String.valueOf(manager.rechargeItem.getMoney()),"充值相关","充值失败的统计 2.充值失败的金额大小");
		DATracker.getInstance().trackEvent("fail_wechat","充值相关","充值失败的统计 3.充值失败所选择的的支付方式");
        manager.callback.onRequestFailed();
        manager.callback.onPayError();

    }
}
