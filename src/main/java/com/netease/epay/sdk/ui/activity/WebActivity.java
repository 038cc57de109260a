/*
 * Hosts an H5 page in a WebView and turns it into a business result. onCreate wires
 * WebActivityViewClient, WebActivityChromeClient and a WebViewJsBridge whose messages reach
 * WebActivityHandler. Back walks the web history first; leaving from the first page queries the
 * order status, and WebActivityResponseListener finishes with success or an error. orderRequest is
 * non-null while that query is pending.
 */
package com.netease.epay.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.SdkConfig;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.util.jsbridge.WebViewJsBridge;

public class WebActivity extends BaseActivity {
    private String url;
    WebView webView;
    ProgressBar progressBar;
    private TextView titleText;
    TextView hostText;
    WebViewJsBridge jsBridge;
    /**
     * Built during activity construction on the main thread, so bridge messages are handled on the
     * UI thread.
     */
    Handler handler = new WebActivityHandler(this);

    /**
     * H5传过来的标题最长显示9个字
     */
    void updateTitle(String title) {
        // A 12-char title becomes its first 9 chars plus "..."; null or empty input leaves the
        // current title unchanged.
        if (title != null && title.length() > 9) {
            title = title.substring(0, 9) + "...";
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    private void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progressbar); // initiate	the progress bar
        // White track plus a primary-colored layer clipped horizontally from the left, so the
        // filled width follows the progress level.
        Drawable background = new ColorDrawable(Color.parseColor("#ffffff"));
        Drawable secondaryProgress = new ClipDrawable(new ColorDrawable(SdkConfig.colorPrimary), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] progressDrawables = {background, secondaryProgress};
        LayerDrawable progressDrawable = new LayerDrawable(progressDrawables);
        // ProgressBar finds the background and progress layers by these ids; without them,
        // setProgress would not drive the clip layer.
        progressDrawable.setId(0, android.R.id.background);
        progressDrawable.setId(1, android.R.id.progress);
        // Set the background and progress drawable to the progress bar
        progressBar.setProgressDrawable(progressDrawable);
    }

    @Override
    public void back(View v) {
        // The web history is used first; close runs only when the WebView cannot go back.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close(v);
        }
    }

    /**
     * 确认是支付成功则退出，否则带错误信息退出该业务
     */
    BaseRequest orderRequest;

    public void close(View v) {
        // The null check drops repeat taps while a query is pending; the response listener resets
        // the field after the reply.
        if (orderRequest == null) {
            showLoading("");
            orderRequest = new BaseRequest(true, false);
            orderRequest.startRequest("query_order_info.htm", new WebActivityResponseListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same path as the title-bar back button.
        back(null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaysdk_actv_web);
        if (getIntent() != null) {
            url = getIntent().getStringExtra("WebActivity_h5PostUrl");
        }
        webView = (WebView) findViewById(R.id.webView);
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        hostText = (TextView) findViewById(R.id.tv_web_host);
        initProgressBar();
        jsBridge = new WebViewJsBridge(webView);
        jsBridge.setHandler(handler);
        webView.setWebViewClient(new WebActivityViewClient(this));
        webView.setWebChromeClient(new WebActivityChromeClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        jsBridge.attachWebView(webView);
        // A missing or empty extra falls back to a fixed default address.
        if (TextUtils.isEmpty(url)) {
            url = "http://epay.example";
        }
        webView.loadUrl(url);
        webView.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        jsBridge.release();
        // A still-pending order query has its response listener removed when the page is
        // destroyed.
        if (orderRequest != null) {
            orderRequest.removeResponseListener();
        }
    }

}
