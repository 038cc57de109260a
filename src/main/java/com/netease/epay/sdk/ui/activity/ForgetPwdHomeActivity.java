/*
 * Lists the user's bank cards so that one can be verified again to recover the payment password,
 * or on page 902 to set one. onCreate may finish at once; otherwise it builds the views, hides the
 * content and requests get_pay_quickPay_list.htm with a listener given this activity. Tapping a
 * row moves cardAdapter's selectedPosition, and Next sends that card's details to
 * NavigationUtil.toVerifyCard together with the current intent. Back either only finishes or ends
 * the whole SDK flow with -100.
 */
package com.netease.epay.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.ui.adapter.BankCardAdapter;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;

public class ForgetPwdHomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    BankCardAdapter cardAdapter;
    BaseRequest request;
    ListView cardListView;

    private View                    contentView;
    /**
     * Read from the forget_psw_lock extra; when true, back ends the SDK flow instead of just
     * closing this screen.
     */
    private boolean                 isLocked = false;

    /**
     * Does nothing before onCreate has found the content view.
     */
    void setContentVisible(boolean visible)
    {
        if (contentView != null)
        {
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void initViews()
    {
        String title,top_guide_hint;
        // Page 902 selects the set-password title and hint; any other page gets the
        // forgot-password texts.
        if (PayState.currentPage == 902)
        {
            title = "设置支付密码";
            top_guide_hint = "请重新绑定银行卡以设置密码";
        }
        else
        {
            title = "忘记支付密码";
            top_guide_hint = "请重新绑定银行卡以找回密码";
        }

        initTitleBar(R.layout.epaysdk_actv_forget_pwd_home, title);
        ((TextView) findViewById(R.id.tv_forgetpwdhome_top_guide_x)).setText(top_guide_hint);

        cardListView = findViewById(R.id.lv_forgetpwdhome_card_list);
        cardListView.setOnItemClickListener(this);

        Button btn = findViewById(R.id.btn_forgetpwdhome_next_c);
        btn.setOnClickListener(this);
    }


    /**
     * Reuses the incoming intent, retargeted to AddCardFirstActivity, so its extras carry over; a
     * new intent is made only when there is none.
     */
    final void startAddCardActivity()
    {
        Intent intent = getIntent();
        if (intent == null)
        {
            intent = new Intent(this, AddCardFirstActivity.class);
        }
        else
        {
            intent.setClass(this, AddCardFirstActivity.class);
        }

        startActivity(intent);
    }

    @Override
    public void back(View v)
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // Only finishes locally when unlocked and the page is neither 903 nor 902. For example,
        // page 902 ends the flow with -100 even when unlocked.
        if (!isLocked && PayState.currentPage != 903 && PayState.currentPage != 902)
        {
            finish();
        }
        else
        {
            SdkUtils.finishWithError(this, "-100", "用户手动退出该业务");
        }

        // Runs after both branches, setting currentStep back to currentPage.
        PayState.currentStep = PayState.currentPage;
    }


    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_forgetpwdhome_next_c)
        {
            if (cardAdapter != null)
            {
                // Uses the adapter's current selectedPosition. When cardAdapter is null, the tap
                // does nothing; a null card shows the "bank card list info abnormal" toast.
                BankCard card = (BankCard) cardAdapter.getItem(cardAdapter.selectedPosition);
                if (card != null)
                {
                    // Only the exact type string "credit" marks a credit card; any other value is
                    // passed as non-credit.
                    boolean isCredit = "credit".equals(card.cardType);
                    NavigationUtil.toVerifyCard(getIntent(), this, card.cardId, card.getCardName(), isCredit, cardAdapter.getCardLabel(card), card.bankCode);
                }
                else
                {
                    ToastUtil.show(this, "银行卡列表信息异常");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getIntent() != null)
        {
            // With the finish-all flag, the activity closes immediately and the return skips view
            // setup and the request.
            if (getIntent().getBooleanExtra("epaysdk_it_forgetpwd_finish_all_page", false))
            {
                finish();
                return;
            }
            isLocked = getIntent().getBooleanExtra("forget_psw_lock", false);
        }

        initViews();

        contentView = findViewById(android.R.id.content);
        // The content stays hidden while the loading indicator shows and the card list is
        // requested.
        setContentVisible(false);

        showLoading("请稍后");

        request = new BaseRequest(true);
        request.startRequest("get_pay_quickPay_list.htm", new ForgetPwdHomeResponseListener(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (request != null)
        {
            // Drops the response listener registered in onCreate.
            request.removeResponseListener();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Redraws only when the selection changes, so tapping the selected row again does nothing.
        if(cardAdapter.selectedPosition != position)
        {
            cardAdapter.selectedPosition = position;
            cardAdapter.notifyDataSetChanged();
        }
    }
}
