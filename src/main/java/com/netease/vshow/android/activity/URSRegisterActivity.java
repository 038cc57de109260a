/*
 * Account registration screen protected by a captcha image. onCreate lays out the form and at once
 * requests a captcha through DeviceCodeTask, using the device id; tapping the image requests a new
 * one. register checks the form locally, including the typed code against verifyCode. It then
 * hands the username, a password processed by SecurityUtil.encryptPassword, the code and the
 * device id to RegisterTask. The clause link opens ClauseDialog, and the phone link switches to
 * PhoneRegisterActivity.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.ClauseDialog;
import com.netease.vshow.android.utils.SecurityUtil;

public class URSRegisterActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText usernameInput;
    private EditText passwordInput;
    private EditText verifyCodeInput;
    
    private TextView phoneRegisterLink;
    private Button closeButton;
    ImageView verifyCodeImage;
    private Button registerButton;
    private CheckBox agreeCheckBox;
    private TextView clauseLink;

    /**
     * Expected captcha text, compared case-insensitively in register. While it is null, every
     * attempt is rejected as a wrong code.
     */
    String verifyCode;

    String username;
    String password;
    
    private void initViews() {
        phoneRegisterLink = (TextView) findViewById(R.id.phone_register_link);
        closeButton = (Button) findViewById(R.id.btn_close);
        verifyCodeImage = (ImageView) findViewById(R.id.verify_code_image);
        registerButton = (Button) findViewById(R.id.register_button);
        usernameInput = (EditText) findViewById(R.id.username_input_register);
        passwordInput = (EditText) findViewById(R.id.password_input_register);
        verifyCodeInput = (EditText) findViewById(R.id.verify_code_input);
        agreeCheckBox = (CheckBox) findViewById(R.id.register_clause);
        clauseLink = (TextView) findViewById(R.id.register_clause_link);

        // The clause link text is built from three spans: grey opening text, the clause name in
        // red-orange, and a grey closing bracket. The whole TextView handles clicks, not just the
        // coloured part.
        SpannableString spanableInfo1 = new SpannableString("我同意《");
        spanableInfo1.setSpan(new ForegroundColorSpan(Color.rgb(136, 136, 136)), 0, spanableInfo1.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spanableInfo2 = new SpannableString("服务条款");
        spanableInfo2.setSpan(new ForegroundColorSpan(Color.rgb(253, 53, 1)), 0, spanableInfo2.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spanableInfo3 = new SpannableString("》");
        spanableInfo3.setSpan(new ForegroundColorSpan(Color.rgb(136, 136, 136)), 0, spanableInfo3.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(spanableInfo1);
        sb.append(spanableInfo2);
        sb.append(spanableInfo3);

        clauseLink.setText(sb);

        phoneRegisterLink.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        verifyCodeImage.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        clauseLink.setOnClickListener(this);
    }

    private void requestVerifyCode() {
        // DeviceCodeTask gets two arguments: the endpoint and the device id read from
        // TelephonyManager.
        DeviceCodeTask deviceCodeTask = new DeviceCodeTask(this);
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        deviceCodeTask.execute(new String[]{"http://www.videolive.example/spe-data/api/fastRegPassport/getVerifyCode2.htm", deviceId});
    }

    private void register() {

        // Checks run in order and stop at the first failure, each with a short toast: empty
        // username or password, empty code, code mismatch, then an unchecked clause box. For
        // example, a typed AbC5 matches a stored abc5 because both sides are lower-cased.
        username = usernameInput.getText().toString();
        password = passwordInput.getText().toString();
        String verifycode = verifyCodeInput.getText().toString();
        if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if(TextUtils.isEmpty(verifycode)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if(verifyCode == null || !verifycode.toLowerCase().equals(verifyCode.toLowerCase())) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        } else if (!agreeCheckBox.isChecked()) {
            Toast.makeText(this, "未同意服务条款", Toast.LENGTH_SHORT).show();
            return;
        }
        // The task gets the SecurityUtil result of username and password instead of the raw
        // password field.
        String postPassword = SecurityUtil.encryptPassword(username, password);
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        RegisterTask task = new RegisterTask(this);
        // RegisterTask receives, in this order: endpoint, username, processed password, the code
        // as typed, and the device id.
        task.execute(new String[]{"http://www.videolive.example/spe-data/api/fastRegPassport/register2.htm", username, postPassword, verifycode, deviceId});
    }

    private void showClauseDialog() {
        // The dialog is added as a fragment through commitAllowingStateLoss. This avoids an
        // exception when state has already been saved, but the add may then be lost if the
        // activity is restored.
        FragmentManager mFragmentManager = getSupportFragmentManager(); 
        ClauseDialog clauseDialog = new ClauseDialog();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();  
        mFragmentTransaction.add(clauseDialog, "RegisterClauseDialogFragment");  
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.phone_register_link:
            // This activity finishes before the phone registration screen starts, so it is not
            // left on the back stack.
            finish();
            startActivity(new Intent(this, PhoneRegisterActivity.class));
            break;
        case R.id.btn_close:
            finish();
            break;
        case R.id.verify_code_image:
            requestVerifyCode();
            break;
        case R.id.register_button:
            register();
            break;
        case R.id.register_clause_link:
            showClauseDialog();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title removal must be requested before the parent onCreate and before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_urs_register);
        initViews();
        // A captcha is fetched as soon as the form is ready, so a code is on screen before the
        // first submit.
        requestVerifyCode();
    }
}
