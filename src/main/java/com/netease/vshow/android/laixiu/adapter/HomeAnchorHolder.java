/*
 * Caches the views of one anchor row so a recycled row can be rebound without lookups. rootView
 * holds the row's divider.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HomeAnchorHolder {
	
	public View rootView;
	public ImageView avatar;
	public TextView nickText;
	public TextView introText;
	public TextView followButton;

}
