/*
 * Contract for objects that build or rebind a row view, given a possibly recycled view and an
 * inflater.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public interface ViewFactory {
	
	boolean isReusable();
	
	/**
	 * initial is a view that may be reused; ViewWrapper inflates a new one when it is null.
	 */
	View createView(Context context, View initial, LayoutInflater inflater);
	
}
