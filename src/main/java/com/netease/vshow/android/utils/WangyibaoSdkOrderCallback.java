/*
 * Handles the reply to an SDK order submission. On success it closes the loading indicator, hands
 * the whole JSON reply to EpayUtil.payFromJson, then reads "epayOrderId" and starts payment with
 * EpayUtil.pay. On request failure it records three analytics events and tells the manager's
 * callback.
 */
package com.netease.vshow.android.utils;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

class WangyibaoSdkOrderCallback implements JsonArrayCallback{


   final RechargeManager manager;

    WangyibaoSdkOrderCallback(RechargeManager rechargeManager){
        this.manager = rechargeManager;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        Logger.logInfoWithTag("RechargeManager", "http://www.service.example/app/pay/submitOrderSDK 回调：" + response.toString());

        try {
            manager.callback.dismissLoading();

            EpayUtil.payFromJson(manager.activity, response);
            // A reply without "epayOrderId" throws here after payFromJson has already run. The
            // catch then dismisses loading again and reports onPayError instead of calling
            // EpayUtil.pay.
            String orderId = response.getString("epayOrderId");

            EpayUtil.pay(manager.activity, orderId);

        } catch (JSONException e) {
            manager.callback.dismissLoading();
            manager.callback.onPayError();

            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            return;
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
        DATracker.getInstance().trackEvent("fail_wangyibao_sdk_submit_order","充值相关","充值失败的统计 1.充值失败所在页面");
		DATracker.getInstance().trackEvent(String.valueOf(manager.rechargeItem.getMoney()),"充值相关","充值失败的统计 2.充值失败的金额大小");
		DATracker.getInstance().trackEvent("fail_wangyibao_sdk","充值相关","充值失败的统计 3.充值失败所选择的的支付方式");
        manager.callback.onRequestFailed();

    }

}
