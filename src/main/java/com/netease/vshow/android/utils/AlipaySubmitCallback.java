/*
 * Handles the reply to submitting an Alipay order. On success the JSON's "url" field goes to
 * manager.requestUrl to continue the payment. On failure three analytics events are recorded
 * before the manager's callback is told the request failed.
 */
package com.netease.vshow.android.utils;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

class AlipaySubmitCallback implements JsonArrayCallback {
    final RechargeManager manager;

    AlipaySubmitCallback(RechargeManager rechargeManager) {
        this.manager = rechargeManager;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            Logger.logInfoWithTag("RechargeManager", "url: " + url + " 回调：" + response.toString());

            // A reply without a "url" string throws JSONException, which is only printed and
            // reported to analytics. In that case requestUrl is not called and the callback gets
            // no notice.
            String alipayUrl = response.getString("url");

            manager.requestUrl(alipayUrl);

        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable throwable, String errorResponse) {
		DATracker.getInstance().trackEvent("fail_alipay_submit_order","充值相关","充值失败的统计 1.充值失败所在页面");
		DATracker.getInstance().trackEvent(String.valueOf(manager.rechargeItem.getMoney()),"充值相关","充值失败的统计 2.充值失败的金额大小");
		DATracker.getInstance().trackEvent("fail_alipay","充值相关","充值失败的统计 3.充值失败所选择的的支付方式");
        this.manager.callback.onRequestFailed();

    }
}
