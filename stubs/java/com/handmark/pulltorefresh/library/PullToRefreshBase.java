/* Stand-in for Android-PullToRefresh 2.1.1 PullToRefreshBase: a LinearLayout holding the refreshable view
 * between a header and a footer loading layout that are hidden by negative padding and pulled in by scrolling
 * this view.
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

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Unlike the library, the mode and refresh state are not saved to or restored from the instance
 * state.
 */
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

	protected T mRefreshableView;

	private FrameLayout refreshableViewWrapper;
	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;

	private int touchSlop;
	private float lastMotionX, lastMotionY;
	private float initialMotionX, initialMotionY;
	private boolean isBeingDragged;
	private State state = State.RESET;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode;
	/**
	 * Stored but never read: createLoadingLayout always builds the same label-and-spinner layout,
	 * where the library picks a rotate or flip layout from this style.
	 */
	private AnimationStyle loadingAnimationStyle = AnimationStyle.ROTATE;
	private boolean showViewWhileRefreshing = true;
	private boolean scrollingWhileRefreshingEnabled;
	/**
	 * Never changed in this stub, so isPullToRefreshOverScrollEnabled always returns true; the
	 * library has a setter and an attribute for it.
	 */
	private boolean overScrollEnabled = true;
	private boolean layoutVisibilityChangesEnabled = true;
	private final Interpolator scrollAnimationInterpolator = new DecelerateInterpolator();
	private SmoothScrollRunnable currentSmoothScrollRunnable;
	private OnRefreshListener2<T> onRefreshListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		super(context);
		this.mode = mode;
		loadingAnimationStyle = animStyle;
		init(context, null);
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	@SuppressWarnings("unchecked")
	private void init(Context context, AttributeSet attrs) {
		setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray styled = context.obtainStyledAttributes(attrs, styleable(context));
		// Only ptrMode is read; attributes such as ptrShowIndicator, ptrOverScroll,
		// ptrAnimationStyle and ptrScrollingWhileRefreshingEnabled, which the library applies, are
		// ignored here.
		if (styled.hasValue(STYLEABLE_MODE)) {
			int value = styled.getInteger(STYLEABLE_MODE, 1);
			mode = value == 0 ? Mode.DISABLED : value == 2 ? Mode.PULL_FROM_END : value == 3 ? Mode.BOTH
					: value == 4 ? Mode.MANUAL_REFRESH_ONLY : Mode.PULL_FROM_START;
		}
		mRefreshableView = (T) createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, styled);
		footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, styled);
		handleStyledAttributes(styled);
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
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	protected void handleStyledAttributes(TypedArray attrs) {
	}

	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		LoadingLayout layout = new LoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
		layout.setVisibility(View.INVISIBLE);
		return layout;
	}

	protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart && mode.showHeaderLoadingLayout()) {
			proxy.addLayout(headerLayout);
		}
		if (includeEnd && mode.showFooterLoadingLayout()) {
			proxy.addLayout(footerLayout);
		}
		return proxy;
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return createLoadingLayoutProxy(includeStart, includeEnd);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final Mode getCurrentMode() {
		return currentMode;
	}

	public final State getState() {
		return state;
	}

	public final boolean getShowViewWhileRefreshing() {
		return showViewWhileRefreshing;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	final boolean isPullToRefreshOverScrollEnabled() {
		return overScrollEnabled;
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	public final void setRefreshing() {
		if (!isRefreshing()) {
			setState(State.MANUAL_REFRESHING, true);
		}
	}

	public void disableLoadingLayoutVisibilityChanges() {
		layoutVisibilityChangesEnabled = false;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public final void setMode(Mode m) {
		if (m != mode) {
			mode = m;
			updateUIForMode();
		}
	}

	/**
	 * Only the two-callback listener is supported; the library also accepts a single-callback
	 * OnRefreshListener.
	 */
	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener = listener;
	}

	protected final LoadingLayout getFooterLayout() {
		return footerLayout;
	}

	protected final LoadingLayout getHeaderLayout() {
		return headerLayout;
	}

	protected final int getFooterSize() {
		return footerLayout.getContentSize();
	}

	protected final int getHeaderSize() {
		return headerLayout.getContentSize();
	}

	/**
	 * Unlike the library, no pull-event listener is told of state changes, as this stub has no
	 * such listener.
	 */
	final void setState(State newState, boolean... params) {
		state = newState;
		switch (state) {
		case RESET:
			onReset();
			break;
		case PULL_TO_REFRESH:
			(currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			(currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
			break;
		case REFRESHING:
		case MANUAL_REFRESHING:
			onRefreshing(params.length > 0 && params[0]);
			break;
		default:
			break;
		}
	}

	protected void onRefreshing(boolean doScroll) {
		if (mode.showHeaderLoadingLayout()) {
			headerLayout.refreshing();
		}
		if (mode.showFooterLoadingLayout()) {
			footerLayout.refreshing();
		}
		if (doScroll) {
			if (showViewWhileRefreshing) {
				Runnable listener = new Runnable() {
					@Override
					public void run() {
						callRefreshListener();
					}
				};
				if (currentMode == Mode.MANUAL_REFRESH_ONLY || currentMode == Mode.PULL_FROM_END) {
					smoothScrollTo(getFooterSize(), listener);
				} else {
					smoothScrollTo(-getHeaderSize(), listener);
				}
			} else {
				smoothScrollTo(0);
			}
		} else {
			callRefreshListener();
		}
	}

	protected void onReset() {
		isBeingDragged = false;
		layoutVisibilityChangesEnabled = true;
		headerLayout.reset();
		footerLayout.reset();
		smoothScrollTo(0);
	}

	private void callRefreshListener() {
		if (onRefreshListener != null) {
			if (currentMode == Mode.PULL_FROM_START) {
				onRefreshListener.onPullDownToRefresh(this);
			} else if (currentMode == Mode.PULL_FROM_END || currentMode == Mode.MANUAL_REFRESH_ONLY) {
				onRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	private void updateUIForMode() {
		LinearLayout.LayoutParams lp = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
				? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (this == headerLayout.getParent()) {
			removeView(headerLayout);
		}
		if (mode.showHeaderLoadingLayout()) {
			super.addView(headerLayout, 0, lp);
		}
		if (this == footerLayout.getParent()) {
			removeView(footerLayout);
		}
		if (mode.showFooterLoadingLayout()) {
			super.addView(footerLayout, -1, lp);
		}
		refreshLoadingViewsSize();
		currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
	}

	private int getMaximumPullScroll() {
		return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? Math.round(getWidth() / FRICTION) : Math.round(getHeight() / FRICTION);
	}

	private void refreshLoadingViewsSize() {
		int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
		int pLeft = getPaddingLeft();
		int pTop = getPaddingTop();
		int pRight = getPaddingRight();
		int pBottom = getPaddingBottom();
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
			headerLayout.setWidth(maximumPullScroll);
			footerLayout.setWidth(maximumPullScroll);
			pLeft = mode.showHeaderLoadingLayout() ? -maximumPullScroll : 0;
			pRight = mode.showFooterLoadingLayout() ? -maximumPullScroll : 0;
		} else {
			headerLayout.setHeight(maximumPullScroll);
			footerLayout.setHeight(maximumPullScroll);
			pTop = mode.showHeaderLoadingLayout() ? -maximumPullScroll : 0;
			pBottom = mode.showFooterLoadingLayout() ? -maximumPullScroll : 0;
		}
		setPadding(pLeft, pTop, pRight, pBottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refreshLoadingViewsSize();
		ViewGroup.LayoutParams lp = refreshableViewWrapper.getLayoutParams();
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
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

	protected final void setHeaderScroll(int value) {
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
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
			scrollTo(value, 0);
		} else {
			scrollTo(0, value);
		}
	}

	protected final void smoothScrollTo(int scrollValue) {
		smoothScrollTo(scrollValue, null);
	}

	private void smoothScrollTo(int newScrollValue, Runnable onDone) {
		if (currentSmoothScrollRunnable != null) {
			currentSmoothScrollRunnable.stop();
			currentSmoothScrollRunnable = null;
		}
		int oldScrollValue = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX() : getScrollY();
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
		if (!mode.permitsPullToRefresh()) {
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
			if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
				return true;
			}
			if (isReadyForPull()) {
				float x = event.getX();
				float y = event.getY();
				float diff;
				float oppositeDiff;
				if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
					diff = x - lastMotionX;
					oppositeDiff = y - lastMotionY;
				} else {
					diff = y - lastMotionY;
					oppositeDiff = x - lastMotionX;
				}
				if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
					if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
						lastMotionY = y;
						lastMotionX = x;
						isBeingDragged = true;
						if (mode == Mode.BOTH) {
							currentMode = Mode.PULL_FROM_START;
						}
					} else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
						lastMotionY = y;
						lastMotionX = x;
						isBeingDragged = true;
						if (mode == Mode.BOTH) {
							currentMode = Mode.PULL_FROM_END;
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
		if (!mode.permitsPullToRefresh()) {
			return false;
		}
		if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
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
				if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
					setState(State.REFRESHING, true);
					return true;
				}
				if (isRefreshing()) {
					smoothScrollTo(0);
					return true;
				}
				setState(State.RESET);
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
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
			initialMotionValue = initialMotionX;
			lastMotionValue = lastMotionX;
		} else {
			initialMotionValue = initialMotionY;
			lastMotionValue = lastMotionY;
		}
		int newScrollValue;
		int itemDimension;
		if (currentMode == Mode.PULL_FROM_END) {
			newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
			itemDimension = getFooterSize();
		} else {
			newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
			itemDimension = getHeaderSize();
		}
		// The library also passes the pull fraction to the active loading layout to animate its
		// drawable; here only the label text changes, with the state.
		setHeaderScroll(newScrollValue);
		if (newScrollValue != 0 && !isRefreshing()) {
			if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
				setState(State.PULL_TO_REFRESH);
			} else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
				setState(State.RELEASE_TO_REFRESH);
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
				setHeaderScroll(currentY);
			}
			if (continueRunning && scrollToY != currentY) {
				// Reposts every 16 ms with postDelayed, where the library schedules each step on
				// the next animation frame; the run still stops on the target value, because the
				// interpolator reaches 1 once 200 ms have passed.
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

	public static enum Mode {

		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		/**
		 * Only the pull-down alias is defined; the library also has PULL_UP_TO_REFRESH for
		 * PULL_FROM_END.
		 */
		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

		boolean permitsPullToRefresh() {
			return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
		}

		public boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		public boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
		}
	}

	public static enum AnimationStyle {
		ROTATE, FLIP
	}

	public static enum Orientation {
		VERTICAL, HORIZONTAL
	}

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
	}

	public static interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}
}
