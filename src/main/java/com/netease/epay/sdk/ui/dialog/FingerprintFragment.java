/*
 * Fingerprint payment screen whose two controls share one click handler: the use-password text
 * switches to the short-password fragment, and the close icon ends the business. newInstance
 * stores the publicKey in the arguments.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.event.BusinessExitEvent;

import de.greenrobot.event.EventBus;

/**
 * 指纹支付页：带服务端公钥打开；“使用密码”关掉指纹支付，改用短密码页
 */
public class FingerprintFragment extends RiskDialogFragment implements View.OnClickListener {

    public static FingerprintFragment newInstance(String publicKey) {
        FingerprintFragment fragment = new FingerprintFragment();
        Bundle args = new Bundle();
        args.putString("publicKey", publicKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Any view other than tvUsePwd counts as close, so only these two controls may use this
        // listener.
        if (v.getId() == R.id.tvUsePwd) {
            // Clears isRealNameRequired before replacing this screen with the short-password
            // fragment tagged payShorty.
            PayData.isRealNameRequired = false;
            com.netease.epay.sdk.util.SdkUtils.replaceFragment(PayShortyFragment.newInstance(), "payShorty", getActivity());
        } else {
            // Posted on the default EventBus with code -100; subscribers elsewhere end the flow.
            EventBus.getDefault().post(new BusinessExitEvent("-100", "用户手动退出该业务"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_pay_finger, null);
        view.findViewById(R.id.tvUsePwd).setOnClickListener(this);
        view.findViewById(R.id.iv_frag_close_c).setOnClickListener(this);
        return view;
    }
}
