/*
 * Shows a six-digit grid password box and forwards each change and each close-icon tap to an
 * InputListener chosen from PayState.currentStep when the view is built. onCreateView wires the
 * close icon and the grid view to this fragment. It picks ShortPayPwdPresenter for steps 1 and 802
 * and PayDialogCallback for any other step, then fills the description and raises the keyboard.
 * onPasswordChanged stores the latest text in inputValue before notifying the listener, and the
 * close icon's click calls listener.onConfirm.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.PayDialogCallback;
import com.netease.epay.sdk.addcard.ShortPayPwdPresenter;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.view.gridpwd.OnPasswordChangedListener;

/**
 * 设置短密码的输入框：支付（第1、802步）后交给 ShortPayPwdPresenter 设置，其他流程交给 PayDialogCallback；
 * 关闭即跳过。
 */
public class InputDialogFragment extends RiskDialogFragment implements OnPasswordChangedListener, View.OnClickListener {

    /**
     * Assigned in onCreateView and null until then, so the click and change callbacks rely on the
     * view having been built first.
     */
    InputListener listener;
    String inputValue;

    public static InputDialogFragment newInstance(boolean showForgetShortyText) {
        InputDialogFragment fragment = new InputDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("showForgetShortyText", showForgetShortyText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPasswordChanged(String password) {
        inputValue = password;
        listener.onInput(password);
    }

    @Override
    public void onClick(View v) {
        listener.onConfirm();
    }

    /**
     * The prompt shows only while inputValue is null. On a first build nothing has been typed yet,
     * so the prompt appears.
     */
    void updateView(View view) {
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_setshorty_desc)).setText(
                    inputValue == null ? "设置6位数字短密码，用于快捷支付" : "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_set_shorty, null);
        view.findViewById(R.id.iv_frag_close_c).setOnClickListener(this);
        GridPasswordView pwdView = (GridPasswordView) view.findViewById(R.id.et_setshorty_pwd);
        pwdView.setOnPasswordChangedListener(this);
        // The step is read once per view build, so a later step change does not swap the listener.
        if (PayState.currentStep == 1 || PayState.currentStep == 802) {
            listener = new ShortPayPwdPresenter(this);
        } else {
            listener = new PayDialogCallback(this);
        }
        updateView(view);
        showKeyboardDelayed(pwdView);
        return view;
    }
}
