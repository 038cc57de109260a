/*
 * Posted by Html5Fragment.loadUrl to the main looper; when it runs, it hides the fragment's
 * loading view and shows its WebView.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class LoadingHideRunnable implements Runnable {
	
	final Html5Fragment owner;

	LoadingHideRunnable(Html5Fragment fragment) {
		
		this.owner = fragment;
	}

	@Override
	public void run() {
		owner.loadingView.setVisibility(View.INVISIBLE);
		owner.webView.setVisibility(View.VISIBLE);
	}
}
