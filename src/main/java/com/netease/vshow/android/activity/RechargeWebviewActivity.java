/*
 * Hosts a payment web page given by the "url" extra and reports its outcome to the caller as an
 * activity result. The page calls rechargeResult through the "rechargeUtil" JavaScript bridge,
 * which is this activity; "1" sets result 10001 and "0" sets 10002, the codes
 * RechargeNewActivity.onActivityResult reads. Leaving by the back button, or by the back key once
 * the web history is used up, asks for confirmation through DialogUtils with a
 * RechargeWebviewCallback instead of closing at once.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.AlertJsChromeClient;
import com.netease.vshow.android.utils.DefaultWebViewClient;
import com.netease.vshow.android.utils.DialogUtils;
import com.netease.vshow.android.utils.Logger;

public class RechargeWebviewActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;

    private TextView mTextTitle;

    private View mButtonBack;

    private void doWhenExit() {
        // Uses the quit title, quit and continue strings for the dialog; what happens on each
        // choice is left to RechargeWebviewCallback.
        DialogUtils.showConfirmDialog(this,
                getResources().getString(R.string.str_recharge_quit_title),
                getResources().getString(R.string.str_recharge_quit),
                getResources().getString(R.string.str_recharge_continue),
                new RechargeWebviewCallback(this));
    }

    private void initWebView(String url) {
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setWebViewClient(new DefaultWebViewClient());
        mWebView.setWebChromeClient(new AlertJsChromeClient());
        // Exposes this activity itself; on API 17 and later, only its @JavascriptInterface method
        // rechargeResult can be called from the page.
        mWebView.addJavascriptInterface(this, "rechargeUtil");
        // Replaces the DefaultWebViewClient set above, so RechargeWebviewActivityClient is the one
        // in effect.
        mWebView.setWebViewClient(new RechargeWebviewActivityClient(this));
        mWebView.loadUrl(url);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setDownloadListener(new RechargeDownloadListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_iv_back:
                doWhenExit();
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

        ViewGroup titles = (ViewGroup) findViewById(R.id.layout_fragment_title_container);
        getLayoutInflater().inflate(R.layout.comm_layout_common_title, titles);

        try {
            String url = getIntent().getStringExtra("url");
            url = (url != null && url.indexOf("http://") == -1 && url.indexOf("https://") == -1) ? "http://"
                    + url
                    : url;
            initWebView(url);

            mTextTitle = (TextView) findViewById(R.id.layout_tv_title);
            mTextTitle.setText(R.string.str_recharge);
            mButtonBack = findViewById(R.id.layout_iv_back);
            mButtonBack.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();

            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web page's history; from the first page it shows the exit
        // confirmation instead of closing.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doWhenExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void rechargeResult(String result) {
        // The page script calls this method, not the UI thread; the activity finishes for any
        // result string, and for strings other than "1" or "0" it keeps the default canceled
        // result, which onActivityResult ignores.
        Logger.logInfoWithTag("RechargeWebviewActivity", "rechargeResult: " + result);
        if ("1".equals(result)) {
            setResult(10001);
            Logger.logInfoWithTag("RechargeWebviewActivity", "rechargeResult 成功");
        } else if ("0".equals(result)) {
            Toast.makeText(this,
                    getResources().getString(R.string.str_recharge_failed), Toast.LENGTH_LONG)
                    .show();
            setResult(10002);
            Logger.logInfoWithTag("RechargeWebviewActivity", "rechargeResult 失败");
        }

        finish();
    }
}
