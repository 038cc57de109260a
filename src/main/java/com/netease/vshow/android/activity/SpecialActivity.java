/*
 * Shows the web page named in the launching intent inside a WebView, under a title bar with back,
 * close and share buttons. onCreate reads the url, title and forceToMain extras and adds a scheme
 * when the url has none. It then configures the WebView and its chrome, page and download clients,
 * exposes an Html5Util object to page script, and registers a receiver for share and reload
 * broadcasts that onDestroy unregisters. Back navigation walks the WebView history first, and
 * finish may reopen the home screen. onActivityResult feeds payment, file-chooser and photo-upload
 * results back into the page.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.HomeMainActivity;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Html5Util;
import com.netease.vshow.android.utils.SystemUtil;

import java.lang.reflect.InvocationTargetException;

public class SpecialActivity extends ShareActivity implements View.OnClickListener{

	private View mBack;
	
	WebView mWebView;
	
	String mUrl;
	
	private String title;
	private TextView mTextView;
	
	ProgressBar mProgressBar;

	private Button mCloseButton;
	
	boolean isRefreshing = false;
	private final static int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Pending file-chooser callback. onActivityResult ignores a chooser result while this is null;
	 * otherwise it delivers exactly one value and then clears the field, so the callback is
	 * answered only once.
	 */
	ValueCallback<Uri> mUploadMessage;
	private boolean forceToMain;
	private Html5Util html5Util;
	
	/**
	 * Shows the share button unless the launching intent sets isShowShare to false. INVISIBLE is
	 * used rather than GONE, so the button keeps its space in the title bar. Any exception, such
	 * as a null view from findViewById, is swallowed.
	 */
	private void initTitlebarShareButton() {
		try {
			boolean isShowShare = getIntent().getBooleanExtra("isShowShare", true);
			if (isShowShare) {
				findViewById(R.id.normal_temp).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.normal_temp).setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
		
	}
	Button mShareButton;
	/**
	 * Handles the three share outcomes and the reload request. It is created with the activity,
	 * registered in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver broadcastReceiver = new ShareResultReceiver(this);
	public static final int UPLOAD_PHOTO_REQUEST = 101;
	public static final int UPLOAD_PHOTO_RESULT = 102;
	int channel = 0;
	@Override
	public void finish() {
		// The parent finish runs first. When forceToMain is set (true if the extra is absent) and
		// no HomeMainActivity is running, the home screen is opened so that closing this page
		// still leaves the home screen behind it.
		super.finish();
		if (forceToMain && !SystemUtil.isActivityRunning(this, HomeMainActivity.class)) {
			ActivityNavigator.openMainHome(this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Request 100 carries a payment result. A true success extra reloads the page so it can
        // show the new state.
        if (requestCode == 100) {
            boolean isPaySucc = data.getExtras().getBoolean("success");
            if (isPaySucc && mWebView != null) {
                mWebView.reload();
            }
        }
        else if(requestCode == FILECHOOSER_RESULTCODE){
        	if (null == mUploadMessage)
                return;
            // A cancelled chooser or a missing intent yields null. That null is still passed to
            // the callback, so the pending request is always answered before the field is dropped.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        else if(requestCode == UPLOAD_PHOTO_REQUEST && resultCode == UPLOAD_PHOTO_RESULT){
            String targetUrl = data.getStringExtra("url");
            mWebView.loadUrl(targetUrl);
        }

	}


	@Override
	public void onBackPressed() {
		// Reached only when onKeyDown passed the back key on, that is when the WebView has no
		// history. In that case the page closes.
		finish();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.titlebar_back:
			// Mirrors the back key. If the WebView has history it steps back and reveals the close
			// button, so the user can still leave in one tap; otherwise the page finishes.
			if (mWebView.canGoBack()) {
				mCloseButton.setVisibility(View.VISIBLE);
				mWebView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.close_icon:
			finish();
			break;
		case R.id.normal_temp:
			toShareActivity();
			break;
		}
		
	}

	/**
	 * Sends the title as both the share title and the share content, together with the
	 * scheme-normalised url.
	 */
	private void toShareActivity(){
		Intent intent = new Intent(SpecialActivity.this,H5ShareActivity.class);
		intent.putExtra("share_title", title);
		intent.putExtra("share_content", title);
		intent.putExtra("share_url", mUrl);
		startActivity(intent);
	}
	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is set, so this call precedes
		// both the parent onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// Any failure during setup is printed and reported to the tracker. The activity stays open
		// with whatever was configured before the error.
		try {
			mUrl = getIntent().getStringExtra("url");
			if(mUrl != null && mUrl.indexOf("http://") == -1 && mUrl.indexOf("https://") == -1){
                mUrl = "http://"+mUrl;
            } 
			title = getIntent().getStringExtra("title");
			forceToMain = getIntent().getBooleanExtra("forceToMain", true);
			setContentView(R.layout.activity_specail);

			initTitlebarShareButton();
			mBack = findViewById(R.id.titlebar_back);
			mCloseButton = (Button) findViewById(R.id.close_icon);
			mShareButton = (Button) findViewById(R.id.normal_temp);
			mTextView  = (TextView) findViewById(R.id.titlebar_text);
			mWebView = (WebView) findViewById(R.id.specail_web_view);
			mProgressBar = (ProgressBar) findViewById(R.id.progress);
			mBack.setOnClickListener(this);
			mCloseButton.setOnClickListener(this);
			mShareButton.setOnClickListener(this);
			mTextView.setText(title);
			WebSettings settings = mWebView.getSettings();
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setSupportZoom(true);
			settings.setJavaScriptEnabled(true);
			settings.setUseWideViewPort(true);
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setUserAgentString(SystemUtil.getUserAgent(this));
			// Loading starts here, before the storage, geolocation and client settings below are
			// applied.
			mWebView.loadUrl(mUrl);

		    settings.setDatabaseEnabled(true);
            // Geolocation data is kept in a private application directory named database.
            final String databasePath = this.getApplicationContext().getDir("database",
                    Context.MODE_PRIVATE).getPath();
            settings.setGeolocationEnabled(true);
            settings.setGeolocationDatabasePath(databasePath);
            settings.setDomStorageEnabled(true);

            mWebView.setWebChromeClient(new SpecialChromeClient(this));
            mWebView.setWebViewClient(new SpecialWebViewClient(this));
            mWebView.setDownloadListener(new SpecialDownloadListener(this));

            html5Util = new Html5Util(this);
            // Page script reaches the Html5Util instance under the global name html5Util.
            mWebView.addJavascriptInterface(html5Util, "html5Util");

            IntentFilter filter = new IntentFilter();
			filter.addAction("com.netease.vshow.android.SHARE_CANCEL");
			filter.addAction("com.netease.vshow.android.SHARE_FAILURE");
            filter.addAction("com.netease.vshow.android.SHARE_SUCCEEDED");
			filter.addAction("com.netease.vshow.android.RELOAD_WEBVIEW");
			registerReceiver(broadcastReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
		if (mWebView != null) {
			mWebView.destroy();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the WebView has history, the back key steps back and is consumed. Otherwise the
		// default handling runs and ends in onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mCloseButton.setVisibility(View.VISIBLE);
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		try {
			// WebView.onPause is looked up and called by reflection. A missing method or a failed
			// call is printed and reported to the tracker, and never propagates out of the
			// lifecycle callback.
			mWebView.getClass()
			.getMethod("onPause")
			.invoke(mWebView, (Object[]) null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			// Resumes the WebView by reflection, with the same reporting for each failure as in
			// onPause.
			mWebView.getClass()
			.getMethod("onResume")
			.invoke(mWebView, (Object[]) null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		
	}

	public void setCurrentChannel(int currentChannel){
		this.channel = currentChannel;
	}
}
