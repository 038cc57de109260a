/*
 * Long payment password page built on PageContainer. onCreateView inflates the layout, hooks the
 * close icon and pay button, and raises the keyboard on the password field. It picks
 * WithdrawPwdCallback at step 3, and otherwise an inline listener that submits an order with
 * challengeType paypwd. When the pay button is tapped, non-empty text is encoded with
 * PasswordEncoder before reaching the listener, so listeners see only encoded text.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.WithdrawPwdCallback;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.net.DeviceResponse;
import com.netease.epay.sdk.util.PasswordEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码（长密码）页：提现（第3步）交给 WithdrawPwdCallback，支付时按订单提交
 */
public class PayPwdFragment extends PageContainer {

    private EditText pwdInput;
    private PayPwdListener listener;

    public static PayPwdFragment newInstance() {
        return new PayPwdFragment();
    }

    @Override
    public void clearPassword() {
        // Also run by the inherited submit reply, so the field is wiped once a reply arrives.
        if (pwdInput != null) {
            pwdInput.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // super handles the close icon by posting the exit event. The pay-button check below then
        // runs for every click.
        super.onClick(v);
        if (v.getId() == R.id.btn_paymethod_pay_c) {
            String pwd = pwdInput.getText().toString();
            if (!TextUtils.isEmpty(pwd)) {
                listener.onPasswordEntered(new PasswordEncoder().encode(pwd));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_paypwd, null);
        pageType = PageType.PAY_PWD;
        initView(view);
        pwdInput = (EditText) view.findViewById(R.id.et_paypwd_input_pwd);
        setInputView(pwdInput);
        view.findViewById(R.id.btn_paymethod_pay_c).setOnClickListener(this);
        // Steps other than 3, including charge step 2, use the inline listener, and its submit
        // still picks the endpoint by step.
        if (PayState.currentStep == 3) {
            listener = new WithdrawPwdCallback(this);
        } else {
            listener = new PayPwdListener() {
                @Override
                public void onPasswordEntered(String pwd) {
                    JSONObject json = new JSONObject();
                    try {
                        if (PayState.selectedCardIndex >= 0) {
                            json.put("quickPayId", BankCard.getCardId(PayState.selectedCardIndex));
                        }
                        json.put("challengeType", "paypwd");
                        json.put("payPwd", pwd);
                        // Alongside the encoded long password, the order always carries a
                        // short-password factor from DeviceResponse and hasShortPwd false.
                        json.put("shortPwdEncodeFactor", DeviceResponse.buildShortPwdFactor());
                        json.put("hasShortPwd", false);
                        json.put("bizType", "order");
                        submit(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return view;
    }
}
