/*
 * Count-down overlay whose child image is driven by a handler. dismiss stops pending handler
 * messages, hides the view, and reports the outcome to the result listener at most once.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.vshow.android.R;

/**
 * 倒计时视图
 */
public class MainCountDownView extends FrameLayout implements View.OnClickListener {

	static final long[] frameDurations = new long[] { 1000, 1000, 1000 };

	public static final int[] iconIds = new int[] { R.drawable.countdow_one, R.drawable.countdow_two,
			R.drawable.countdow_three, };

	int count;

	ImageView iconView;

	private OnResultListener finishListener;

	public MainCountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first child is taken as the image view, so the layout must place it first.
		iconView = (ImageView) getChildAt(0);
	}

	final Handler handler = new CountDownHandler(this);

	public void dismiss(boolean success) {
		// Drops queued messages with what 100, so no queued step runs after dismissal.
		handler.removeMessages(100);
		setVisibility(View.INVISIBLE);
		setOnClickListener(null);
		if (finishListener != null) {
			this.finishListener.onResult(success);
			// Cleared after the call, so a second dismiss does not report again.
			this.finishListener = null;
		}
	}

	@Override
	public void onClick(View v) {
	}

}
