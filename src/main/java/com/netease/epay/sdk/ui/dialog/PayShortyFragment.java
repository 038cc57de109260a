/*
 * Short-password payment page. It inflates a grid password view and forwards each password change
 * to a PasswordCallback chosen in onCreateView from PayState.currentStep. Steps 1 and 802 use
 * PayPwdPresenter, step 2 uses QuickPayPresenter and step 3 uses QuickPayPwdCallback. Any other
 * step leaves the callback null: an error toast and log are produced, and later input only toasts.
 * The forgot-password link opens the forgot-password flow.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.PayPwdPresenter;
import com.netease.epay.sdk.addcard.QuickPayPresenter;
import com.netease.epay.sdk.addcard.QuickPayPwdCallback;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.util.LogUtil;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.ToastUtil;
import com.netease.epay.sdk.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.view.gridpwd.OnPasswordChangedListener;

public class PayShortyFragment extends PageContainer implements OnPasswordChangedListener {

    private GridPasswordView et;

    private PasswordCallback passwordCallback;

    public static PayShortyFragment newInstance() {
        return new PayShortyFragment();
    }

    /**
     * Depends on et, which is assigned in onCreateView, so it must be called only after the view
     * is created.
     */
    @Override
    public void clearPassword() {
        et.clearPassword();
    }

    @Override
    public void onPasswordChanged(String passwordString) {
        // A null callback means onCreateView met an unsupported step, so input is answered with an
        // error toast instead.
        if (passwordCallback != null) {
            passwordCallback.onPasswordEntered(passwordString);
        } else {
            ToastUtil.show(getActivity(), "出错了");
        }
    }

    @Override
    public void onClick(View v) {
        // The base container handles its own clicks first; this page adds only the forgot-password
        // link.
        super.onClick(v);
        if (v.getId() == R.id.tvForgetPwd) {
            NavigationUtil.startForgetPwd(getActivity(), false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_payshorty, null);
        pageType = PageType.PAY_SHORTY;
        initView(view);
        et = (GridPasswordView) view.findViewById(R.id.et_payshorty_pwd);
        et.setOnPasswordChangedListener(this);

        // Registers the input area with the base container; it is set after initView(view) has run
        // on the inflated layout.
        setInputView(view.findViewById(R.id.inputView));
        view.findViewById(R.id.tvForgetPwd).setOnClickListener(this);

        // The callback is chosen once per view creation from the step current at that moment; a
        // later change of step does not swap it.
        if (PayState.currentStep == 1 ||
                PayState.currentStep == 802) {
            passwordCallback = new PayPwdPresenter(this);
        } else if (PayState.currentStep == 2) {
            passwordCallback = new QuickPayPresenter(this);
        } else if (PayState.currentStep == 3) {
            passwordCallback = new QuickPayPwdCallback(this);
        } else {
            ToastUtil.show(getActivity(), "出错了");
            LogUtil.e("PayShortyFragment未找到支持的模式，当前模式:" + PayState.currentStep);
        }
        return view;
    }
}
