/*
 * Handles the server reply for an Alipay request. A reply starting with "100|" whose remainder
 * doesn't begin with "http" is passed to the manager to continue payment, and every other reply
 * just closes the loading indicator. A failed request records three analytics events and tells the
 * manager's callback.
 */
package com.netease.vshow.android.utils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.StringCallback;

import cz.msebera.android.httpclient.Header;

class AlipayPayCallback implements StringCallback {
    final RechargeManager manager;

    AlipayPayCallback(RechargeManager rechargeManager){
        this.manager=rechargeManager;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, String response) {
        // Loading stays visible only when payment continues. For example, "100|abc" becomes "abc"
        // and goes to postResult, while "100|http..." or "200|x" dismisses loading.
        boolean hideLoading = true;
        if (response != null && response.startsWith("100|")) {
            response = response.replace("100|", "");
            if (!response.startsWith("http")) {
                hideLoading = false;
                manager.postResult(response);
            }
        }
        if (hideLoading) {
            manager.callback.dismissLoading();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable throwable, String errorResponse) {
		DATracker.getInstance().trackEvent("fail_alipay_submit_order","充值相关","充值失败的统计 1.充值失败所在页面");
		DATracker.getInstance().trackEvent(String.valueOf(manager.rechargeItem.getMoney()),"充值相关","充值失败的统计 2.充值失败的金额大小");
		DATracker.getInstance().trackEvent("fail_alipay","充值相关","充值失败的统计 3.充值失败所选择的的支付方式");
        manager.callback.onRequestFailed();

    }
}
