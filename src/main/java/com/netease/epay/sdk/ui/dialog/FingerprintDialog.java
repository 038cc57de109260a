/*
 * A negative state from SdkUtils.getFingerprintState means no fingerprint support, and only a
 * toast shows; otherwise a message dialog tagged onlyMsg asks the user to enrol a fingerprint.
 */
package com.netease.epay.sdk.ui.dialog;

import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;

/**
 * 开通指纹支付的入口：设备的指纹服务不可用时只提示
 */
public class FingerprintDialog {

    public static void showDialog(BaseActivity activity) {
        if (SdkUtils.getFingerprintState(true, activity) < 0) {
            ToastUtil.show(activity, "当前设备不支持指纹支付");
        } else {
            SdkUtils.showDialog(OnlyMessageFragment.newInstance("请在系统设置中录入指纹后开通指纹支付"), "onlyMsg", activity);
        }
    }
}
