/*
 * Hides the login form and icon while the layout is shorter than its first laid-out height, as
 * when the soft keyboard shrinks the window, and shows them again once the height comes back.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;

/**
 * 监听键盘弹起事件并隐藏登录表单的布局类
 */
public class LoginRelativeLayout extends RelativeLayout {

	/** 布局的原始高度（键盘隐藏时的高度） */
	private int initialHeight;
	/** 布局的原始宽度（键盘隐藏时的宽度） */
	private int initialWidth;
	/** 登录表单 */
	private View formView;

	public LoginRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		formView = findViewById(R.id.login_form);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int w = r - l;
		int h = b - t;
		// Records the size once, on the first layout with positive width and height; later layouts
		// compare against it.
		if ((initialHeight <= 0) || (initialWidth <= 0)) {
			initialHeight = h;
			initialWidth = w;
		}
		// An equal or greater height counts as keyboard hidden, so a taller layout also shows the
		// form.
		if (h < initialHeight) {
			// 键盘弹起
			formView.setVisibility(View.INVISIBLE);
			findViewById(R.id.iv_login_icon).setVisibility(View.INVISIBLE);
		} else {
			// 键盘隐藏
			formView.setVisibility(View.VISIBLE);
			findViewById(R.id.iv_login_icon).setVisibility(View.VISIBLE);
		}
	}
}
