/*
 * Collects an SMS verification code and hands it to one of three presenters, chosen by the
 * "AddCard3SmsActivity_biz_mode" extra. Modes 1, 2 and 3 pick SmsBizHandlerOne,
 * BankCardBindPresenter and BindCardController. Any other value shows a toast and finishes. The
 * presenter supplies the page title from the intent, is started once the views are wired, and
 * receives both the typed code and AddCardEvents. In return it calls back into the clear-input
 * methods when verification or binding fails.
 */
package com.netease.epay.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.BankCardBindPresenter;
import com.netease.epay.sdk.addcard.BaseSmsPresenter;
import com.netease.epay.sdk.addcard.BindCardController;
import com.netease.epay.sdk.addcard.SmsBizHandlerOne;
import com.netease.epay.sdk.event.AddCardEvent;
import com.netease.epay.sdk.ui.dialog.ForgetPwdSmsHintDialog;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;

/**
 * 输入短信验证码的页面，和业务的交互由BaseSmsPresenter完成。
 */

public class AddCard3SmsActivity extends BaseActivity implements View.OnClickListener {

    private EditText smsInput;
    Button doneButton;

    /**
     * Stays null only for an unrecognised mode, and onCreate then finishes before any view is set
     * up. The later null checks guard that path.
     */
    BaseSmsPresenter bizHandler = null;

    private TextWatcher smsWatcher = new SmsCodeWatcher(this);


    public void clearSmsInput() {
        smsInput.setText("");
    }

    /**
     * 验证码校验、绑卡或支付失败后清空输入，等用户重新输入
     */
    public void onVerifyFailed() {
        // onVerifyFailed, onBindCardFailed and reset are separate entry points for the presenter,
        // but each of them only empties the field.
        clearSmsInput();
    }

    public void onBindCardFailed() {
        clearSmsInput();
    }

    public void reset() {
        clearSmsInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bizHandler != null)
            bizHandler.onSendCode();
        else
            ToastUtil.show(this, "出错了");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra reads as 0 and goes to the default branch.
        int bizMode = this.getIntent().getIntExtra("AddCard3SmsActivity_biz_mode", 0);

        switch (bizMode) {

            case 1:
                bizHandler = new SmsBizHandlerOne(this);
                break;

            case 2:
                bizHandler = new BankCardBindPresenter(this);
                break;

            case 3:
                bizHandler  = new BindCardController(this);
                break;


            default:
                ToastUtil.show(this, "出错了");
        }

        // Returning here skips initTitleBar, so no layout or view lookups happen for an unknown
        // mode.
        if(bizHandler == null) {
            finish();
            return;
        }

        // The title text comes from the presenter's extractResult applied to the launching intent.
        initTitleBar(R.layout.epaysdk_actv_addcard_sms, bizHandler.extractResult(getIntent()));

        smsInput = (EditText) findViewById(R.id.et_input_sms);
        smsInput.setHint(Html.fromHtml("<small>请输入短信验证码<small>"));
        smsInput.addTextChangedListener(smsWatcher);

        //done按钮
        doneButton = (Button) findViewById(R.id.btn_addcardsms_done_c);
        doneButton.setOnClickListener(this);
        // The button starts disabled, and nothing in this class turns it back on directly.
        doneButton.setEnabled(false);

        TextView noSmsHint = (TextView) findViewById(R.id.tv_addcardsms_no_sms_info_c);
        noSmsHint.setOnClickListener(this);

        showKeyboardWhenReady(smsInput);

        // Started last, so any presenter callback that touches smsInput finds it already bound.
        bizHandler.start();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_addcardsms_no_sms_info_c) {
            ForgetPwdSmsHintDialog.newInstance().
                    show(getSupportFragmentManager(), "sdk_frag_forgetpwdsms_no_sms");

        } else if (v == doneButton) {
            // An empty field is rejected with a toast before the presenter is called.
            if (TextUtils.isEmpty(smsInput.getText().toString())) {
                ToastUtil.show(this, "请输入短信验证码");
                return;
            }
            if (bizHandler != null)
                bizHandler.onSmsInput(smsInput.getText().toString());
            else
                ToastUtil.show(this, "出错了");
        }


    }

    @Override
    public void onEvent(String event) {
        super.onEvent(event);
        // Base handling runs first. "succ_pay_paying" then closes this page.
        if ("succ_pay_paying".equals(event)) {
            SdkUtils.finishPage(AddCard3SmsActivity.this);
        }
    }

    public void onEvent(AddCardEvent event) {
        // The activity does not handle AddCardEvent itself and forwards it unchanged to the
        // presenter.
        if(bizHandler != null)
            bizHandler.onEvent(event);
        else
        ToastUtil.show(this, "出错了");
    }
}
