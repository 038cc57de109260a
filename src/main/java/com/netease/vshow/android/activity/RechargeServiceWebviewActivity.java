/*
 * Shows a recharge-related web page whose address comes from the "url" extra, under the shared
 * title bar with the close icon hidden. onCreate inflates the title bar, then loads the page and
 * wires the title and back button inside one try block. An exception there is printed and tracked
 * with DATracker, and any views after the failing step stay unset. Downloads started by the page
 * go to RechargeServiceDownloadListener, which is given this activity.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.AlertJsChromeClient;
import com.netease.vshow.android.utils.DefaultWebViewClient;
import com.netease.vshow.android.utils.SystemUtil;

public class RechargeServiceWebviewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;

    private TextView titleView;

    private View backButton;

    private ImageView closeIcon;

    private void initWebView(String url) {
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new DefaultWebViewClient());
        webView.setWebChromeClient(new AlertJsChromeClient());
        // setWebViewClient replaces the earlier client, so RechargeServiceWebViewClient is the one
        // in effect.
        webView.setWebViewClient(new RechargeServiceWebViewClient(this));
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON);

        webSettings.setUserAgentString(SystemUtil.getUserAgent(this));
        // Downloads the page starts are handed to this listener rather than shown in the WebView.
        webView.setDownloadListener(new RechargeServiceDownloadListener(this));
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
        setContentView(R.layout.activity_webview_page);

        // Inflated outside the try block, so the title bar is present even if the page setup
        // fails.
        ViewGroup titleContainer = (ViewGroup) findViewById(R.id.layout_fragment_title_container);
        getLayoutInflater().inflate(R.layout.comm_layout_common_title, titleContainer);

        try {
            String url = getIntent().getStringExtra("url");
            initWebView(url);
            titleView = (TextView) findViewById(R.id.layout_tv_title);
            titleView.setText(R.string.str_recharge);
            backButton = findViewById(R.id.layout_iv_back);
            backButton.setOnClickListener(this);
            closeIcon = (ImageView) findViewById(R.id.layout_iv_close);
            // With the close icon hidden, only the back button and the back key leave the page.
            closeIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();

            DATracker.getInstance().trackExceptionWithCallstack(e);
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
