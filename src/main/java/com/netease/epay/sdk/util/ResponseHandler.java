/*
 * Routes one server response to success, risk-challenge or failure handling. handle, or
 * handleResponse, is the entry point. It stores the response in shared fields that later hooks and
 * the dialog presenter read, runs prepare and then beforeHandle, and picks a branch. Failures end
 * in showDefaultError. It either opens an error dialog whose presenter can call back
 * onErrorConfirmed, or shows a toast and posts the error event. postErrorEvent is empty here, so
 * subclasses supply its effect.
 */
package com.netease.epay.sdk.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.netease.epay.sdk.addcard.ConfirmDialogPresenter;
import com.netease.epay.sdk.addcard.ExtraVerifyHandler;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.ErrorDialog;
import com.netease.epay.sdk.ui.dialog.RiskVerifyFragment;

/**
 * 回包的统一处理：成功、风控挑战和失败各有钩子，子类只覆写关心的一个。
 * 钩子依次委托（成功 onPayStart → handleSuccess → onSuccess → onVerified → onResult；
 * 失败 onFailure → handleError → handleFailure → onResponseError → onVerifyFailed → showDefaultError），
 * 所以覆写链上任意一个都会在对应时刻被调用。
 */
public class ResponseHandler {

    /**
     * 当前处理的回包（几个名字指同一个对象）
     */
    public RiskChallengeResponse result, response, baseResponse;

    /**
     * 出错时记下的回包和提示，供确认框和延迟回调读取
     */
    public RiskChallengeResponse errorResponse;
    public String errorMessage;

    /**
     * 调用方的附加参数（如 is_addCard_risk）和风控验证页
     */
    protected Bundle extra;
    protected RiskVerifyFragment verifyFragment;

    public void handleResponse(RiskChallengeResponse resp, BaseActivity activity, Bundle bundle, Fragment fragment) {
        handle(resp, activity, bundle, fragment);
    }

    /**
     * Fields are assigned before the null check. A null response or activity still overwrites the
     * stored state and runs prepare and beforeHandle, then stops without calling any branch hook.
     */
    public void handle(RiskChallengeResponse resp, BaseActivity activity, Bundle bundle, Fragment fragment) {
        result = resp;
        response = resp;
        baseResponse = resp;
        extra = bundle;
        // Any fragment other than a RiskVerifyFragment is dropped. This decides later whether a
        // challenge reuses an open verify page or starts a new verification.
        verifyFragment = fragment instanceof RiskVerifyFragment ? (RiskVerifyFragment) fragment : null;
        prepare();
        beforeHandle();
        if (resp == null || activity == null) {
            return;
        }
        // Success is checked first, so a successful response that carries a challengeType still
        // takes the success path. A challenge is a non-success response with a non-empty
        // challengeType.
        if (resp.isSuccess()) {
            onPayStart(activity);
        } else if (!TextUtils.isEmpty(resp.challengeType)) {
            handleChallenge(resp, activity);
        } else {
            onFailure(resp, activity);
        }
    }

    protected void prepare() {
    }

    protected void beforeHandle() {
    }

    // ---- 成功 ----

    protected void onPayStart(BaseActivity activity) {
        handleSuccess(activity);
    }

    protected void handleSuccess(BaseActivity activity) {
        onSuccess(activity);
    }

    protected void onSuccess(BaseActivity activity) {
        onVerified(activity);
    }

    protected void onVerified(BaseActivity activity) {
        onResult(activity);
    }

    protected void onResult(BaseActivity activity) {
    }

    // ---- 风控挑战：交给已开的验证页，没有时按挑战类型打开验证页（将军令或密保卡） ----

    protected void handleChallenge(RiskChallengeResponse challengeResponse, BaseActivity activity) {
        if (verifyFragment != null) {
            // The open page gets the new passProtectCards to re-enter, and the server description
            // is toasted instead of opening a second page.
            verifyFragment.resetInput(challengeResponse.passProtectCards);
            ToastUtil.show(activity, challengeResponse.retdesc);
        } else {
            // Without an open page, a new ExtraVerifyHandler receives the caller's bundle
            // (possibly null) and the challenge.
            new ExtraVerifyHandler().verify(activity, extra, challengeResponse);
        }
    }

    // ---- 失败 ----

    protected void onFailure(RiskChallengeResponse failure, BaseActivity activity) {
        handleError(failure, activity);
    }

    protected void handleError(RiskChallengeResponse failure, BaseActivity activity) {
        handleFailure(activity);
    }

    public void handleFailure(BaseActivity activity) {
        // This uses the stored result rather than a parameter. Calling handleFailure directly
        // reports whatever response handle stored last.
        onResponseError(result, activity);
    }

    protected void onResponseError(RiskChallengeResponse failure, BaseActivity activity) {
        onVerifyFailed(activity);
    }

    public void onVerifyFailed(BaseActivity activity) {
        showDefaultError(result, activity);
    }

    /**
     * 记下错误；加卡风控时弹确认框（确认后 onErrorConfirmed），否则提示后发错误事件
     */
    protected void showDefaultError(RiskChallengeResponse failure, BaseActivity activity) {
        // These are stored before any UI so the dialog presenter or a delayed callback can read
        // the error after this returns. failure must not be null here.
        errorResponse = failure;
        errorMessage = failure.retdesc;
        if (extra != null && extra.getBoolean("is_addCard_risk")) {
            // ErrorDialog.current guards against stacking dialogs. While one is registered, a
            // further failure only updates errorResponse and errorMessage and shows nothing.
            if (ErrorDialog.current == null) {
                ErrorDialog dialog = ErrorDialog.newInstance(failure.retcode, failure.retdesc);
                dialog.setListener(new ConfirmDialogPresenter(dialog, this));
                ErrorDialog.current = dialog;
                SdkUtils.showDialog(dialog, "errorDialog", activity);
            }
        } else {
            showErrorToast(failure, activity);
        }
    }

    protected void showErrorToast(RiskChallengeResponse failure, BaseActivity activity) {
        ToastUtil.show(activity, failure.retdesc);
        postErrorEvent(activity);
    }

    public void onErrorConfirmed(BaseActivity activity) {
        // Confirming the dialog reaches postErrorEvent through postAmountEvent. The dialog path
        // and the toast path therefore post the same event unless postAmountEvent is overridden.
        postAmountEvent(activity);
    }

    public void postAmountEvent(BaseActivity activity) {
        postErrorEvent(activity);
    }

    public void postErrorEvent(BaseActivity activity) {
    }
}
