/*
 * Risk dialog that asks for a security-card password. It shows three token labels, an input box
 * and a confirm button, and submits through a RiskCardCallback built in onCreateView. newInstance
 * stores the tokens in the arguments under sdk_risk_card_tokens. resetInput writes new tokens into
 * the labels and clears the input. When the step is 905, the save checkbox is forced on and
 * hidden.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.RiskCardCallback;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.util.ToastUtil;

import java.util.ArrayList;

public class TokenRiskFragment extends RiskVerifyFragment implements View.OnClickListener {

    private TextView[] tokenViews;
    private CheckBox savePswCheck;
    private EditText tokenInput;
    private Button confirmButton;
    private TokenSubmitListener submitListener;

    public static TokenRiskFragment newInstance(ArrayList tokens) {
        TokenRiskFragment f = new TokenRiskFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("sdk_risk_card_tokens", tokens);
        f.setArguments(args);
        return f;
    }

    @Override
    public void resetInput(ArrayList tokens) {
        // Labels are updated only when exactly three tokens arrive. A null list, or one of another
        // size, leaves them unchanged, but the input is cleared either way. Example: a list of two
        // tokens changes no label.
        for (int i = 0; tokens != null && tokens.size() == 3 && i < tokens.size(); i++) {
            tokenViews[i].setText((CharSequence) tokens.get(i));
        }
        tokenInput.setText("");
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button is handled. An empty input shows a toast and nothing is
        // submitted.
        if (view == confirmButton) {
            String token = tokenInput.getText().toString();
            if (TextUtils.isEmpty(token)) {
                ToastUtil.show(getActivity(), "\u5bc6\u4fdd\u5361\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            } else {
                if (submitListener != null) {
                    submitListener.onSubmit(token, savePswCheck.isChecked());
                } else {
                    ToastUtil.show(getActivity(), "\u51fa\u9519\u4e86");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.epaysdk_frag_risk_token, null);
        initTitleBar(v, "\u8bf7\u8f93\u5165\u5bc6\u4fdd\u5361\u5bc6\u7801", true, true, false);

        // Exactly three labels, matching the size check in resetInput.
        tokenViews = new TextView[3];
        tokenViews[0] = (TextView) v.findViewById(R.id.tv_token1);
        tokenViews[1] = (TextView) v.findViewById(R.id.tv_token2);
        tokenViews[2] = (TextView) v.findViewById(R.id.tv_token3);

        savePswCheck = (CheckBox) v.findViewById(R.id.cb_set_psw_token);

        if (PayState.currentStep == 905) {
            savePswCheck.setChecked(true);
            savePswCheck.setVisibility(View.GONE);
        }

        tokenInput = (EditText) v.findViewById(R.id.et_token);
        confirmButton = (Button) v.findViewById(R.id.btn_riskverify_token_c);
        confirmButton.setOnClickListener(this);

        submitListener = new RiskCardCallback(this);
        submitListener.onCancel();

        return v;
    }
}
