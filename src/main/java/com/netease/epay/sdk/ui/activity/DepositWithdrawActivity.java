/*
 * Runs one amount-entry screen for both the deposit and withdraw flows. onCreate wires the bank
 * row, the amount field and the next button, then creates one presenter. The click, item-click and
 * new-intent handlers forward to that presenter, and so does a result code of 1. The presenter in
 * turn calls the public view methods here to set titles, bank info, dialogs and the card chooser
 * popup. The next button's enabled state follows one rule, applied in onCreate and again in
 * onNewIntent: a card must be selected and the amount text must be non-empty.
 */
package com.netease.epay.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.DepositPresenter;
import com.netease.epay.sdk.addcard.WithdrawPresenter;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.ui.adapter.DepositCardAdapter;
import com.netease.epay.sdk.ui.dialog.ErrorDialog;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;
import com.netease.epay.sdk.view.popup.CardPopupWindow;

/**
 * Screen shared by the deposit and withdraw flows; which one runs is chosen from
 * PayState.currentStep in onCreate (2 picks DepositPresenter, 3 picks WithdrawPresenter).
 */
public class DepositWithdrawActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Lazily built content of the card chooser popup; while it is null, the next showCardChooser
     * call inflates it and creates a new popup.
     */
    private View           cardSelectView;
    /**
     * Stays null only when onCreate takes the unsupported-step branch; handlers check it and show
     * the "出错了" toast instead of calling it.
     */
    private ForgetPwdCallback depositPresenter;
    EditText amountInput;
    Button nextButton;
    CardPopupWindow cardPopup;

    /**
     * Created with this activity and attached to amountInput in onCreate.
     */
    private TextWatcher amountWatcher = new DepositWithdrawAmountWatcher(this);

    public static int MODE_DEPOSIT  = 2;
    public static int RESULT_REFRESH = 1;
    public static int RESULT_FINISH = 4;
    public static int RESULT_CHOOSE_CARD = 3;
    public static int RESULT_PWD_LOCKED = 5;
    /**
     * RESULT_CLOSE has the same value as RESULT_REFRESH, so a result code of 1 always takes the
     * refresh branch in onActivityResult.
     */
    public static int RESULT_CLOSE = 1;
    public static int RESULT_CHANGE_METHOD = 7;

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Dropping the cached view makes the next showCardChooser inflate a fresh view and build a
        // fresh popup.
        cardSelectView = null;
        // Only the literal empty string counts as no amount, so text of just spaces still enables
        // the button.
        if (BankCard.isCardSelected() && !"".equals(amountInput.getText().toString()))
        {
            nextButton.setEnabled(true);
        }
        else
        {
            nextButton.setEnabled(false);
        }

        if (depositPresenter != null)
        {
            // Repeats the presenter call that ends onCreate, so a re-delivered intent runs the
            // same setup step.
            depositPresenter.showLoading();
        }
        else
        {
            ToastUtil.show(this, "出错了");
        }
    }

    // region 视图操作
    public void setTitleAndHint(String title, String content, String hint)
    {
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText(title);
        ((TextView) findViewById(R.id.tv_deposit_withdraw_bottom_tips)).setText(content);
        amountInput.setHint(hint);
    }

    /**
     * An empty bankName is the no-card case: the type text becomes the add-debit-card label and
     * the limit tip is hidden. The tip text is still written, and a null bankName throws at the
     * equals call.
     */
    public void updateBankInfo(String cardType, String bankName, String cardInfo, String cardLimitTip)
    {
        TextView deposit_bankName_c = findViewById(R.id.tv_bank_tip);
        TextView deposit_cardPlaceholder_c =  findViewById(R.id.tv_bank_type);
        if(bankName.equals(""))
        {
            deposit_cardPlaceholder_c.setText("添加储蓄卡");
            deposit_bankName_c.setVisibility(View.GONE);
        }
        else
        {
            deposit_cardPlaceholder_c.setText(cardType);
            deposit_bankName_c.setVisibility(View.VISIBLE);
        }

        ((TextView) findViewById(R.id.tv_bank_name)).setText(bankName);
        ((TextView) findViewById(R.id.tv_bank_info)).setText(cardInfo);
        deposit_bankName_c.setText(cardLimitTip);
    }

    public void showCardChooser()
    {
        if (cardSelectView == null)
        {
            // Inflation, listeners, adapter and popup are all created only on the first call, or
            // the first call after onNewIntent; later calls reuse them.
            cardSelectView = getLayoutInflater().inflate(R.layout.epaysdk_view_deposit_choose_card, null);

            ImageView ivClose = cardSelectView.findViewById(R.id.iv_frag_close_c);
            cardSelectView.findViewById(R.id.ivLogo).setVisibility(View.GONE);
            cardSelectView.findViewById(R.id.tv_second_title).setVisibility(View.GONE);
            ivClose.setOnClickListener(new DepositWithdrawClickListener(this));
            ((TextView) cardSelectView.findViewById(R.id.tv_frag_title_x)).setText("请选择银行卡");

            ListView lvCards = cardSelectView.findViewById(R.id.lv_payments_list);
            View footer = getLayoutInflater().inflate(R.layout.epaysdk_view_payments_footer, null);
            ((TextView) footer.findViewById(R.id.tv_payments_footer)).setText("添加储蓄卡");
            // The footer sits after the adapter's rows, so its position equals the card count.
            // With 2 cards, rows 0 and 1 are cards and the footer is position 2, and that number
            // reaches showStep unchanged.
            lvCards.addFooterView(footer, "footer", true);

            DepositCardAdapter cardAdapter = new DepositCardAdapter(this);
            lvCards.setAdapter(cardAdapter);
            lvCards.setOnItemClickListener(this);
            // Setting even a null click listener makes the root clickable, so taps on its empty
            // areas are consumed by the sheet.
            cardSelectView.setOnClickListener(null);

            cardPopup = new CardPopupWindow(this);
        }

        // Shows the same cached view each time.
        cardPopup.show(cardSelectView);
    }

    public void showFillCardDialog()
    {
        com.netease.epay.sdk.ui.dialog.CardFillDialog.newInstance().show(getSupportFragmentManager(), "fragment_fillcard");
    }

    public void showMessageDialog(String title, String message)
    {
        if (getSupportFragmentManager() == null)
            return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (ft != null)
        {
            ft.add(ErrorDialog.newInstance(title, message), "sdk_onlymsg");
            // commitAllowingStateLoss lets the dialog be added after onSaveInstanceState, where
            // commit would throw IllegalStateException.
            ft.commitAllowingStateLoss();
        }
    }

    public void dismissCardPopup()
    {
        // cardPopup is null until showCardChooser has run once, so this must only be called after
        // the chooser has been shown.
        cardPopup.dismiss();
    }

    public void clearAmount()
    {
        amountInput.setText("");
    }

    public void resetAmountInput()
    {
        clearAmount();
        amountInput.requestFocus();
    }
    // endregion

    // region 事件

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (depositPresenter != null)
        {
            // The raw list position is passed through, including the footer's position one past
            // the last card.
            depositPresenter.showStep(position);
        }
        else
        {
            ToastUtil.show(this, "出错了");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Dispatches on resultCode alone; requestCode is ignored. For example, 1 calls the
        // presenter's onFinish, 3 reopens the chooser, 4 finishes, and any other code goes to
        // super.
        if (resultCode == RESULT_REFRESH)
        {
            depositPresenter.onFinish();
        }
        else if(resultCode == RESULT_CHOOSE_CARD)
        {
            showCardChooser();
        }
        else if(resultCode == RESULT_FINISH)
        {
            finish();
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed()
    {
        // While the popup is open, the first back press only closes it; the next one exits the
        // flow.
        if (cardPopup != null && cardPopup.isShowing())
        {
            cardPopup.dismiss();
        }
        else
        {
            back(null);
        }
    }

    @Override
    public void back(View view)
    {
        // Every exit from this screen ends the SDK flow with code -100 rather than returning to a
        // previous activity.
        SdkUtils.finishWithError(this, "-100", "用户手动退出该业务");
    }

    @Override
    public void onClick(View v)
    {
        if (v == nextButton)
        {
            // A negative selectedCardIndex means no usable card. This check runs before the
            // presenter is consulted, and the amount text is handed over unparsed.
            if (PayState.selectedCardIndex < 0)
            {
                ToastUtil.show(this, "当前无卡可用，请先添加卡");
            }else if (depositPresenter != null)
            {
                depositPresenter.showError(amountInput.getText().toString());
            }
            else
            {
                ToastUtil.show(this, "出错了");
            }
        }
        else if (v.getId() == R.id.rl_bank)
        {
            // With cards on file, the presenter handles the tap; with none, the add-card screen
            // opens directly.
            if(BankCard.hasCards())
            {
                if(depositPresenter != null)
                {
                    depositPresenter.hideLoading();
                }
                else
                {
                    ToastUtil.show(this, "出错了");
                }
            }
            else
            {
                NavigationUtil.toAddCard(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below, which look up views in the layout passed
        // here.
        initTitleBar(R.layout.epaysdk_actv_deposit_withdraw, "");

        findViewById(R.id.rl_bank).setOnClickListener(this);
        nextButton = findViewById(R.id.btn_deposit_withdraw_next);
        nextButton.setOnClickListener(this);
        amountInput = findViewById(R.id.et_money);
        amountInput.addTextChangedListener(amountWatcher);
        showKeyboardWhenReady(amountInput);

        if (PayState.currentStep == 2)
        {
            depositPresenter = new DepositPresenter(this);
        }
        else if (PayState.currentStep == 3)
        {
            depositPresenter = new WithdrawPresenter(this);
        }
        else
        {
            ToastUtil.show(this, "出错了");
            SdkUtils.finishWithError(this, "-101", "SDK内部出现错误退出");
            // Returning here skips the button-state setup, and depositPresenter stays null.
            return;
        }

        if (depositPresenter != null)
        {
            depositPresenter.showLoading();
        }

        // Same enable rule as onNewIntent, applied once the presenter exists.
        if (BankCard.isCardSelected() && !"".equals(amountInput.getText().toString()))
        {
            nextButton.setEnabled(true);
        }
        else
        {
            nextButton.setEnabled(false);
        }
    }

    // endregion
}
