/*
 * Handles the reply to the submit-order request for the payChannel values listed below. On success
 * it takes the pay page URL from the reply, appends a payWay parameter chosen by the manager's
 * payChannel, hides the loading state and opens the page in the recharge web view. On failure it
 * records three tracking events and reports the failed request. It reads payChannel, callback and
 * rechargeItem from the RechargeManager it was built with.
 */
package com.netease.vshow.android.utils;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

class WangyibaoOrderCallback implements JsonArrayCallback {
    final RechargeManager manager;

    WangyibaoOrderCallback(RechargeManager rechargeManager) {
        this.manager = rechargeManager;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        Logger.logInfoWithTag("RechargeManager",
                "http://www.service.example/app/pay/submitOrder2 回调："
                        + response.toString());
        try {
            // A reply without "url" goes to the catch block, where loading is hidden, a pay error
            // is reported and the exception is tracked.
            String result = response.getString("url");
            // For example, channel "wangyibao_bank" turns url X into X + "&payWay=bank". Plain
            // "wangyibao" and any unlisted channel leave the URL unchanged.
            if ("wangyibao".equals(manager.payChannel)) {
                // plain wangyibao gets no payWay suffix
            } else if ("wangyibao_quickpay".equals(manager.payChannel)) {
                result = result + "&payWay=quickpay";
            } else if ("wangyibao_bank".equals(manager.payChannel)) {
                result = result + "&payWay=bank";
            } else if ("wangyibao_ekpay".equals(manager.payChannel)) {
                result = result + "&payWay=ekpay";
            } else if ("wangyibao_signedquickpay".equals(manager.payChannel)) {
                result = result + "&payWay=signedquickpay";
            }

            // Loading is hidden before the web view opens, on the success path as on the
            // JSON-error path.
            manager.callback.dismissLoading();
            manager.openRechargeWebview(result);
        } catch (JSONException e) {
            manager.callback.dismissLoading();
            manager.callback.onPayError();
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
		DATracker.getInstance().trackEvent("fail_wangyibao_submit_order","充值相关","充值失败的统计 1.充值失败所在页面");
		DATracker.getInstance().trackEvent(String.valueOf(manager.rechargeItem.getMoney()),"充值相关","充值失败的统计 2.充值失败的金额大小");
		DATracker.getInstance().trackEvent("fail_wangyibao","充值相关","充值失败的统计 3.充值失败所选择的的支付方式");
        // Only onRequestFailed is told here. The three events carry the failing step, the item's
        // money and the channel.
        manager.callback.onRequestFailed();


    }
}
