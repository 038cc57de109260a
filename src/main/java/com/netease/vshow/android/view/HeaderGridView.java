/*
 * A full-height grid that paints header views above its rows itself. addHeaderView measures each
 * header, adds it to headerViews and raises the top padding by its height. dispatchDraw then
 * paints the headers into that padding. The view is its own scroll listener: onScroll derives
 * headerOffset from the first child's top, so the headers move with the content.
 */
package com.netease.vshow.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class HeaderGridView extends FixedGridView implements AbsListView.OnScrollListener {

	private Context context;
	/**
	 * 带偏移的 header高度
	 */
	private int headerOffset;
	private int basePaddingTop;
	/**
	 * ListView中header是否可见的标识
	 */
	private boolean headerVisible = false;
	/**
	 * 测量header时使用的宽度（屏幕宽度）
	 */
	private int columnWidth = 0;
	/**
	 * ListView完整布局的Header视图列表
	 */
	private ArrayList<ListView.FixedViewInfo> headerViews = new ArrayList<ListView.FixedViewInfo>();
	/**
	 * ListView完整布局的Footer视图列表
	 */
	private ArrayList<ListView.FixedViewInfo> footerViews = new ArrayList<ListView.FixedViewInfo>();

	public HeaderGridView(Context context) {
		super(context);
		init(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void relayout() {
		requestLayout();
		invalidate();
	}

	private void init(Context context) {
		this.context = context;
		// Registered through super; a later setOnScrollListener call on this view replaces it, and
		// headerOffset then stops updating.
		super.setOnScrollListener(this);
	}

	private void drawHeaders(Canvas canvas) {
		// Translations accumulate, so each header lands below the previous one; for example,
		// headerOffset 40 with heights 100 and 80 draws them at y = -40 and y = 60.
		int top = -headerOffset;
		int saveCount = canvas.save();

		for (ListView.FixedViewInfo info : headerViews) {
			View v = info.view;
			canvas.translate(0, top);
			top = v.getMeasuredHeight();
			v.draw(canvas);
		}
		canvas.restoreToCount(saveCount);
	}

	private void redraw() {
		invalidate();
	}

	private void measureHeaderView(View view) {
		boolean hasSize = view.getRight() != 0 || view.getLeft() != 0
				|| view.getTop() != 0 || view.getBottom() != 0;
		// Measures a header only if it has no measured height or has never been laid out; the
		// width limit is the screen width, cached on first use, and reading it requires the
		// context to be an Activity.
		if (view.getMeasuredHeight() == 0 || !hasSize) {
			if (columnWidth == 0) {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) getContext()).getWindowManager()
						.getDefaultDisplay().getMetrics(dm);
				columnWidth = dm.widthPixels;
			}
			view.measure(
					MeasureSpec.makeMeasureSpec(columnWidth,
							MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(
							0, MeasureSpec.UNSPECIFIED));
			view.layout(0, getHeadersHeight(),
					view.getMeasuredWidth(),
					getHeadersHeight() + view.getMeasuredHeight());
		}
	}

	private int getHeadersHeight() {
		int height = 0;
		for (ListView.FixedViewInfo info : headerViews) {
			height += info.view.getMeasuredHeight();
		}
		return height;
	}

	/**
	 * Adds a header view
	 * 
	 * @param v
	 *            the view to be added as header view
	 */
	public void addHeaderView(View v) {
		addHeaderView(v, null, false);
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {

		// The temporary ListView exists only because FixedViewInfo is an inner class that needs an
		// enclosing ListView instance.
		ListView.FixedViewInfo info = (new ListView(getContext())).new FixedViewInfo();
		info.view = v;
		info.data = data;
		info.isSelectable = isSelectable;
		headerViews.add(info);
		measureHeaderView(v);
		int padding = getPaddingTop();
		// Keeps the padding from before the first header, so onScroll can add it back.
		if (headerViews.size() == 1)
			basePaddingTop = padding;
		setPadding(getPaddingLeft(), padding + v.getMeasuredHeight(),
				getPaddingRight(), getPaddingBottom());

		relayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		drawHeaders(canvas);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		ListAdapter adapter = getAdapter();
		if (adapter == null) {
			return;
		}
		int count = getChildCount();
		int headers = getHeadersHeight();
		if (count > 0) {
			if (firstVisibleItem == 0) {
				View child = getChildAt(0);
				// For example, headers 180 and basePaddingTop 0 put the first child at top 180
				// when unscrolled, giving offset 0; after scrolling 50 px, its top is 130 and the
				// offset is 50.
				headerOffset = headers - child.getTop() + basePaddingTop;
				headerVisible = child.getTop() >= 0;
			} else {
				headerVisible = false;
			}
		} else {
			headerVisible = false;
		}

		// Redraws only while the first row's top is at or below the edge; once it scrolls past,
		// headerOffset keeps its last value.
		if (headerVisible) {
			redraw();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
