/*
 * Keeps the open or closed state and shows the content only while open. The view starts GONE; open
 * makes it visible and scrolls the background to the header, and close hides it and scrolls back
 * to 0. Subclasses supply the content view and report when it is scrolled to its top. A header tap
 * toggles the state, and while open, a downward drag from the top past closeDistance closes it.
 * Each change goes through setMode to the drag-state listener, between the open/close listener's
 * start and end calls.
 */
package com.netease.vshow.android.lib.inbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.vshow.android.lib.inbox.a.OnDragStateChangeListener;

/**
 * 收件箱式展开列表：点标题展开，再点标题或在顶部下拉超过收起距离时收起
 */
public abstract class InboxLayoutBase<T extends View> extends FrameLayout implements View.OnClickListener {

	protected final T content;

	private InboxBackgroundScrollView backgroundScroll;

	private int closeDistance;

	private OnDragStateChangeListener modeListener;

	private OnOpenCloseListener openListener;

	private View header;

	private DragState mode = DragState.CLOSED;

	private float downY;

	public InboxLayoutBase(Context context) {
		this(context, null);
	}

	public InboxLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Called during this constructor, before any subclass fields are set, so createContent
		// must not rely on them.
		content = createContent(context);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setVisibility(View.GONE);
	}

	protected abstract T createContent(Context context);

	/** The content is scrolled to its top, so a pull down may close the list. */
	protected abstract boolean isContentAtTop();

	/** Tells the owner that a tap or a pull closed the list. */
	protected abstract void onCloseClick();

	public void setBackgroundScrollView(InboxBackgroundScrollView scrollView) {
		backgroundScroll = scrollView;
	}

	public void setCloseDistance(int distanceDp) {
		// Stored in pixels: 100 dp at density 2 gives 200. If this is never called it stays 0, and
		// any downward move closes.
		closeDistance = (int) (distanceDp * getResources().getDisplayMetrics().density);
	}

	public void setOnDragStateChangeListener(OnDragStateChangeListener listener) {
		modeListener = listener;
	}

	public void setOnOpenCloseListener(OnOpenCloseListener listener) {
		openListener = listener;
	}

	/**
	 * 标题栏：收起时显示，点击展开
	 */
	public void setHeaderView(View headerView, int headerHeight) {
		header = headerView;
		header.setMinimumHeight(headerHeight);
		header.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mode == DragState.CLOSED) {
			open();
		} else {
			close();
			// Only a tap or a pull calls onCloseClick; a direct call to close() does not.
			onCloseClick();
		}
	}

	/**
	 * 展开
	 */
	public void open() {
		if (mode == DragState.OPENED) {
			return;
		}
		if (openListener != null) {
			openListener.onOpenStart();
		}
		setVisibility(View.VISIBLE);
		if (backgroundScroll != null && header != null) {
			backgroundScroll.smoothScrollTo(0, header.getTop());
		}
		setMode(DragState.OPENED);
		if (openListener != null) {
			openListener.onOpened();
		}
	}

	/**
	 * 收起
	 */
	public void close() {
		if (mode == DragState.CLOSED) {
			return;
		}
		if (openListener != null) {
			openListener.onCloseStart();
		}
		setVisibility(View.GONE);
		if (backgroundScroll != null) {
			backgroundScroll.smoothScrollTo(0, 0);
		}
		setMode(DragState.CLOSED);
		if (openListener != null) {
			openListener.onClosed();
		}
	}

	private void setMode(DragState newMode) {
		mode = newMode;
		if (modeListener != null) {
			modeListener.dragStateChange(newMode);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Only while open and with the content at its top, so a downward drag that can
				// still scroll the content is left to it.
				if (mode == DragState.OPENED && isContentAtTop() && event.getY() - downY > closeDistance) {
					close();
					onCloseClick();
					// Returning true takes the rest of the gesture away from the children.
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(event);
	}
}
