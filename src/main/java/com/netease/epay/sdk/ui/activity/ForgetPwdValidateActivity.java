/*
 * Collects the cardholder name, full card number, ID number and phone for one already-bound card,
 * checks them on the device, and sends them to send_validate_quickPay_authcode.htm so an SMS code
 * is sent. onCreate rebuilds a BankCard from intent extras and, for credit cards, first calls
 * query_card_info.htm. onDateSet fills expiryDate, which onClick requires for credit cards. Only
 * the latest request is kept in request, and onDestroy detaches its listener so no response
 * reaches a finished screen.
 */
package com.netease.epay.sdk.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.util.ToastUtil;
import com.netease.epay.sdk.view.ContentWithSpaceEditText;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 找回/设置支付密码：重新填写所选银行卡的完整卡号、持卡人身份证号和预留手机号，通过后发短信验证码
 */
public class ForgetPwdValidateActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Expiry as yyyyMM, sent as validDate; it stays null until a date is picked, which blocks
     * submitting a credit card.
     */
    String expiryDate;
    TextView expiryView;
    /**
     * Only read in this class; together with isCredit it decides whether the CVV row shows and
     * whether cvv2 is sent, and it starts false.
     */
    boolean needCvv2;
    boolean cvvVisible;
    Button nextButton;
    String userName;
    ContentWithSpaceEditText cardNumEdit;
    ContentWithSpaceEditText idNumberEdit;
    EditText phoneEdit;
    /**
     * Built from intent extras rather than a shared card list; the checks here use only its cardId
     * and the digits taken from cardLabel.
     */
    BankCard bankCard;

    private boolean isCredit;
    private EditText nameEdit, cvvEdit;
    private View creditViews, cvvRow;
    /**
     * Holds whichever request started last, either the card-info query or the submit, so onDestroy
     * can detach its listener.
     */
    private BaseRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isCredit = intent.getBooleanExtra("isCredit", false);
        String cardLabel = intent.getStringExtra("cardLabel");
        JSONObject cardJson = new JSONObject();
        try {
            cardJson.put("cardId", intent.getStringExtra("cardId"));
            cardJson.put("bankCode", intent.getStringExtra("bankCode"));
            cardJson.put("bankName", intent.getStringExtra("cardName"));
            cardJson.put("cardType", isCredit ? "credit" : "debit");
            // Keeps only the digits of the label, e.g. "储蓄卡 尾号1234" becomes "1234"; a null label
            // gives an empty tail.
            cardJson.put("cardNoTail", cardLabel == null ? "" : cardLabel.replaceAll("\\D", ""));
        } catch (JSONException e) {
            // The error is only printed, so the card is still built from whatever keys were put
            // before the failure.
            e.printStackTrace();
        }
        bankCard = new BankCard(cardJson);

        initTitleBar(R.layout.epaysdk_actv_forget_pwd_validate, "验证银行卡");
        ((TextView) findViewById(R.id.tv_forgetpwdvali_card_info_x)).setText("请填写以下银行卡的信息");
        ((TextView) findViewById(R.id.tv_forgetpwdvali_card_info)).setText(
                intent.getStringExtra("cardName") + " " + (cardLabel == null ? "" : cardLabel));
        nameEdit = (EditText) findViewById(R.id.et_forgetpwdvali_name);
        cardNumEdit = (ContentWithSpaceEditText) findViewById(R.id.et_forgetpwdvali_card_num);
        idNumberEdit = (ContentWithSpaceEditText) findViewById(R.id.et_forgetpwdvali_id_number);
        phoneEdit = (EditText) findViewById(R.id.et_forgetpwdvali_phone);
        creditViews = findViewById(R.id.ll_forgetpwdvali_credit);
        cvvRow = findViewById(R.id.ll_forgetpwdvali_cvv);
        expiryView = (TextView) findViewById(R.id.tv_forgetpwdvali_expiry);
        expiryView.setOnClickListener(new ForgetPwdValidateDateClickListener(this));
        cvvEdit = (EditText) findViewById(R.id.et_forgetpwdvali_cvv);
        nextButton = (Button) findViewById(R.id.btn_forgetpwdvali_next_c);
        nextButton.setOnClickListener(this);
        // Run before the query so a debit card never shows the credit section and a credit card
        // starts with the CVV row hidden.
        updateCvvViews();
        // Credit cards ask the server about the card before input, with a loading state until the
        // listener answers.
        if (isCredit) {
            showLoading("请稍候");
            request = new BaseRequest(true, true);
            request.addParam("cardId", bankCard.cardId);
            request.startRequest("query_card_info.htm", new ForgetPwdValidateResponseListener(this));
        }
        showKeyboardWhenReady(nameEdit);
    }

    /**
     * Recomputes cvvVisible and applies both visibilities; onClick also reads cvvVisible to decide
     * on cvv2, so call this again whenever needCvv2 changes.
     */
    final void updateCvvViews() {
        cvvVisible = isCredit && needCvv2;
        creditViews.setVisibility(isCredit ? View.VISIBLE : View.GONE);
        cvvRow.setVisibility(cvvVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Day is forced to 1 so only year and month count; monthOfYear is 0-based as Calendar
        // expects, e.g. (2030, 0, 15) shows 01/30 and stores 203001.
        calendar.set(year, monthOfYear, 1);
        expiryView.setText(new SimpleDateFormat("MM/yy").format(calendar.getTime()));
        expiryDate = new SimpleDateFormat("yyyyMM").format(calendar.getTime());
    }

    @Override
    public void onClick(View v) {
        // The activity listens only for the next button; any other view is ignored.
        if (v != nextButton) {
            return;
        }
        userName = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // Spaces are stripped so digit grouping in the field does not affect the tail comparison.
        String cardNo = cardNumEdit.getTextWithoutSpace();
        // Checks run in order and only the first failure is shown, so one tap gives one toast.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show(this, "请输入持卡人姓名");
        } else if (cardNumEdit.isInvalid() || !cardNo.endsWith(bankCard.getLastDigits(4))) {
            ToastUtil.show(this, "卡号与所选银行卡不一致");
        } else if (idNumberEdit.isInvalid()) {
            ToastUtil.show(this, "请输入正确的身份证号");
        } else if (!phone.matches("1\\d{10}")) {
            ToastUtil.show(this, "请输入正确的手机号");
        } else if (isCredit && TextUtils.isEmpty(expiryDate)) {
            ToastUtil.show(this, "请选择信用卡有效期");
        } else {
            // Disabled before sending so a second tap cannot start another request; nothing in
            // this class enables it again.
            nextButton.setEnabled(false);
            showLoading("请稍候");
            // Replaces any earlier request, so onDestroy detaches only this one.
            request = new BaseRequest(true, true);
            request.addParam("cardId", bankCard.cardId);
            request.addParam("cardNo", cardNo);
            request.addParam("accountName", userName);
            request.addParam("certNo", idNumberEdit.getTextWithoutSpace());
            request.addParam("certType", "01");
            request.addParam("mobilePhone", phone);
            if (isCredit) {
                request.addParam("validDate", expiryDate);
                // cvv2 is added only when the row is visible, so it depends on updateCvvViews
                // having run after needCvv2 changed.
                if (cvvVisible) {
                    request.addParam("cvv2", cvvEdit.getText().toString().trim());
                }
            }
            request.startRequest("send_validate_quickPay_authcode.htm", new ForgetPwdSubmitResponseListener(this, this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when a debit card is closed before any submit.
        if (request != null) {
            request.removeResponseListener();
        }
    }
}
