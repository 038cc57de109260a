/*
 * Shows the wallet account summary: balance, bank-card count, red-packet count, the deposit
 * button, plus the account flags that are passed to the account-management screen. The first
 * values come from the launching intent's extras. Later refreshes go through a "main.htm" request,
 * gated by the static shouldRefresh flag, whose response is handled by
 * AccountDetailResponseListener. Deposit and withdraw differ only in the PayState page and step
 * they set before loading the quick-pay list. onDestroy resets PayState, cleans SDK state and
 * broadcasts two finish events.
 */
package com.netease.epay.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.core.SdkConfig;
import com.netease.epay.sdk.core.SdkStateCleaner;
import com.netease.epay.sdk.event.BindResultEvent;
import com.netease.epay.sdk.event.EpayEvent;
import com.netease.epay.sdk.event.FinishEvent;
import com.netease.epay.sdk.net.DeviceInfoRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.QuickPayListLoader;
import com.netease.epay.sdk.ui.dialog.OnlyMessageFragment;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.SdkUtils;

import de.greenrobot.event.EventBus;

public class AccountDetailActivity extends BaseActivity {

    /**
     * 标记以避免重复请求
     */
    public static boolean shouldRefresh = true;

    /**
     * Seeded from the extras in onCreate and handed to NavigationUtil.openAccountManage.
     * isProtectPass and isOpenFingerprintPay are also overwritten by onActivityResult, and
     * hasShortPwd by FinishEvent.
     */
    boolean hasProtect = false;
    boolean isProtectPass = false;
    boolean hasShortPwd = false;
    boolean isCanSetFingerprintPay = false;
    boolean isOpenFingerprintPay = false;

    private String msg = "";//帐户提示文案

    SwipeRefreshLayout refreshLayout;

    /**
     * 刷新余额、银行卡数、红包数及充值按钮
     */
    final void updateBalanceViews(String bTotal, String cardCount, String redCount, boolean isAllowToCharge, String isServiceUseable) {
        // Calling equals on the literal means a null status falls into the "余额不可用" branch rather
        // than throwing.
        if ("USEABLE".equals(isServiceUseable)) {
            ((TextView) findViewById(R.id.tvBalanceAmount)).setTextSize(35);
            ((TextView) findViewById(R.id.tvBalanceAmount)).setText(bTotal);
            findViewById(R.id.ivBalanceHint).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tvBalanceAmount)).setTextSize(28);
            ((TextView) findViewById(R.id.tvBalanceAmount)).setText("余额不可用");
            findViewById(R.id.ivBalanceHint).setVisibility(View.VISIBLE);
        }

        ((TextView) findViewById(R.id.tvCardsCount)).setText(cardCount.startsWith("0") ? "" : cardCount + "张");
        ((TextView) findViewById(R.id.tvRedPapersCount)).setText(redCount.startsWith("0") ? "" : redCount + "个");
        findViewById(R.id.btn_deposit).setVisibility(isAllowToCharge ? View.VISIBLE : View.GONE);

    }

    /**
     * 查余额和帐户状态
     */
    void requestAccountInfo() {
        // The test and the clearing of shouldRefresh happen inside one block, so each time the
        // flag is set, at most one request is sent.
        synchronized (this) {
            if (shouldRefresh) {
                //查余额
                DeviceInfoRequest request = new DeviceInfoRequest(true, false);
                request.startRequest("main.htm", responseListener2);

                // A pull-to-refresh gesture has already started the spinner, so it is only
                // switched on when it isn't spinning.
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                }
                shouldRefresh = false;
            }
        }
    }

    /**
     * 首页点“充值”
     */
    public void deposit(View view) {
        showLoading("");
        // Deposit uses page and step 2, and withdraw uses 3. The loader that runs next is the same
        // for both.
        PayState.currentPage = 2;
        PayState.currentStep = 2;
        new QuickPayListLoader(AccountDetailActivity.this).loadQuickPayList();
    }


    /**
     * 帐户详情页“提现”
     */
    public void withdraw(View view) {
        showLoading("");
        PayState.currentPage = 3;
        PayState.currentStep = 3;
        new QuickPayListLoader(AccountDetailActivity.this).loadQuickPayList();
    }


    /**
     * 查看银行卡
     */
    public void queryCards(View view) {
        startActivity(new Intent(this, WalletBankCardListActivity.class));
    }

    /**
     * 查看红包
     */
    public void queryRedPapers(View view) {
        startActivity(new Intent(this, RedPaperActivity.class));
    }


    /**
     * 帐户提示
     */
    public void getHint(View view) {
        SdkUtils.replaceFragment(OnlyMessageFragment.newInstance(msg), "HintFragment", this);
    }

    /**
     * 帐户管理
     */
    public void manageAccountDetail(View view) {
        NavigationUtil.openAccountManage(AccountDetailActivity.this, hasShortPwd, hasProtect, isProtectPass, isOpenFingerprintPay, isCanSetFingerprintPay);
    }

    public void onEvent(BindResultEvent event) {//绑卡流程已成功添加
        // Only a successful bind triggers anything. While the activity is paused the flag simply
        // stays true, and the next onResume sends the request.
        if (event.isSuccess) {
            shouldRefresh = true;
            if (!isPaused) {
                requestAccountInfo();
            }
        }

    }

    public void onEvent(FinishEvent event) {
        // A successful FinishEvent marks the short password as set, so account management opens
        // with the updated state.
        if (event.isSuccess && !hasShortPwd) {
            hasShortPwd = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar(R.layout.epaysdk_actv_account_detail, "示例钱包");
        // Without an intent or extras, the views keep their layout defaults and every flag stays
        // false.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        if (bundle != null) {
            updateBalanceViews(bundle.getString("balanceAmount"), bundle.getString("cardCount"), bundle.getString("hongbaoCount"), bundle.getBoolean("isAllowCharge"), bundle.getString("isUseable"));
            msg = bundle.getString("msg");
            hasProtect = bundle.getBoolean("hasProtect");
            isProtectPass = bundle.getBoolean("isProtectPass");
            hasShortPwd = bundle.getBoolean("hasShortPwd");
            isCanSetFingerprintPay = bundle.getBoolean("isCanSetFingerprintPay");
            isOpenFingerprintPay = bundle.getBoolean("isOpenFingerprintPay");
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshLayout);
        refreshLayout.setOnRefreshListener(new AccountDetailRefreshListener(this));
        refreshLayout.setColorSchemeColors(SdkConfig.colorPrimary);

        findViewById(R.id.tv_second_title).setVisibility(View.GONE);

        // Cleared after the extras are applied, so the onResume that follows onCreate does not
        // fetch the same data again.
        shouldRefresh = false;
    }


    @Override
    protected void onResume() {
        requestAccountInfo();
        super.onResume();
    }


    IOnResponseListener responseListener2 = new AccountDetailResponseListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Any returned Intent overwrites both flags, whatever the request or result code. A
            // missing extra reads as false.
            isProtectPass = data.getBooleanExtra("WalletPayManagerActivity_isProtectPass", false);
            isOpenFingerprintPay = data.getBooleanExtra("WalletPayManagerActivity_isOpenFingerprintPay", false);
        }
    }

    @Override
    public void onEvent(String event) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Steps are reset to -1 first. The "finish" string and an EpayEvent with msg 29 are then
        // posted to the default EventBus for other listeners.
        PayState.currentStep = -1;
        PayState.currentPage = -1;

        new SdkStateCleaner().clean();

        EventBus.getDefault().post("finish");

        EpayEvent event = new EpayEvent();
        event.msg = 29;
        EventBus.getDefault().post(event);
    }


}
