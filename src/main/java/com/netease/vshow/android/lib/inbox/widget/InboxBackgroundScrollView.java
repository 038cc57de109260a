/*
 * A plain ScrollView with no behaviour of its own; the scrolling is done by InboxLayoutBase, which
 * receives it through setBackgroundScrollView.
 */
package com.netease.vshow.android.lib.inbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 收件箱式列表背后的滚动层：展开时滚到列表标题处，收起时回到顶部
 */
public class InboxBackgroundScrollView extends ScrollView {

	public InboxBackgroundScrollView(Context context) {
		super(context);
	}

	public InboxBackgroundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
