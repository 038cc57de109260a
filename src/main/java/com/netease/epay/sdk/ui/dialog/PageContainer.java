/*
 * Base page for the SMS and password verification pages. Subclasses inflate their own layout, call
 * initView to hook the close icon and setInputView to raise the keyboard, then call submit with a
 * JSON of fields. submit picks the endpoint from PayState.currentStep, copies every JSON key into
 * a BaseRequest and stores that request in PayState.payRequest. On reply it hides the loading
 * dialog, clears input through the overridable clearPassword and hands a PayOrderResponse to
 * PayErrorHandler. The close icon posts a BusinessExitEvent with code "-100" on the EventBus.
 */
package com.netease.epay.sdk.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.PayOrderResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.PayErrorHandler;
import com.netease.epay.sdk.util.ToastUtil;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 支付流程里输入验证信息的页面的基类：提交时按当前步骤请求支付（1/802）、充值（2）或提现（3）接口，
 * 回包交给 PayErrorHandler。
 */
public class PageContainer extends RiskDialogFragment implements View.OnClickListener {

    public enum PageType {
        PAY_SHORTY, PAY_PWD, PAY_SMS
    }

    /**
     * Set by each subclass in its onCreateView.
     */
    protected PageType pageType;
    public PayMode mode = PayMode.PAY;
    private View inputView;

    void initView(View view) {
        View close = view.findViewById(R.id.iv_frag_close_c);
        if (close != null) {
            close.setOnClickListener(this);
        }
    }

    void setInputView(View view) {
        inputView = view;
        if (inputView != null) {
            showKeyboardDelayed(inputView);
        }
    }

    /**
     * 标题、金额行和附加说明
     */
    public void setupPage(View page, String amount, String tip, boolean showTip, String note, boolean showNote,
                          boolean showBack) {
        if (page instanceof TextView) {
            ((TextView) page).setText(amount);
        }
    }

    /**
     * Empty here. Subclasses override it to wipe their own field, and both clearInput and the
     * submit reply go through it.
     */
    public void clearPassword() {
    }

    public void clearInput() {
        clearPassword();
    }

    public void showMessage(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    public void dismissProgress() {
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_frag_close_c) {
            // 关闭验证页即用户放弃本次业务
            de.greenrobot.event.EventBus.getDefault().post(
                    new com.netease.epay.sdk.event.BusinessExitEvent("-100", "用户手动退出该业务"));
        }
    }

    public void showProgress(String msg) {
        showLoading(msg);
    }

    public void submitPay(JSONObject params) {
        submit(params);
    }

    public void submit(JSONObject params) {
        String api;
        // Example: step 2 posts to charge.htm and step 3 to finish_withdraw.htm, while 1, 802 and
        // any other value fall through to pay.htm.
        if (PayState.currentStep == 2) {
            api = "charge.htm";
        } else if (PayState.currentStep == 3) {
            api = "finish_withdraw.htm";
        } else {
            api = "pay.htm";
        }
        showLoading("支付请求中");
        BaseRequest request = new BaseRequest(true, true);
        // Every key is copied as is, so an empty params object sends a request with no page
        // fields.
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            request.addParam(key, params.opt(key));
        }
        // 风控挑战通过后用它重发
        PayState.payRequest = request;
        request.startRequest(api, new IOnResponseListener(getActivity()) {
            @Override
            public void response(String content) {
                // The loading dialog is hidden and the input wiped before error handling, so
                // whatever the outcome, the user retries from an empty field.
                dismissLoading();
                clearPassword();
                PayOrderResponse response = new PayOrderResponse(content);
                // The host activity has to be a BaseActivity or this cast throws
                // ClassCastException.
                new PayErrorHandler().handle(response, (BaseActivity) getActivity(), null, null);
            }
        });
    }
}
