/*
 * A support fragment that shows a web page in a WebView, with a close button and a loading
 * spinner. onCreateView inflates the layout and sets up the WebView's settings. It also exposes an
 * Html5Util to page scripts and installs chrome and web view clients that both hold this fragment.
 * loadUrl hides the page behind the spinner and posts a LoadingHideRunnable that swaps them back
 * after 800 ms. The close button hides the fragment through the activity's fragment manager. The
 * host activity must be a RoomActivity.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.utils.Html5Util;
import com.netease.vshow.android.utils.SystemUtil;

public class Html5Fragment extends Fragment implements View.OnClickListener{
	WebView webView;
	View loadingView;
	private View rootView;
	private RoomActivity activity;
	
	private ImageView closeButton;
	
	/**
	 * Does nothing until onCreateView has set webView. A null url reloads the current page. Either
	 * way, a fixed 800 ms timer on the main looper restores the page's visibility.
	 */
	public void loadUrl(String url){
		if(webView != null){
			// Show the loading view briefly before revealing the page
			loadingView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
			new Handler(Looper.getMainLooper()).postDelayed(new LoadingHideRunnable(this), 800);
			if (url != null) {
				webView.loadUrl(url);
			} else {
				webView.reload();
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException on any other activity type. The stored activity
		// supplies the fragment manager, the user agent and the Html5Util context.
		this.activity = (RoomActivity) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_view:
			// commitAllowingStateLoss lets the hide go through even after the activity has saved
			// its state. The fragment is hidden, not removed, so its WebView stays alive.
			activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).hide(this).commitAllowingStateLoss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = this.getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container's layout params are not applied to the root
		// view.
		rootView = inflater.inflate(R.layout.fragment_htmlweb, null, false);
		closeButton = (ImageView) rootView.findViewById(R.id.close_view);
		closeButton.setOnClickListener(this);
		webView = (WebView)rootView.findViewById(R.id.gift_bar_web_gif);
		loadingView = rootView.findViewById(R.id.gift_loading_spin);
		
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		// Uses the same SystemUtil user agent that ApiClient sends as its User-Agent header.
		settings.setUserAgentString(SystemUtil.getUserAgent(activity));
		
		
		Html5Util html5Util = new Html5Util(activity);
		// Page JavaScript reaches this Html5Util object through the global name html5Util.
		webView.addJavascriptInterface(html5Util, "html5Util");
		
		Html5ChromeClient webChromeClient = new Html5ChromeClient(this);
		webView.setWebChromeClient(webChromeClient);
		
		Html5WebViewClient webViewClient = new Html5WebViewClient(
				this);
		webView.setWebViewClient(webViewClient);
		

		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// Destroyed in onDestroy, not onDestroyView, so the view lives as long as the
			// fragment.
			webView.destroy();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (null != webView) {
			// Reloads on every resume, so coming back to the activity refreshes the page.
			webView.reload();
		}
	}
	
}
