/*
 * Card-number entry screen whose behaviour depends on PayState.currentStep. Step 902, 903 and 803
 * select ForgetPasswordPresenter, SetPayPwdPresenter and AddCardFirstPresenter, and any other step
 * selects ExitConfirmAddCardPresenter. onCreate sets no content view; the views exist only after
 * showAddCardView runs, so setNextEnabled, showSupportBankInfo, setCardNumHint and onClick depend
 * on that call first. Tapping next validates the number, disables the button and passes the digits
 * without spaces to flow.showError. Back is routed to flow.hideLoading.
 */
package com.netease.epay.sdk.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.AddCardFirstPresenter;
import com.netease.epay.sdk.addcard.ExitConfirmAddCardPresenter;
import com.netease.epay.sdk.addcard.ForgetPasswordPresenter;
import com.netease.epay.sdk.addcard.SetPayPwdPresenter;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.net.BankListResponse;
import com.netease.epay.sdk.ui.dialog.TitleMsgDialogFragment;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;
import com.netease.epay.sdk.view.ContentWithSpaceEditText;

/**
 * 用于输入银行卡卡号
 */
public class AddCardFirstActivity extends BaseActivity implements View.OnClickListener {

    ContentWithSpaceEditText cardNumEdit;

    TextView nameInfoView;
    TextView nameView;

    TextView topGuideView;

    Button nextButton;

    TextView supportBankInfosView;
    TextView supportBankTipView;
    private ImageView bankCardShotView;
    private View dividerView;

    private ImageView nameTipsIcon;

    /**
     * Assigned once in onCreate and non-null from then on. back and onClick still check it.
     */
    private ActivityCallback flow;

    private Bitmap cardBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Other steps, for example 0 or -1, fall through to ExitConfirmAddCardPresenter.
        if (PayState.currentStep == 902) {
            flow = new ForgetPasswordPresenter(this);
        } else if(PayState.currentStep == 903) {
            flow = new SetPayPwdPresenter(this);
        } else if(PayState.currentStep == 803) {
            flow = new AddCardFirstPresenter(this);
        } else {
            flow = new ExitConfirmAddCardPresenter(this);
        }

        // Only the flow is started here; no layout has been inflated yet.
        flow.showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(cardBitmap != null && !cardBitmap.isRecycled())
            cardBitmap.recycle();
    }

    /**
     * Inflates the layout and binds every view field. isStepShow decides whether the step bar and
     * the holder-name row may show.
     */
    public void showAddCardView(String title, String guideText, boolean isStepShow) {
        initTitleBar(R.layout.epaysdk_actv_addcard_num, title);
        topGuideView = (TextView) findViewById(R.id.tv_addcardnum_top_guide);
        topGuideView.setText(guideText);

        //是否要在布局中显示步骤条
        if(!isStepShow) {
            findViewById(R.id.step_show_view).setVisibility(View.GONE);
        }

        nameView = (TextView) findViewById(R.id.tv_addcardnum_name);
        nameInfoView = (TextView) findViewById(R.id.tv_addcardnum_name_info);
        dividerView = findViewById(R.id.divider_addcardnum_three);
        nameTipsIcon = (ImageView) findViewById(R.id.iv_addcardnum_name_tips_c);
        nameTipsIcon.setOnClickListener(this);

        // The scan entry is always hidden.
        findViewById(R.id.v_scan_bank).setVisibility(View.GONE);

        bankCardShotView = (ImageView) findViewById(R.id.iv_bankcard_shot);

        boolean isJustSupport = !isStepShow;
        // The holder name shows only when PayData.cvvCode is non-empty and steps are shown. With
        // isStepShow false, the name views are hidden even if cvvCode is set.
        if (!TextUtils.isEmpty(PayData.cvvCode) && !isJustSupport) {
            nameView.setText(PayData.cvvCode);
        } else {
            hideNameViews();
        }

        cardNumEdit = (ContentWithSpaceEditText) findViewById(R.id.et_addcardnum_num);

        nextButton = (Button) findViewById(R.id.btn_addcardnum_next_c);
        nextButton.setOnClickListener(this);

        supportBankTipView = (TextView) findViewById(R.id.tv_support_bank_tip);
        supportBankInfosView = (TextView) findViewById(R.id.tv_support_bank_infos);

        showKeyboardWhenReady(cardNumEdit);
    }

    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    @Override
    public void back(View v) {
        if(flow != null)
            flow.hideLoading();
        else {
            ToastUtil.show(this, "出错了");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_addcardnum_next_c) {
            //卡号校验
            if (!cardNumEdit.isInvalid()) {
                if(flow != null) {
                    // Disabled so repeated taps can't resubmit. setNextEnabled is the method that
                    // can enable it again.
                    nextButton.setEnabled(false);
                    // Spaces are stripped before the hand-off, for example "1234 5678" becomes
                    // "12345678".
                    flow.showError(cardNumEdit.getTextWithoutSpace());
                } else {
                    ToastUtil.show(this, "出错了");
                }
            }

        } else if (v.getId() == R.id.iv_addcardnum_name_tips_c) {
            // The holder-name explanation text comes from PayData.getBindCardTip and is shown in a
            // dialog.
            String bindCardTipString = PayData.getBindCardTip();
            TitleMsgDialogFragment dialogFragment = TitleMsgDialogFragment.newInstance("持卡人说明",
                    new SpannableString(bindCardTipString), false);
            dialogFragment.show(getSupportFragmentManager(), "frag_addcardnum_name");

        } else if (v.getId() == R.id.v_scan_bank) {
        }
    }

    /**
     * All four parts of the name row are hidden together so no stray divider or icon remains.
     */
    void hideNameViews() {
        nameView.setVisibility(View.GONE);
        nameInfoView.setVisibility(View.GONE);
        nameTipsIcon.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
    }

    /**
     * 显示支持的银行
     */
    public void showSupportBankInfo(BankListResponse banksInfo, String cardName) {
        // The bank list fills both the tip and info views. cardName is passed into the
        // ChooseBankSpan used for the list.
        SdkUtils.showBankList(banksInfo.banks, supportBankInfosView, supportBankTipView, new ChooseBankSpan(this, cardName));
    }

    public void setCardNumHint(String onlyOneBankTip) {
        cardNumEdit.setHint(onlyOneBankTip);
    }
}
