/*
 * Risk-verification dialog that collects a grid password and submits it through a
 * GeneralTokenCallback created in onCreateView. Each change the grid view reports is passed on
 * together with the checkbox state. resetInput clears the grid so a new attempt can be typed. When
 * PayState.currentStep is 905, the checkbox is forced on and hidden.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.GeneralTokenCallback;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.util.ToastUtil;
import com.netease.epay.sdk.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.view.gridpwd.OnPasswordChangedListener;

import java.util.ArrayList;

public class GeneralPwdRiskFragment extends RiskVerifyFragment implements OnPasswordChangedListener {

    private GridPasswordView pwdView;
    private CheckBox checkBox;
    private GeneralPwdSubmitListener submitListener;

    public static GeneralPwdRiskFragment newInstance() {
        return new GeneralPwdRiskFragment();
    }

    /**
     * Runs on every change the grid reports. The listener is assigned only in onCreateView, so
     * before that point a toast is shown instead of a submit.
     */
    @Override
    public void onPasswordChanged(String psw) {
        if (submitListener != null) {
            submitListener.onSubmit(psw, checkBox.isChecked());
        } else {
            ToastUtil.show(getActivity(), "\u51fa\u9519\u4e86");
        }
    }

    @Override
    public void resetInput(ArrayList f) {
        pwdView.clearPassword();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.epaysdk_frag_risk_general, null);
        initTitleBar(v, "\u8bf7\u8f93\u5165\u5c06\u519b\u4ee4", true, true, false);

        checkBox = (CheckBox) v.findViewById(R.id.cb_set_general);
        if (PayState.currentStep == 905) {
            checkBox.setChecked(true);
            checkBox.setVisibility(View.GONE);
        }

        pwdView = (GridPasswordView) v.findViewById(R.id.et_general_pwd);
        pwdView.setOnPasswordChangedListener(this);
        showKeyboardDelayed(v.findViewById(R.id.inputView));

        submitListener = new GeneralTokenCallback(this);

        return v;
    }
}
