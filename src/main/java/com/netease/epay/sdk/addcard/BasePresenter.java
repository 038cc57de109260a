/*
 * Keeps the page container and, for each send, both the request and a clone of it. A subclass must
 * set pageName before send, because pageName is the endpoint the request goes to.
 */
package com.netease.epay.sdk.addcard;

import android.view.View;

import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.PageContainer;

/**
 * 验证页的业务：把请求发到 pageName，结果交给 PayAgainListener；retryRequest 供风控挑战后重发
 */
public abstract class BasePresenter {

    final PageContainer container;
    final PageContainer view;
    String pageName;
    BaseRequest request;
    BaseRequest retryRequest;

    BasePresenter(PageContainer container) {
        this.container = container;
        this.view = container;
    }

    public abstract void showChargeAmount(View chargeAmountView);

    public void send(BaseRequest request) {
        this.request = request;
        // The clone is taken before the request starts, so it holds the parameters as they were
        // first sent.
        this.retryRequest = BaseRequest.getCloneRequest(request);
        view.showLoading("");
        request.startRequest(pageName, new PayAgainListener(this, (BaseActivity) view.getActivity()));
    }
}
