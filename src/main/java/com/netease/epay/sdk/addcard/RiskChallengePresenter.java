/*
 * Base for presenters that submit a risk verification form. The view's parameters are copied into
 * a request sent to risk_challenge.htm. The reply returns through one RiskChallengeListener
 * created in the constructor, which calls the subclass's onChallengePassed or onChallengeFailed.
 */
package com.netease.epay.sdk.addcard;

import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.RiskChallengeResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.dialog.RiskPresenter;
import com.netease.epay.sdk.ui.dialog.RiskVerifyFragment;

import org.json.JSONObject;

import java.util.Iterator;

public abstract class RiskChallengePresenter implements RiskPresenter {
    RiskVerifyFragment view;

    private IOnResponseListener listener;

    RiskChallengePresenter(RiskVerifyFragment view) {
        this.view = view;
        // The view's activity is cast to BaseActivity at construction, so the presenter must be
        // built while the view is hosted by one; the listener keeps that activity for all later
        // requests.
        listener = new RiskChallengeListener(this, (BaseActivity) view.getActivity());
    }

    protected abstract void onChallengePassed();

    protected abstract void onChallengeFailed(RiskChallengeResponse response);

    @Override
    public void onResult(JSONObject params) {
        BaseRequest request = new BaseRequest(true, true);
        // With null params the request goes out with no fields; otherwise each key is copied with
        // its stored value, so {"authcode":"1234"} becomes the single parameter authcode.
        if (params != null) {
            Iterator iterator = params.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                request.addParam(key, params.opt(key));
            }
        }
        view.showLoading("验证请求中");
        request.startRequest("risk_challenge.htm", listener);
    }


}
