/*
 * Runs the recharge flow: it shows a web page of recharge options and starts a payment through
 * RechargeManager, either straight from intent extras or from a choice the page passes to
 * confirmRechargeFromH5, and then routes the outcome. Outcomes arrive by three paths that end the
 * same way: the RechargeCallback methods, EpayEvent messages from EventBus, and onActivityResult
 * for request code 1001 with result 10001 or 10002. On success it tracks the payment and sends a
 * local RECHARGE_SUCCEEDED broadcast, then opens the success page or shows a toast depending on
 * fromWay. On failure it opens the fail page and passes it the item and pay way so a retry can
 * rebuild the payment. The activity finishes after every outcome, and the last page choice is kept
 * in SharedPrefs so it is sent back as query parameters when the page URL is built.
 */
package com.netease.vshow.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.epay.sdk.event.EpayEvent;
import com.netease.vshow.android.R;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.RechargeItem;
import com.netease.vshow.android.utils.CurrencyUtils;
import com.netease.vshow.android.utils.Html5RechargeUtil;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.RechargeCallback;
import com.netease.vshow.android.utils.RechargeManager;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.TrackingEvents;

import de.greenrobot.event.EventBus;

public class RechargeNewActivity extends BaseFragmentActivity implements View.OnClickListener, RechargeCallback {

    private WebView webView;

    private TextView titleView;

    private View backButton;

    ProgressBar progressBar;

    /**
     * Manager for the current payment: replaced on each confirm call, released in onDestroy, and
     * asked for the order id when a failure is reported.
     */
    private RechargeManager rechargeTask;

    /**
     * Entry mode read from the intent: 0 opens the success or fail page after payment, 1 shows a
     * toast on success and the fail page on failure, and any other value only tracks, broadcasts
     * and finishes.
     */
    private int fromWay;

    /**
     * Kept together with payWay so the failure paths can pass them to RechargeNewFailActivity for
     * a retry.
     */
    private RechargeItem rechargeItem;

    private String payWay;

    ProgressDialog progressDialog;

    /**
     * Appends the last page choice from SharedPrefs, with -1 for any value never stored; with
     * nothing stored, "u" becomes
     * "u?selectedCashId=-1&selectedMonney=-1.0&selectedBocoin=-1&selectedPayWay=-1&isSvip=false",
     * and the amount prints as a float because it is saved as one.
     */
    final String buildUrlWithParams(String url) {
        SharedPrefs sharedPrefs = SharedPrefs.getInstance(getApplicationContext());
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?selectedCashId=")
                .append(sharedPrefs.getString("recharge_h5_selected_cashid_key", "-1"))
                .append("&selectedMonney=")
                .append(sharedPrefs.getFloat("recharge_h5_selected_monney_key", -1.0F))
                .append("&selectedBocoin=")
                .append(sharedPrefs.getLong("recharge_h5_selected_bocoin_key", -1L))
                .append("&selectedPayWay=")
                .append(sharedPrefs.getString("recharge_h5_selected_payway_key", "-1"));
        // The flag is always false here, the same as on the fixed pages of the success and fail
        // activities.
        sb.append("&isSvip=false");
        return sb.toString();
    }

    final void loadUrl(String url) {
        Logger.logInfoWithTag("RechargeNewActivity", "url: " + url);
        webView.loadUrl(url);
    }

    private void initViews() {

        ViewGroup titleContainer = (ViewGroup) findViewById(R.id.layout_fragment_title_container);
        getLayoutInflater().inflate(R.layout.comm_layout_common_title, titleContainer);
        titleView = (TextView) findViewById(R.id.layout_tv_title);
        titleView.setText(R.string.str_recharge);
        backButton = findViewById(R.id.layout_iv_back);
        backButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.pro_loading);
        setupWebView();
        initProgressDialog();
    }

    private void handleIntent() {
        try {
            Intent intent = getIntent();
            // Both extras are needed to pay at once; if either is missing, the options page is
            // loaded and fromWay stays 0.
            if (intent.getSerializableExtra("recharge_item_key") == null || intent.getStringExtra("recharge_pay_way_key") == null) {
                this.fromWay = 0;
                fetchRechargeInfo();
            } else {
                this.fromWay = intent.getIntExtra("recharge_frow_way", 0);
                RechargeItem rechargeItem = (RechargeItem) intent.getSerializableExtra("recharge_item_key");
                String payWay = intent.getStringExtra("recharge_pay_way_key");
                // Payment starts right away with the item from the intent; in mode 0 the options
                // page is also fetched, so it is already loaded behind the payment.
                confirmRecharge(rechargeItem, payWay);
                if (this.fromWay == 0) {
                    fetchRechargeInfo();
                }
            }
        } catch (Exception e) {
            // Any failure while reading the extras, such as a ClassCastException from the
            // RechargeItem cast, still leaves the options page loading.
            fetchRechargeInfo();
        }
    }

    private void fetchRechargeInfo() {
        // The template response goes to a RechargeUrlHandler, which is given this activity.
        ApiRequests.requestRechargeTemplate(new RechargeUrlHandler(this));
    }

    /**
     * Turns on JavaScript and exposes an Html5RechargeUtil bound to this activity as "html5Util",
     * so page scripts can call native code; the chrome and view clients also receive this
     * activity.
     */
    private void setupWebView() {
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON);
        webSettings.setUserAgentString(SystemUtil.getUserAgent(this));
        webView.setWebChromeClient(new RechargeChromeClient(this));
        webView.setWebViewClient(new RechargeWebViewClient(this));
        Html5RechargeUtil html5RechargeUtil = new Html5RechargeUtil(this);
        webView.addJavascriptInterface(html5RechargeUtil, "html5Util");
    }

    public void initProgressDialog() {
        // Neither touch nor back can cancel it, so it stays up until code dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setInverseBackgroundForced(false);
        progressDialog.setTitle(getResources().getString(R.string.str_please_wait_moment));
    }

    /**
     * Saves the item and pay way first, then builds a new RechargeManager with this activity as
     * both context and callback; doRechargeAction starts the payment, whose result comes back
     * through the callback methods or through onEvent.
     */
    public void confirmRecharge(RechargeItem rechargeItem, String payWay) {
        Logger.logInfoWithTag("RechargeNewActivity", "confirmRecharge Thread: "
                + Thread.currentThread().getName());
        this.rechargeItem = rechargeItem;
        this.payWay = payWay;
        rechargeTask = new RechargeManager(this, rechargeItem, payWay, this);
        rechargeTask.doRechargeAction();
    }

    public void confirmRechargeFromH5(String cashId, double monney, long bocoin, String payWay) {
        Logger.logInfoWithTag("RechargeNewActivity", "confirmRecharge Thread: "
                + Thread.currentThread().getName());
        SharedPrefs sharedPrefs = SharedPrefs.getInstance(getApplicationContext());
        // Saved before paying, so a page later built by buildUrlWithParams restores this choice;
        // the double amount is narrowed to float for storage.
        sharedPrefs.putString("recharge_h5_selected_cashid_key", cashId);
        sharedPrefs.putFloat("recharge_h5_selected_monney_key", (float) monney);
        sharedPrefs.putLong("recharge_h5_selected_bocoin_key", bocoin);
        sharedPrefs.putString("recharge_h5_selected_payway_key", payWay);

        // The item built here holds only the cash id, money and coin count.
        RechargeItem rechargeItem = new RechargeItem();
        rechargeItem.setCashId(cashId);
        rechargeItem.setMoney(monney);
        rechargeItem.setBoCoin(bocoin);

        this.rechargeItem = rechargeItem;
        this.payWay = payWay;
        rechargeTask = new RechargeManager(this, rechargeItem, payWay, this);
        rechargeTask.doRechargeAction();
    }

    @Override
    public void onPayPrepared() {
        // The progress callbacks post their dialog work through runOnUiThread, so they can be
        // called from any thread.
        runOnUiThread(new RechargeShowProgressTask(this));
    }

    @Override
    public void onPayCancelled() {
        runOnUiThread(new RechargeHideProgressTask(this));
    }

    @Override
    public void onPayUnavailable() {
        runOnUiThread(new RechargeDismissProgressTask(this));
    }

    @Override
    public void onLoginRequired() {

        // Shows a toast and then a LoginRegisterDialog; any exception from showing the dialog is
        // ignored, which leaves only the toast.
        Toast.makeText(this, getResources().getString(R.string.str_is_logining),
                Toast.LENGTH_LONG).show();
        try {
            LoginRegisterDialog loginRegisterDialog = new LoginRegisterDialog();
            loginRegisterDialog.show(getSupportFragmentManager(), "loginWindowDialogFragment");
        } catch (Exception excep) {
        }
    }

    @Override
    public void onRechargeSuccess() {
        TrackingEvents.trackPaySuccess();
        Intent intent = new Intent("com.netease.vshow.android.RECHARGE_SUCCEEDED");
        // A local broadcast, so only receivers inside this app that are registered for this action
        // see it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        switch (fromWay) {
            case 0:
                TrackingEvents.trackPaySuccessBig();
                Intent rechargeSuccessIntent = new Intent(this,
                        RechargeNewSuccessActivity.class);
                // 1001 is the request code that onActivityResult checks.
                startActivityForResult(rechargeSuccessIntent, 1001);
                break;
            case 1:
                TrackingEvents.trackPaySuccessSmall();
                Toast.makeText(this,
                        getResources().getString(R.string.str_recharge_success_need_reopen),
                        Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }

        // Runs for every fromWay value, so the screen closes right after it starts any follow-up
        // page.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRechargeFailure() {
        TrackingEvents.trackPayFail();

        switch (fromWay) {
            case 0:
                TrackingEvents.trackPayFailBig();
                Intent rechargeFailIntent = new Intent(this, RechargeNewFailActivity.class);
                // Passing the mode, item and pay way lets RechargeNewFailActivity.retryRecharge
                // start a new RechargeNewActivity that pays again at once.
                rechargeFailIntent.putExtra("recharge_frow_way", fromWay);
                rechargeFailIntent.putExtra("recharge_item_key", rechargeItem);
                rechargeFailIntent.putExtra("recharge_pay_way_key", payWay);
                startActivityForResult(rechargeFailIntent, 1001);
                break;
            case 1:
                TrackingEvents.trackPayFailSmall();
                rechargeFailIntent = new Intent(this, RechargeNewFailActivity.class);
                rechargeFailIntent.putExtra("recharge_frow_way", fromWay);
                rechargeFailIntent.putExtra("recharge_item_key", rechargeItem);
                rechargeFailIntent.putExtra("recharge_pay_way_key", payWay);
                startActivityForResult(rechargeFailIntent, 1001);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onPaySuccess() {
        onRechargeSuccess();
    }

    @Override
    public void onPayFailure() {

        onRechargeFailure();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.logInfoWithTag("RechargeNewActivity", "onActivityResult: requestCode: "
                + requestCode);
        Logger.logInfoWithTag("RechargeNewActivity", "onActivityResult: resultCode: "
                + resultCode);

        // Results 10001 and 10002 are the ones RechargeWebviewActivity.rechargeResult sets for the
        // page results "1" and "0"; any other code, including a cancel, does nothing here.
        if (requestCode == 1001) {

            if (resultCode == 10001) {
                TrackingEvents.trackPaySuccess();
                Intent rechargeIntent = new Intent("com.netease.vshow.android.RECHARGE_SUCCEEDED");
                LocalBroadcastManager.getInstance(this).sendBroadcast(rechargeIntent);
                switch (fromWay) {
                    case 0:
                        TrackingEvents.trackPaySuccessBig();
                        Intent rechargeSuccessIntent = new Intent(this,
                                RechargeNewSuccessActivity.class);
                        startActivityForResult(rechargeSuccessIntent, 1001);

                        break;
                    case 1:
                        TrackingEvents.trackPaySuccessSmall();
                        Toast.makeText(this,
                                getResources().getString(R.string.str_recharge_success_need_reopen),
                                Toast.LENGTH_LONG).show();

                        break;
                    default:
                        break;
                }

                finish();
            } else if (resultCode == 10002) {
                TrackingEvents.trackPayFail();
                Intent rechargeIntent;
                switch (fromWay) {
                    case 0:
                        TrackingEvents.trackPayFailBig();

                        rechargeIntent = new Intent(this, RechargeNewFailActivity.class);
                        rechargeIntent.putExtra("recharge_frow_way", fromWay);
                        rechargeIntent.putExtra("recharge_item_key", rechargeItem);
                        rechargeIntent.putExtra("recharge_pay_way_key", payWay);
                        startActivityForResult(rechargeIntent, 1001);
                        break;
                    case 1:
                        TrackingEvents.trackPayFailSmall();
                        rechargeIntent = new Intent(this, RechargeNewFailActivity.class);
                        rechargeIntent.putExtra("recharge_frow_way", fromWay);
                        rechargeIntent.putExtra("recharge_item_key", rechargeItem);
                        rechargeIntent.putExtra("recharge_pay_way_key", payWay);
                        startActivityForResult(rechargeIntent, 1001);
                        break;
                    default:
                        break;
                }

                // The order id stays empty when no payment manager was ever created.
                String resultOrderId = "";
                if (rechargeTask != null) {
                    resultOrderId = rechargeTask.getOrderId();
                }
                // The coin count is sent as text, so 600 is sent as "600".
                CurrencyUtils.reportRechargeEvent(getApplicationContext(), resultOrderId, rechargeItem.getBoCoin() + "");

                finish();
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be called before setContentView, because window features can't be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_page);
        // Registered before handleIntent, so an EpayEvent from a payment started there reaches
        // onEvent.
        EventBus.getDefault().register(this);// 注册订阅者
        initViews();
        handleIntent();

    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no further events reach the activity during teardown; the payment
        // manager is then released.
        EventBus.getDefault().unregister(this);// 注销订阅者
        super.onDestroy();

        if (rechargeTask != null) {
            rechargeTask.release();
        }
    }

    /**
     * 支付结果
     */
    public void onEvent(EpayEvent epayEvent) {
        // EventBus finds this handler by its name, onEvent; msg 11 counts as success, 12 as
        // failure, and any other value is only logged.
        Logger.logInfoWithTag("RechargeManager", "onEvent EpayEvent " + epayEvent.msg);
        Logger.logInfoWithTag("RechargeManager", "onEvent EpayEvent " + epayEvent.code);
        Logger.logInfoWithTag("RechargeManager", "onEvent EpayEvent " + epayEvent.desp);
        if (epayEvent.msg == 11) {
            onRechargeSuccess();
        } else if (epayEvent.msg == 12) {
            onRechargeFailure();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web page's history and closes the activity only from the
        // first page.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
