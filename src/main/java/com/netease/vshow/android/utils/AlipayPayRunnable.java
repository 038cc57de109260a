/*
 * Runs the Alipay SDK pay call with the order string and sends the SDK's result string to the
 * manager's handler as message 1001. PayResultHandler then turns that message into a toast and a
 * success or failure call.
 */
package com.netease.vshow.android.utils;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    final RechargeManager manager;
    final String payInfo;

    AlipayPayRunnable(RechargeManager rechargeManager,String webInfo) {
        this.manager = rechargeManager;
        payInfo = webInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(manager.activity);
        // 调用pay接口，获取支付结果
        String pay = alipay.pay(payInfo, true);
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = pay;
        manager.handler.sendMessage(msg);
    }
}
