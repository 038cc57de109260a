/*
 * Single-message dialog: newInstance stores the text in the arguments, onCreateView shows it, and
 * the one button dismisses the dialog.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.epay.sdk.R;

/**
 * 仅消息提示
 */
public class OnlyMessageFragment extends RiskDialogFragment implements View.OnClickListener {

    public static OnlyMessageFragment newInstance(String msg) {
        OnlyMessageFragment fragment = new OnlyMessageFragment();
        Bundle args = new Bundle();
        args.putString("sdk_WarmingFragment_msg", msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered with this listener, so any click here closes the
        // dialog.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_onlymsg, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_onlymsg_msg);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_onlymsg_confirm_c);
        btnConfirm.setOnClickListener(OnlyMessageFragment.this);
        // getArguments is not null-checked, so the fragment must be created through newInstance.
        String msg = getArguments().getString("sdk_WarmingFragment_msg");
        tvMsg.setText(msg);
        return view;
    }


}
