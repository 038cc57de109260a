/*
 * Acts on recharge-flow messages on this handler's thread. Message 1001 carries the Alipay SDK
 * result string from AlipayPayRunnable; it is parsed into a PayResult, and its status picks a
 * toast plus, for "9000" or any unlisted status, a success or failure call on the manager. Message
 * 1002 shows its object in a toast, and message 1 passes its object's text to
 * manager.runOnMainThread.
 */
package com.netease.vshow.android.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.PayResult;

class PayResultHandler extends Handler {
    final RechargeManager manager;

    PayResultHandler(RechargeManager rechargeManager){
        this.manager=rechargeManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                PayResult result = new PayResult((String) msg.obj);
                result.getResult();
                String resultStatus = result.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(manager.activity, R.string.shop_pay_succeeded, Toast.LENGTH_SHORT)
                         .show();
                    manager.onAlipaySucceeded();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(manager.activity, R.string.shop_pay_alipay_added, Toast.LENGTH_SHORT)
                         .show();
                } else {
                    Toast.makeText(manager.activity, R.string.shop_pay_failed, Toast.LENGTH_SHORT)
                         .show();
                    manager.onAlipayFailed();
                }
                break;
            case 1002:
                Toast.makeText(manager.activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                     .show();
                break;
            case 1:
                manager.runOnMainThread(msg.obj.toString());
                break;
        }
    }
}
