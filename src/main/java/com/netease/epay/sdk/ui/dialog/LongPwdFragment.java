/*
 * Long-password variant of the check dialog. The user types into an EditText, the watcher toggles
 * the tips link and a clear icon, and the confirm button encodes the text with encodeLongPwd and
 * hands it to validatePwd. The tips link opens another screen through NavigationUtil.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.PasswordEncoder;
import com.netease.epay.sdk.util.ToastUtil;

public class LongPwdFragment extends CheckPwdBaseFragment implements View.OnClickListener {

    private Button confirmButton;
    EditText pwdInput;
    TextView tipsView;

    /**
     * The watcher reads pwdInput and tipsView, which are only assigned in onCreateView.
     */
    TextWatcher watcher = new PwdTextWatcher(this);

    @Override
    int getLayoutId() {
        return R.layout.epaysdk_frag_wlaat_check_longpwd;
    }

    @Override
    void clearInput() {
        pwdInput.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            String pwd = pwdInput.getText().toString();
            // Empty input is rejected with a toast, and no request is sent.
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast(getActivity(), "支付密码不能为空");
                return;
            }
            PasswordEncoder passwordEncoder = new PasswordEncoder();
            validatePwd(passwordEncoder.encodeLongPwd(pwd));
            return;
        }

        int id = v.getId();
        if (id == R.id.tvTips) {
            NavigationUtil.navigate(getActivity(), false);
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId and wires the title and close views,
        // so the widgets below are looked up in that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        confirmButton = (Button) view.findViewById(R.id.btn_paymethod_pay_c);
        confirmButton.setText("确 定");
        confirmButton.setOnClickListener(LongPwdFragment.this);

        pwdInput = (EditText) view.findViewById(R.id.et_paypwd_input_pwd);
        pwdInput.addTextChangedListener(watcher);

        tipsView = (TextView) view.findViewById(R.id.tvTips);
        view.findViewById(R.id.tvTips).setOnClickListener(this);

        return view;
    }

}
