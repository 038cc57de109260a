/*
 * Drives a two-step phone registration screen: it loads a captcha on creation, validates the phone
 * number and captcha locally, asks the server to send an SMS code, then posts the SMS code and
 * encrypted password to complete registration. onClick is the single dispatcher for every button,
 * and network replies go to separate handler classes that receive this activity. The verifyCode
 * field is the state shared with those handlers, and the Timer lives for the whole activity and is
 * cancelled in onDestroy.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.ClauseDialog;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.ChannelUtil;
import com.netease.vshow.android.utils.SecurityUtil;
import com.netease.vshow.android.utils.SystemUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneRegisterActivity extends BaseFragmentActivity implements View.OnClickListener {
    EditText phoneInput, imageCodeInput;
    private EditText smsCodeInput, passwordInput;
    ImageView captchaImage;
    Button nextButton;
    private Button registerButton, getCodeButton;
    private CheckBox clauseCheckBox;
    private TextView clauseText;
    /**
     * Expected captcha answer; step one compares the typed code against it case-insensitively, so
     * while it is null or empty no step-one request is sent.
     */
    String verifyCode;
    /**
     * Final and created with the activity, so the null check in onDestroy never fails; cancelling
     * it there stops any scheduled tasks.
     */
    final Timer timer = new Timer();
    TimerTask countdownTask;
    int remainingSeconds;

    /**
     * Binds every widget and listener and must run after setContentView, or each findViewById
     * returns null.
     */
    private void initViews() {
        this.nextButton = (Button) this.findViewById(R.id.phone_next_button);
        this.phoneInput = (EditText) this.findViewById(R.id.phone_number);
        this.registerButton = (Button) this.findViewById(R.id.register_register_button);
        this.smsCodeInput = (EditText) this.findViewById(R.id.phone_sms_code);
        this.passwordInput = (EditText) this.findViewById(R.id.register_password);
        this.clauseCheckBox = (CheckBox) this.findViewById(R.id.clause_check_box);
        this.clauseText = (TextView) this.findViewById(R.id.clause_text);
        this.imageCodeInput = (EditText) this.findViewById(R.id.phone_image_code);
        this.captchaImage = (ImageView) this.findViewById(R.id.captcha_image);
        this.getCodeButton = (Button) this.findViewById(R.id.get_code_button);
        getCodeButton.setOnClickListener(this);
        String approveTrans = this.getResources().getString(R.string.approve_trans);
        // The clause line is gray text plus an opening bracket, then the provider name in
        // red-orange, then a gray closing bracket; each span covers exactly its own piece because
        // it runs from 0 to that piece's length.
        SpannableString str1 = new SpannableString(approveTrans + "《");
        str1.setSpan(new ForegroundColorSpan(Color.rgb(136, 136, 136)), 0, str1.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String provider = this.getResources().getString(R.string.entertainment_provider_trans);
        SpannableString str2 = new SpannableString(provider);
        str2.setSpan(new ForegroundColorSpan(Color.rgb(253, 53, 1)), 0, str2.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString str3 = new SpannableString("》");
        str3.setSpan(new ForegroundColorSpan(Color.rgb(136, 136, 136)), 0, str3.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str1);
        ssb.append(str2);
        ssb.append(str3);
        this.clauseText.setText(ssb);
        this.nextButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.clauseText.setOnClickListener(this);
        // Watchers receive the activity so they can reach its package-visible fields.
        phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
        imageCodeInput.addTextChangedListener(new CaptchaWatcher(this));
    }

    /**
     * The phone must be 11 digits: a 1, then 3, 5 or 8, then nine more digits, so 13812345678
     * passes and 17012345678 shows the format error. An empty or wrong captcha gives no feedback
     * and sends nothing.
     */
    private void checkPhoneAndCode() {
        String phone = this.phoneInput.getText().toString();
        String code = this.imageCodeInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {

            Toast.makeText(this, this.getResources().getString(R.string.phonenumber_empty), Toast.LENGTH_LONG).show();

        } else if (!phone.matches("[1][358]\\d{9}")) {

            Toast.makeText(this, this.getResources().getString(R.string.phonenumber_error), Toast.LENGTH_LONG).show();

        } else if (!TextUtils.isEmpty(code) && code.equalsIgnoreCase(this.verifyCode)) {
            // Device id, captcha and phone go together so the server can tie this captcha to the
            // SMS request.
            RequestParams params = new RequestParams();
            params.put("device_id", SystemUtil.getDeviceId3((Context) this));
            params.put("code", code);
            params.put("mobile", phone);
            ApiClient.postArray("http://www.liveshow.example/spe-data/api/phoneRegister/newRegMobAccountStep1.htm", params, new SmsCodeResponseHandler(this));
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: phone empty, phone format,
     * SMS code empty, password empty, then the clause box unchecked.
     */
    private void submitRegistration() {
        String phone = this.phoneInput.getText().toString();
        String smsCode = this.smsCodeInput.getText().toString();
        String password = this.passwordInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {

            Toast.makeText(this, this.getResources().getString(R.string.phonenumber_empty_trans), Toast.LENGTH_LONG).show();

        } else if (!phone.matches("[1][358]\\d{9}")) {

            Toast.makeText(this, this.getResources().getString(R.string.phonenumber_error_trans), Toast.LENGTH_LONG).show();

        } else if (TextUtils.isEmpty(smsCode)) {

            Toast.makeText(this, this.getResources().getString(R.string.sms_code_empty_trans), Toast.LENGTH_LONG).show();

        } else if (TextUtils.isEmpty(password)) {

            Toast.makeText(this, this.getResources().getString(R.string.password_empty), Toast.LENGTH_LONG).show();

        } else if (!clauseCheckBox.isChecked()) {

            Toast.makeText(this, this.getResources().getString(R.string.toast_argument), Toast.LENGTH_SHORT).show();

        } else {
            // The password is encrypted with the phone number also passed in, so the server must
            // use the same phone to decrypt it.
            String eapassword = SecurityUtil.desEncrypt(phone, password);
            RequestParams params = new RequestParams();
            params.put("mobile", phone);
            params.put("smscode", smsCode);
            params.put("password", eapassword);
            params.add("distChannel", ChannelUtil.resolveChannel(this));
            params.put("test", "0");
            // The handler keeps the phone number for use when the reply arrives.
            ApiClient.postArray("https://www.liveshow.example/spe-data/api/phoneRegister/newRegMobAccountStep2.htm", params, new RegisterResponseHandler(this, phone));
        }
    }

    private void showClauseDialog() {
        FragmentManager fm = this.getSupportFragmentManager();
        ClauseDialog dialog = new ClauseDialog();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, "RegisterClauseDialogFragment");
        // Committing while allowing state loss avoids an exception if the activity has already
        // saved its state, but then the dialog may not reappear after a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Sends the application context's device id so the captcha the server returns matches the id
     * used in step one.
     */
    final void requestVerifyCode() {
        RequestParams params = new RequestParams();
        params.add("device_id", SystemUtil.getDeviceId3(this.getApplicationContext()));
        ApiClient.postArray("http://www.liveshow.example/spe-data/api/phoneRegister/getVerifyCode.htm", params, new CaptchaResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_back:
                this.finish();
                break;

            case R.id.phone_next_button:
                this.checkPhoneAndCode();
                break;

            case R.id.register_register_button:
                this.submitRegistration();
                break;

            case R.id.clause_text:
                this.showClauseDialog();
                break;

            case R.id.get_code_button:
                // The old answer is cleared first so it is not checked against the new captcha.
                imageCodeInput.setText("");
                this.requestVerifyCode();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_register_layout);
        initViews();
        requestVerifyCode();
        // The entrance extra is optional; each suffix maps to one tracking label, and a missing or
        // unmatched value tracks nothing.
        String entrance = this.getIntent().getStringExtra("register_entrance");
        if (entrance != null) {
            if (entrance.endsWith("home_register")
                    ) {
                DATracker.getInstance().trackEvent(entrance, "登录/注册", "登录页来源 签到来源");
            } else if (entrance.endsWith("discover_register")
                    ) {
                DATracker.getInstance().trackEvent(entrance, "登录/注册", "登录页来源 发现来源");
            } else if (entrance.endsWith("mine_register")
                    ) {
                DATracker.getInstance().trackEvent(entrance, "登录/注册", "登录页来源 我来源");
            } else if (entrance.endsWith("live_register")
                    ) {
                DATracker.getInstance().trackEvent(entrance, "登录/注册", "登录页来源 直播间来源");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer thread from firing after the activity is gone.
        if (this.timer != null) {
            this.timer.cancel();
        }
    }
}
