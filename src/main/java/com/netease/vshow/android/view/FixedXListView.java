/*
 * Adds no behaviour to XListView; both constructors pass their arguments straight to its
 * constructors.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.vshow.android.lib.xlistview.XListView;

public class FixedXListView extends XListView{

	public FixedXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FixedXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
