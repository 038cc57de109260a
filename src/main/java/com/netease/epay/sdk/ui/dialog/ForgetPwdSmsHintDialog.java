/*
 * Static dialog listing three reasons an SMS code may not arrive, with one button that closes it.
 * The hint text is set in code rather than in the layout.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.R;

/**
 * 收不到短信验证码时的说明
 */
public class ForgetPwdSmsHintDialog extends RiskDialogFragment implements View.OnClickListener {

    public static ForgetPwdSmsHintDialog newInstance() {
        return new ForgetPwdSmsHintDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_no_sms, null);
        ((TextView) view.findViewById(R.id.tv_nosms_content)).setText(
                "1.请确认银行预留手机号是否为当前使用的手机号\n2.请检查短信是否被手机安全软件拦截\n3.由于运营商网络原因，可能存在短信延迟，请耐心等待或稍后再试");
        view.findViewById(R.id.btn_nosms_confirm_c).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Closing is the only action; nothing is reported back to the caller.
        dismiss();
    }
}
