/*
 * Reads the card number, bank and optional account name from the launching intent and shows the
 * form. For credit cards it also queries query_card_info.htm before the user submits. The Next
 * button runs checkInput, disables itself and hands off to the AddCardSecondPresenter held as
 * callback, which also receives AmountEvent risk events. Other classes read the form through
 * InputForm and toggle the credit views and the Next button through the public methods. onDestroy
 * detaches the pending card-info listener so that a late reply is not delivered.
 */
package com.netease.epay.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.AddCardSecondPresenter;
import com.netease.epay.sdk.addcard.RiskCheckHost;
import com.netease.epay.sdk.event.AmountEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.util.ToastUtil;

/**
 * 添加银行卡第二步：填写持卡人姓名、身份证号、银行预留手机号，信用卡另填有效期和 CVV2
 */
public class AddCardSecondActivity extends BaseActivity implements View.OnClickListener {

    public boolean isCredit;
    public String bankId, bankName;
    String cardNo, accountName;

    /**
     * 信用卡有效期，yyyyMM
     */
    String expiryDate;
    TextView expiryView;
    /**
     * Stays false unless it is set elsewhere, so the CVV2 length check is skipped until then.
     */
    public boolean needCvv2;

    RiskCheckHost callback;

    private EditText nameEdit, idNumberEdit, phoneEdit, cvvEdit;
    private View creditViews, cvvRow;
    private CheckBox agreeBox;
    private Button nextButton;
    private BaseRequest cvvRequest;

    /**
     * 表单：0 姓名，1 身份证号，2 手机号，3 卡号，4 银行名，5 有效期，6 银行 id，7 CVV2
     */
    public class InputForm {
        public String getValue(int index) {
            // The name is trimmed, and the id and phone lose every space, so a phone typed in
            // spaced groups still checks as eleven digits. Any index outside 0 to 7 returns null.
            switch (index) {
                case 0:
                    return nameEdit.getText().toString().trim();
                case 1:
                    return idNumberEdit.getText().toString().replace(" ", "");
                case 2:
                    return phoneEdit.getText().toString().replace(" ", "");
                case 3:
                    // Values 3 to 6 come from the intent or from expiryDate, and can be null when
                    // the intent lacks them or no expiry has been set.
                    return cardNo;
                case 4:
                    return bankName;
                case 5:
                    return expiryDate;
                case 6:
                    return bankId;
                case 7:
                    return cvvEdit.getText().toString().trim();
                default:
                    return null;
            }
        }
    }

    private final InputForm inputForm = new InputForm();

    public InputForm getInputInfo() {
        return inputForm;
    }

    public InputForm getInputForm() {
        return inputForm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isCredit = intent.getBooleanExtra("isCredit", false);
        bankId = intent.getStringExtra("bankId");
        cardNo = intent.getStringExtra("cardNo");
        bankName = intent.getStringExtra("bankName");
        accountName = intent.getStringExtra("accountName");

        initTitleBar(R.layout.epaysdk_actv_addcard_second, "添加银行卡");
        ((TextView) findViewById(R.id.tv_addcreditcard_top_tips)).setText(
                (TextUtils.isEmpty(bankName) ? "" : bankName + "  ") + cardNo);
        ((TextView) findViewById(R.id.tv_addcreditcard_bottom_tips)).setText("请填写银行预留的信息");
        nameEdit = (EditText) findViewById(R.id.et_addcard_name);
        // A non-empty accountName fills the name field and disables it, and showKeyboardWhenReady
        // then focuses the id field instead.
        if (!TextUtils.isEmpty(accountName)) {
            // 实名用户只能绑本人的卡
            nameEdit.setText(accountName);
            nameEdit.setEnabled(false);
        }
        idNumberEdit = (EditText) findViewById(R.id.et_addcard_id_number);
        phoneEdit = (EditText) findViewById(R.id.et_addcard_phone);
        creditViews = findViewById(R.id.ll_addcard_credit);
        cvvRow = findViewById(R.id.ll_addcard_cvv);
        expiryView = (TextView) findViewById(R.id.tv_addcard_expiry);
        expiryView.setOnClickListener(new AddCardSecondDateClickListener(this));
        cvvEdit = (EditText) findViewById(R.id.et_addcard_cvv);
        agreeBox = (CheckBox) findViewById(R.id.cb_addcard_agree_pact);
        // The box starts checked, so checkInput passes the agreement check unless the user unticks
        // it.
        agreeBox.setChecked(true);
        findViewById(R.id.tv_addcard_serv_pact_c).setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_addcard_next_c);
        nextButton.setOnClickListener(this);

        callback = new AddCardSecondPresenter(this);
        // The CVV row starts hidden even for credit cards; it shows only after
        // showCreditViews(true, true) is called.
        showCreditViews(isCredit, false);
        if (isCredit) {
            // 信用卡是否要填 CVV2 由卡的支付网关决定
            showLoading("请稍候");
            // Kept in a field so that onDestroy can detach its listener. BaseRequest checks the
            // listener when the reply arrives, so a reply after destruction is dropped.
            cvvRequest = new BaseRequest(true, true);
            cvvRequest.addParam("cardNo", cardNo);
            cvvRequest.addParam("bankId", bankId);
            cvvRequest.startRequest("query_card_info.htm", new AddCardSecondResponseListener(this));
        }
        showKeyboardWhenReady(nameEdit.isEnabled() ? nameEdit : idNumberEdit);
    }

    public void showCreditViews(boolean credit, boolean withCvv) {
        creditViews.setVisibility(credit ? View.VISIBLE : View.GONE);
        cvvRow.setVisibility(credit && withCvv ? View.VISIBLE : View.GONE);
    }

    public void refreshNextButton() {
        // Enables the button unconditionally, without rechecking the form.
        nextButton.setEnabled(true);
    }

    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /**
     * 表单不完整时提示并返回 false
     */
    private boolean checkInput() {
        String message = null;
        // The checks run in order and only the first failure is shown. Example: an empty name
        // together with a bad phone reports only the name.
        if (inputForm.getValue(0).length() == 0) {
            message = "请输入持卡人姓名";
        } else if (inputForm.getValue(1).length() != 15 && inputForm.getValue(1).length() != 18) {
            message = "请输入正确的身份证号";
        } else if (!inputForm.getValue(2).matches("1\\d{10}")) {
            message = "请输入正确的手机号";
        } else if (isCredit && TextUtils.isEmpty(expiryDate)) {
            message = "请选择信用卡有效期";
        } else if (isCredit && needCvv2 && inputForm.getValue(7).length() != 3) {
            message = "请输入卡背面的3位安全码";
        } else if (!agreeBox.isChecked()) {
            message = "请阅读并同意服务协议";
        }
        if (message != null) {
            ToastUtil.show(this, message);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            if (checkInput()) {
                // Disabled before the presenter call so that a second tap cannot start another
                // check. Only refreshNextButton and setNextEnabled turn it back on.
                setNextEnabled(false);
                callback.checkQuickPaySupport();
            }
        } else if (v.getId() == R.id.tv_addcard_serv_pact_c) {
            startActivity(new Intent(this, ServeCompactActivity.class));
        }
    }

    public void onEvent(AmountEvent event) {
        callback.onRiskEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null for debit cards, where no query was sent.
        if (cvvRequest != null) {
            cvvRequest.removeResponseListener();
        }
    }
}
