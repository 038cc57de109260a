/*
 * Shows the fixed recharge-success web page that RechargeNewActivity opens in mode 0 after a
 * payment succeeds. It reads no intent extras. It sets up the shared title bar and a WebView with
 * JavaScript and the "html5Util" bridge, then loads the page. Back steps through the page's
 * history before it closes the activity.
 */
package com.netease.vshow.android.activity;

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
import com.netease.vshow.android.utils.SystemUtil;

public class RechargeNewSuccessActivity extends BaseFragmentActivity implements View.OnClickListener {

    private WebView webView;
 
    private TextView titleView;

    private View backButton;

    ProgressBar progressBar;

    /**
     * Inflates the shared title layout into its container before looking up the title and back
     * views that it provides.
     */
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

    private void loadSuccessPage() {
        // Carries isSvip=false, the same flag buildUrlWithParams adds on the recharge screen.
        webView.loadUrl("https://www.live.example/special/ar_sucess2/?isSvip=false");
    }

    /**
     * The chrome client, view client and Html5RechargeUtil bridge all receive this activity, so
     * page scripts can call native code through "html5Util".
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

        webView.setWebChromeClient(new RechargeSuccessChromeClient(this));
        webView.setWebViewClient(new RechargeSuccessWebViewClient(this));
        Html5RechargeUtil html5RechargeUtil = new Html5RechargeUtil(this);
        webView.addJavascriptInterface(html5RechargeUtil, "html5Util");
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
        setContentView(R.layout.activity_recharge_success_page);

        initViews();
        loadSuccessPage();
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
