/* Stand-in for Android-PullToRefresh 2.1.1 PullToRefreshBase, half under the obfuscated names the app uses
 * (mapping in the notes): a LinearLayout holding the refreshable view between a header and a footer loading
 * layout that are hidden by negative padding and pulled in by scrolling this view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.a.f;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	static final float FRICTION = 2.0f;
	static final int SMOOTH_SCROLL_DURATION_MS = 200;

	/** Attribute names of the library's PullToRefresh styleable, in its index order. */
	private static final String[] STYLEABLE_NAMES = { "ptrRefreshableViewBackground", "ptrHeaderBackground",
			"ptrHeaderTextColor", "ptrHeaderSubTextColor", "ptrMode", "ptrShowIndicator", "ptrDrawable",
			"ptrDrawableStart", "ptrDrawableEnd", "ptrOverScroll", "ptrHeaderTextAppearance",
			"ptrSubHeaderTextAppearance", "ptrAnimationStyle", "ptrScrollingWhileRefreshingEnabled",
			"ptrListViewExtrasEnabled", "ptrRotateDrawableWhilePulling", "ptrAdapterViewBackground",
			"ptrDrawableTop", "ptrDrawableBottom" };
	private static final int STYLEABLE_MODE = 4;

	protected T a;

	private FrameLayout refreshableViewWrapper;
	private f headerLayout;
	private f footerLayout;

	private int touchSlop;
	private float lastMotionX, lastMotionY;
	private float initialMotionX, initialMotionY;
	private boolean isBeingDragged;
	private s state = s.RESET;
	private j mode = j.PULL_FROM_START;
	private j currentMode;
	private i loadingAnimationStyle = i.ROTATE;
	private boolean showViewWhileRefreshing = true;
	private boolean scrollingWhileRefreshingEnabled;
	private boolean overScrollEnabled = true;
	private boolean layoutVisibilityChangesEnabled = true;
	private final Interpolator scrollAnimationInterpolator = new DecelerateInterpolator();
	private SmoothScrollRunnable currentSmoothScrollRunnable;
	private n<T> onRefreshListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, j mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, j mode, i animStyle) {
		super(context);
		this.mode = mode;
		loadingAnimationStyle = animStyle;
		init(context, null);
	}

	/** createRefreshableView */
	protected abstract View a(Context context, AttributeSet attrs);

	/** getPullToRefreshScrollDirection */
	public abstract p q();

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	@SuppressWarnings("unchecked")
	private void init(Context context, AttributeSet attrs) {
		setOrientation(q() == p.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray styled = context.obtainStyledAttributes(attrs, styleable(context));
		if (styled.hasValue(STYLEABLE_MODE)) {
			int value = styled.getInteger(STYLEABLE_MODE, 1);
			mode = value == 0 ? j.DISABLED : value == 2 ? j.PULL_FROM_END : value == 3 ? j.BOTH
					: value == 4 ? j.MANUAL_REFRESH_ONLY : j.PULL_FROM_START;
		}
		a = (T) a(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(a, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		headerLayout = a(context, j.PULL_FROM_START, styled);
		footerLayout = a(context, j.PULL_FROM_END, styled);
		a(styled);
		styled.recycle();
		updateUIForMode();
	}

	/**
	 * The library's attributes exist only where the app declares them; the ids are used when all are
	 * there in ascending order, otherwise the array reads no attribute (every index empty).
	 */
	private static int[] styleable(Context context) {
		int[] ids = new int[STYLEABLE_NAMES.length];
		int last = 0;
		for (int k = 0; k < ids.length; k++) {
			int id = context.getResources().getIdentifier(STYLEABLE_NAMES[k], "attr", context.getPackageName());
			if (id == 0 || id <= last) {
				return new int[STYLEABLE_NAMES.length];
			}
			ids[k] = id;
			last = id;
		}
		return ids;
	}

	/** Children declared in XML go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (a instanceof ViewGroup) {
			((ViewGroup) a).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	/** handleStyledAttributes */
	protected void a(TypedArray attrs) {
	}

	/** createLoadingLayout */
	protected f a(Context context, j mode, TypedArray attrs) {
		f layout = new f(context, mode, q(), attrs);
		layout.setVisibility(View.INVISIBLE);
		return layout;
	}

	/** createLoadingLayoutProxy */
	protected b_2 b(boolean includeStart, boolean includeEnd) {
		b_2 proxy = new b_2();
		if (includeStart && mode.c()) {
			proxy.a(headerLayout);
		}
		if (includeEnd && mode.d()) {
			proxy.a(footerLayout);
		}
		return proxy;
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return b(includeStart, includeEnd);
	}

	/** getLoadingLayoutProxy */
	public final a_2 a(boolean includeStart, boolean includeEnd) {
		return b(includeStart, includeEnd);
	}

	/** The header's labels. */
	public final a_2 A() {
		return b(true, false);
	}

	/** The footer's labels. */
	public final a_2 z() {
		return b(false, true);
	}

	/** getRefreshableView */
	public final T i() {
		return a;
	}

	/** getMode */
	public final j h() {
		return mode;
	}

	/** getCurrentMode */
	public final j g() {
		return currentMode;
	}

	/** getState */
	public final s k() {
		return state;
	}

	/** getShowViewWhileRefreshing */
	public final boolean j() {
		return showViewWhileRefreshing;
	}

	/** isRefreshing */
	public final boolean n() {
		return state == s.REFRESHING || state == s.MANUAL_REFRESHING;
	}

	final boolean isPullToRefreshOverScrollEnabled() {
		return overScrollEnabled;
	}

	/** onRefreshComplete */
	public final void o() {
		if (n()) {
			setState(s.RESET);
		}
	}

	/** setRefreshing */
	public final void p() {
		if (!n()) {
			setState(s.MANUAL_REFRESHING, true);
		}
	}

	/** disableLoadingLayoutVisibilityChanges */
	public void r() {
		layoutVisibilityChangesEnabled = false;
	}

	/** setScrollingWhileRefreshingEnabled */
	public final void c(boolean allowScrollingWhileRefreshing) {
		scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public final void setMode(Mode m) {
		b(j.valueOf(m.name()));
	}

	/** setMode */
	public final void a(Mode m) {
		setMode(m);
	}

	/** setMode */
	public final void b(Mode m) {
		setMode(m);
	}

	/** setMode */
	public final void b(j m) {
		if (m != mode) {
			mode = m;
			updateUIForMode();
		}
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener = listener;
	}

	/** setOnRefreshListener */
	public final void a(n<T> listener) {
		onRefreshListener = listener;
	}

	/** getFooterLayout */
	protected final f s() {
		return footerLayout;
	}

	/** getHeaderLayout */
	protected final f u() {
		return headerLayout;
	}

	/** getFooterSize */
	protected final int t() {
		return footerLayout.getContentSize();
	}

	/** getHeaderSize */
	protected final int v() {
		return headerLayout.getContentSize();
	}

	final void setState(s newState, boolean... params) {
		state = newState;
		switch (state) {
		case RESET:
			c();
			break;
		case PULL_TO_REFRESH:
			(currentMode == j.PULL_FROM_END ? footerLayout : headerLayout).pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			(currentMode == j.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
			break;
		case REFRESHING:
		case MANUAL_REFRESHING:
			b(params.length > 0 && params[0]);
			break;
		default:
			break;
		}
	}

	/** onRefreshing */
	protected void b(boolean doScroll) {
		if (mode.c()) {
			headerLayout.i();
		}
		if (mode.d()) {
			footerLayout.i();
		}
		if (doScroll) {
			if (showViewWhileRefreshing) {
				Runnable listener = new Runnable() {
					@Override
					public void run() {
						callRefreshListener();
					}
				};
				if (currentMode == j.MANUAL_REFRESH_ONLY || currentMode == j.PULL_FROM_END) {
					smoothScrollTo(t(), listener);
				} else {
					smoothScrollTo(-v(), listener);
				}
			} else {
				b(0);
			}
		} else {
			callRefreshListener();
		}
	}

	/** onReset */
	protected void c() {
		isBeingDragged = false;
		layoutVisibilityChangesEnabled = true;
		headerLayout.k();
		footerLayout.k();
		b(0);
	}

	private void callRefreshListener() {
		if (onRefreshListener != null) {
			if (currentMode == j.PULL_FROM_START) {
				onRefreshListener.a(this);
			} else if (currentMode == j.PULL_FROM_END || currentMode == j.MANUAL_REFRESH_ONLY) {
				onRefreshListener.b(this);
			}
		}
	}

	private void updateUIForMode() {
		LinearLayout.LayoutParams lp = q() == p.HORIZONTAL
				? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (this == headerLayout.getParent()) {
			removeView(headerLayout);
		}
		if (mode.c()) {
			super.addView(headerLayout, 0, lp);
		}
		if (this == footerLayout.getParent()) {
			removeView(footerLayout);
		}
		if (mode.d()) {
			super.addView(footerLayout, -1, lp);
		}
		refreshLoadingViewsSize();
		currentMode = mode != j.BOTH ? mode : j.PULL_FROM_START;
	}

	private int getMaximumPullScroll() {
		return q() == p.HORIZONTAL ? Math.round(getWidth() / FRICTION) : Math.round(getHeight() / FRICTION);
	}

	private void refreshLoadingViewsSize() {
		int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
		int pLeft = getPaddingLeft();
		int pTop = getPaddingTop();
		int pRight = getPaddingRight();
		int pBottom = getPaddingBottom();
		if (q() == p.HORIZONTAL) {
			headerLayout.setWidth(maximumPullScroll);
			footerLayout.setWidth(maximumPullScroll);
			pLeft = mode.c() ? -maximumPullScroll : 0;
			pRight = mode.d() ? -maximumPullScroll : 0;
		} else {
			headerLayout.setHeight(maximumPullScroll);
			footerLayout.setHeight(maximumPullScroll);
			pTop = mode.c() ? -maximumPullScroll : 0;
			pBottom = mode.d() ? -maximumPullScroll : 0;
		}
		setPadding(pLeft, pTop, pRight, pBottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refreshLoadingViewsSize();
		ViewGroup.LayoutParams lp = refreshableViewWrapper.getLayoutParams();
		if (q() == p.HORIZONTAL) {
			if (lp.width != w) {
				lp.width = w;
				refreshableViewWrapper.requestLayout();
			}
		} else if (lp.height != h) {
			lp.height = h;
			refreshableViewWrapper.requestLayout();
		}
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	/** setHeaderScroll */
	protected final void a(int value) {
		int maximumPullScroll = getMaximumPullScroll();
		value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
		if (layoutVisibilityChangesEnabled) {
			if (value < 0) {
				headerLayout.setVisibility(View.VISIBLE);
			} else if (value > 0) {
				footerLayout.setVisibility(View.VISIBLE);
			} else {
				headerLayout.setVisibility(View.INVISIBLE);
				footerLayout.setVisibility(View.INVISIBLE);
			}
		}
		if (q() == p.HORIZONTAL) {
			scrollTo(value, 0);
		} else {
			scrollTo(0, value);
		}
	}

	/** smoothScrollTo */
	protected final void b(int scrollValue) {
		smoothScrollTo(scrollValue, null);
	}

	private void smoothScrollTo(int newScrollValue, Runnable onDone) {
		if (currentSmoothScrollRunnable != null) {
			currentSmoothScrollRunnable.stop();
			currentSmoothScrollRunnable = null;
		}
		int oldScrollValue = q() == p.HORIZONTAL ? getScrollX() : getScrollY();
		if (oldScrollValue != newScrollValue) {
			currentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, onDone);
			post(currentSmoothScrollRunnable);
		} else if (onDone != null) {
			onDone.run();
		}
	}

	private boolean isReadyForPull() {
		switch (mode) {
		case PULL_FROM_START:
			return isReadyForPullStart();
		case PULL_FROM_END:
			return isReadyForPullEnd();
		case BOTH:
			return isReadyForPullEnd() || isReadyForPullStart();
		default:
			return false;
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mode.b()) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			if (!scrollingWhileRefreshingEnabled && n()) {
				return true;
			}
			if (isReadyForPull()) {
				float x = event.getX();
				float y = event.getY();
				float diff;
				float oppositeDiff;
				if (q() == p.HORIZONTAL) {
					diff = x - lastMotionX;
					oppositeDiff = y - lastMotionY;
				} else {
					diff = y - lastMotionY;
					oppositeDiff = x - lastMotionX;
				}
				if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
					if (mode.c() && diff >= 1f && isReadyForPullStart()) {
						lastMotionY = y;
						lastMotionX = x;
						isBeingDragged = true;
						if (mode == j.BOTH) {
							currentMode = j.PULL_FROM_START;
						}
					} else if (mode.d() && diff <= -1f && isReadyForPullEnd()) {
						lastMotionY = y;
						lastMotionX = x;
						isBeingDragged = true;
						if (mode == j.BOTH) {
							currentMode = j.PULL_FROM_END;
						}
					}
				}
			}
			break;
		}
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				lastMotionX = initialMotionX = event.getX();
				isBeingDragged = false;
			}
			break;
		default:
			break;
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!mode.b()) {
			return false;
		}
		if (!scrollingWhileRefreshingEnabled && n()) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (isBeingDragged) {
				lastMotionY = event.getY();
				lastMotionX = event.getX();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				lastMotionX = initialMotionX = event.getX();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				isBeingDragged = false;
				if (state == s.RELEASE_TO_REFRESH && onRefreshListener != null) {
					setState(s.REFRESHING, true);
					return true;
				}
				if (n()) {
					b(0);
					return true;
				}
				setState(s.RESET);
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	private void pullEvent() {
		float initialMotionValue;
		float lastMotionValue;
		if (q() == p.HORIZONTAL) {
			initialMotionValue = initialMotionX;
			lastMotionValue = lastMotionX;
		} else {
			initialMotionValue = initialMotionY;
			lastMotionValue = lastMotionY;
		}
		int newScrollValue;
		int itemDimension;
		if (currentMode == j.PULL_FROM_END) {
			newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
			itemDimension = t();
		} else {
			newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
			itemDimension = v();
		}
		a(newScrollValue);
		if (newScrollValue != 0 && !n()) {
			if (state != s.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
				setState(s.PULL_TO_REFRESH);
			} else if (state == s.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
				setState(s.RELEASE_TO_REFRESH);
			}
		}
	}

	private final class SmoothScrollRunnable implements Runnable {
		private final int scrollFromY;
		private final int scrollToY;
		private final Runnable onDone;
		private boolean continueRunning = true;
		private long startTime = -1;
		private int currentY = -1;

		SmoothScrollRunnable(int fromY, int toY, Runnable onDone) {
			scrollFromY = fromY;
			scrollToY = toY;
			this.onDone = onDone;
		}

		@Override
		public void run() {
			if (startTime == -1) {
				startTime = System.currentTimeMillis();
			} else {
				long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / SMOOTH_SCROLL_DURATION_MS;
				normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
				int deltaY = Math.round((scrollFromY - scrollToY)
						* scrollAnimationInterpolator.getInterpolation(normalizedTime / 1000f));
				currentY = scrollFromY - deltaY;
				a(currentY);
			}
			if (continueRunning && scrollToY != currentY) {
				postDelayed(this, 16);
			} else if (onDone != null) {
				onDone.run();
			}
		}

		void stop() {
			continueRunning = false;
			removeCallbacks(this);
		}
	}

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
	}

	/**
	 * OnRefreshListener2 by its real name: implementers give either onPullDown/UpToRefresh or the
	 * obfuscated a/b; the view calls a/b, which hand on to the former unless overridden.
	 */
	public interface OnRefreshListener2<V extends View> extends n<V> {

		default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
		}

		default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
		}

		@Override
		default void a(PullToRefreshBase<V> refreshView) {
			onPullDownToRefresh(refreshView);
		}

		@Override
		default void b(PullToRefreshBase<V> refreshView) {
			onPullUpToRefresh(refreshView);
		}
	}
}
