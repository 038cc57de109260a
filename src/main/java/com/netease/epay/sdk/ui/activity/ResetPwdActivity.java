/*
 * Takes the new six-digit payment password twice in one field, then sends it encoded to
 * set_short_pay_pwd.htm together with the quickPayId, attach and authCode intent extras. onClick
 * works as a two-step state machine over firstPwd: null means the first entry is expected,
 * non-null means the confirmation. The response listener receives this activity, and onDestroy
 * detaches it.
 */
package com.netease.epay.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.util.PasswordEncoder;
import com.netease.epay.sdk.util.ToastUtil;

/**
 * 银行卡验证通过后设置新的6位数字支付密码，输入两遍
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 因密码输错被锁而来找回密码：设好后仍以“密码错误次数过多”结束支付
     */
    boolean pwdLocked;

    private EditText pwdEdit;
    private TextView guideView;
    private Button nextButton;
    /**
     * First entry held until confirmed; reset to null on mismatch so both entries must be typed
     * again.
     */
    private String firstPwd;
    private BaseRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pwdLocked = getIntent().getBooleanExtra("forget_psw_lock", false);
        initTitleBar(R.layout.epaysdk_actv_reset_pwd, "设置支付密码");
        guideView = (TextView) findViewById(R.id.tv_actvresetpwd_top_guide_x);
        guideView.setText("请设置6位数字支付密码");
        pwdEdit = (EditText) findViewById(R.id.et_setshorty_pwd);
        nextButton = (Button) findViewById(R.id.btn_actvresetpwd_next_c);
        nextButton.setOnClickListener(this);
        showKeyboardWhenReady(pwdEdit);
    }

    @Override
    public void onClick(View v) {
        String pwd = pwdEdit.getText().toString();
        // Exactly six digits, e.g. 123456 passes while 12345 or 12a456 fail; a bad entry keeps the
        // current step.
        if (!pwd.matches("\\d{6}")) {
            ToastUtil.show(this, "支付密码须为6位数字");
            return;
        }
        if (firstPwd == null) {
            firstPwd = pwd;
            pwdEdit.setText("");
            guideView.setText("请再次输入支付密码");
            return;
        }
        // A mismatch restarts from the first entry rather than asking only for the confirmation
        // again.
        if (!firstPwd.equals(pwd)) {
            firstPwd = null;
            pwdEdit.setText("");
            guideView.setText("两次输入的密码不一致，请重新设置");
            return;
        }
        Intent intent = getIntent();
        showLoading("设置密码中");
        request = new BaseRequest(true, true);
        request.addParam("quickPayId", intent.getStringExtra("quickPayId"));
        request.addParam("attach", intent.getStringExtra("attach"));
        request.addParam("authCode", intent.getStringExtra("authCode"));
        // Only the encoded form of the password goes into the request.
        request.addParam("shortPwd", new PasswordEncoder().encodeShortPwd(pwd));
        request.startRequest("set_short_pay_pwd.htm", new ResetPwdResponseListener(this, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the screen closes before a password was confirmed.
        if (request != null) {
            request.removeResponseListener();
        }
    }
}
