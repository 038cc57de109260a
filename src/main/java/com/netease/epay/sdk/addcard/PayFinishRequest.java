/*
 * Forwards submitted parameters unchanged to the page container it was built with.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.ui.dialog.PageContainer;

import org.json.JSONObject;

/**
 * 完成支付类业务的请求：参数由验证页提交到 url
 */
public class PayFinishRequest {

    final PageContainer container;
    String url;

    /**
     * The constructor is package-private, so only this package creates instances.
     */
    PayFinishRequest(PageContainer container) {
        this.container = container;
    }

    public void submit(JSONObject params) {
        container.submit(params);
    }
}
