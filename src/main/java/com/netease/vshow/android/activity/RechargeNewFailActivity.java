/*
 * Shows the fixed recharge-failure web page that RechargeNewActivity opens after a failed payment,
 * and provides retryRecharge to try again. The page can reach native code through the "html5Util"
 * bridge. retryRecharge rebuilds a RechargeNewActivity launch from the mode, item and pay way that
 * the failure intent carries. This activity never starts a payment itself; it only closes and,
 * when both extras are present, passes them back.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.Html5RechargeUtil;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SystemUtil;

public class RechargeNewFailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private WebView webView;
 
    private TextView titleView;

    private View backButton;

    ProgressBar progressBar;

    private void initViews() {

        ViewGroup titleContainer = (ViewGroup) findViewById(R.id.layout_fragment_title_container);
        getLayoutInflater().inflate(R.layout.comm_layout_common_title, titleContainer);
        titleView = (TextView) findViewById(R.id.layout_tv_title);
        titleView.setText(R.string.str_recharge);
        backButton = findViewById(R.id.layout_iv_back);
        backButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.pro_loading);
        setupWebView();
    }

    private void loadFailPage() {
        // Carries isSvip=false, the same flag buildUrlWithParams adds on the recharge screen.
        webView.loadUrl("https://www.live.example/special/ar_fail2/?isSvip=false");
    }

    /**
     * Same WebView settings as the recharge screen; the clients and the "html5Util" bridge are
     * bound to this activity.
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

        webView.setWebChromeClient(new RechargeFailChromeClient(this));
        webView.setWebViewClient(new RechargeFailWebViewClient(this));
        Html5RechargeUtil html5RechargeUtil = new Html5RechargeUtil(this);
        webView.addJavascriptInterface(html5RechargeUtil, "html5Util");
    }

    public void retryRecharge() {
        Logger.logInfoWithTag("RechargeNewFailActivity", "doClickRetryButton");
        // finish is called first, so this page closes whether or not a new launch follows; when
        // both extras are forwarded, the new RechargeNewActivity takes the handleIntent branch
        // that pays at once.
        finish();
        try {
            Intent intent = getIntent();
            Logger.logInfoWithTag("RechargeNewFailActivity",
                    "RechargeNewActivity.RECHARGE_ITEM_KEY: "
                            + intent.getSerializableExtra("recharge_item_key"));
            Logger.logInfoWithTag("RechargeNewFailActivity",
                    "RechargeNewActivity.RECHARGE_PAY_WAY_KEY: "
                            + intent.getStringExtra("recharge_pay_way_key"));
            // If either extra is missing there is nothing to retry, so nothing is relaunched.
            if (intent.getSerializableExtra("recharge_item_key") != null
                    && intent.getStringExtra("recharge_pay_way_key") != null) {
                Intent rechargeIntent = new Intent(RechargeNewFailActivity.this, RechargeNewActivity.class);

                // Defaults to mode 0 when the extra is missing, and in that mode the relaunched
                // screen also fetches the options page.
                rechargeIntent.putExtra("recharge_frow_way", intent.getIntExtra(
                        "recharge_frow_way", 0));
                rechargeIntent.putExtra("recharge_item_key",
                        intent.getSerializableExtra("recharge_item_key"));
                rechargeIntent.putExtra("recharge_pay_way_key",
                        intent.getStringExtra("recharge_pay_way_key"));

                // Any exception in this block leaves the activity finished with no relaunch.
                startActivity(rechargeIntent);
            }
        } catch (Exception e) {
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_fail_page);

        initViews();
        loadFailPage();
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
