/* Stand-in for Android-PullToRefresh 2.1.1 internal.LoadingLayout: a label and a progress spinner. */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private final LinearLayout innerLayout;
	private final ProgressBar progress;
	private final TextView label;
	private final Orientation orientation;

	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;

	/**
	 * Concrete here, and attrs is ignored, so no header background, text colour or drawable
	 * attribute applies; the library's LoadingLayout is abstract, with rotate and flip subclasses
	 * that draw an image.
	 */
	public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context);
		orientation = scrollDirection;
		innerLayout = new LinearLayout(context);
		innerLayout.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		innerLayout.setPadding(pad, pad, pad, pad);
		progress = new ProgressBar(context);
		progress.setVisibility(View.GONE);
		label = new TextView(context);
		innerLayout.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		innerLayout.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (scrollDirection == Orientation.HORIZONTAL) {
			lp.gravity = mode == Mode.PULL_FROM_END ? Gravity.LEFT : Gravity.RIGHT;
		} else {
			lp.gravity = (mode == Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
		}
		addView(innerLayout, lp);
		if (mode == Mode.PULL_FROM_END) {
			// Fixed labels, where the library reads them from its string resources.
			pullLabel = "上拉加载更多";
		} else {
			pullLabel = "下拉刷新";
		}
		releaseLabel = "松开立即刷新";
		refreshingLabel = "正在加载...";
		reset();
	}

	public final void setHeight(int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.height = height;
			requestLayout();
		}
	}

	public final void setWidth(int width) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.width = width;
			requestLayout();
		}
	}

	public final int getContentSize() {
		return orientation == Orientation.HORIZONTAL ? innerLayout.getWidth() : innerLayout.getHeight();
	}

	public final void hideAllViews() {
		if (label.getVisibility() == View.VISIBLE) {
			label.setVisibility(View.INVISIBLE);
		}
		if (progress.getVisibility() == View.VISIBLE) {
			progress.setVisibility(View.INVISIBLE);
		}
	}

	public final void showInvisibleViews() {
		if (label.getVisibility() == View.INVISIBLE) {
			label.setVisibility(View.VISIBLE);
		}
		if (progress.getVisibility() == View.INVISIBLE) {
			progress.setVisibility(View.VISIBLE);
		}
	}

	public final void pullToRefresh() {
		label.setText(pullLabel);
	}

	public final void releaseToRefresh() {
		label.setText(releaseLabel);
	}

	public final void refreshing() {
		label.setText(refreshingLabel);
		progress.setVisibility(View.VISIBLE);
	}

	public final void reset() {
		label.setText(pullLabel);
		progress.setVisibility(View.GONE);
	}

	@Override
	public void setPullLabel(String pull) {
		pullLabel = pull;
		if (progress.getVisibility() != View.VISIBLE) {
			label.setText(pullLabel);
		}
	}

	@Override
	public void setReleaseLabel(String release) {
		releaseLabel = release;
	}

	@Override
	public void setRefreshingLabel(String refreshing) {
		refreshingLabel = refreshing;
	}
}
