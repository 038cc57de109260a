/*
 * Shows the loading dialog before it posts, and dismisses it first in every reply path. On
 * failure, the reply's retcode and retdesc are passed to finishWithError unchanged, for example
 * -106 when the signature did not match.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.PayChooserFragment;
import com.netease.epay.sdk.util.SdkUtils;

/**
 * 支付第1步的首页数据：请求订单的可用支付方式（余额和快捷卡），存入 PayData 后显示支付方式选择页；
 * 失败时带错误码结束流程。
 */
public class DensityUtils {

    private final BaseActivity activity;

    public DensityUtils(BaseActivity activity) {
        this.activity = activity;
    }

    public void request() {
        activity.showLoading("");
        BaseRequest request = new BaseRequest(true, true);
        request.startRequest("get_pay_method.htm", new IOnResponseListener(activity) {
            @Override
            public void response(String content) {
                activity.dismissLoading();
                AppConfig response = new AppConfig(content);
                if (response.isSuccess()) {
                    // json is non-null here, because retcode can only be 000000 after a verified
                    // and decoded reply.
                    PayData.cardList = BankCard.parseList(response.json.optJSONArray("cardInfos"));
                    // A missing cardInfos array leaves an empty list, so later count checks see
                    // zero cards instead of a null list.
                    if (PayData.cardList == null) {
                        PayData.cardList = new java.util.ArrayList();
                    }
                    PayData.orderAmountText = response.json.optString("orderAmount");
                    PayData.orderNo = response.json.optString("validateType");
                    // 设过短密码的账户用短密码付款
                    PayData.isSmsRequired = "shortPwd".equals(PayData.orderNo);
                    PayData.cardHolderName = response.json.optString("accountType");
                    SdkUtils.replaceFragment(PayChooserFragment.newInstance(), "payChooser", activity);
                } else {
                    SdkUtils.finishWithError(activity, response.retcode, response.retdesc);
                }
            }
        });
    }
}
