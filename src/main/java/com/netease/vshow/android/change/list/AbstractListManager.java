/*
 * Drives a list screen that fills a SwipeRefreshListView from one or more loaders, each identified
 * by an int type. A refresh clears the loadingTypes bits and calls onRefresh. Each loader marks
 * its type with setLoading and reports completion with clearLoading, which posts the type to
 * ListHandler. When the handler sees an owned type and no bit is still set, it calls applyChanges
 * to rebuild items through onLoadData and notify the adapter, then re-arms the optional auto
 * refresh carried by message 16. setListView must run before refresh or applyChanges, because both
 * use listView, and refresh also needs a loadView.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.view.SwipeRefreshListView;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.view.LoadView;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public abstract class AbstractListManager {

	protected BaseFragmentActivity activity;
	protected List<MessageWrapper> items;
	/**
	 * Holds items.size() as it stood just before applyChanges empties the list.
	 */
	protected int itemCount; // 记录旧数据.
	protected ListBaseAdapter adapter;

	protected PageRange pagingState = new PageRange(); // 新数据到达时,页index参数.
	/**
	 * Starting an hour in the past makes isStale true right away; e.g. with elapsedRealtime 5000,
	 * 5000 - (-3,600,000) = 3,605,000, which is above 3,600,000.
	 */
	private long lastRefreshTime = -1 * 60 * 60 * 1000; //第一次refresh要立即执行.
	/**
	 * Bit n is set while loader type n has a request pending, and ListHandler applies results only
	 * once every bit is clear.
	 */
	final BitSet loadingTypes = new BitSet(); // 新数据已请求,放入队列.

	protected SwipeRefreshListView listView;
	protected LoadView loadView;

	/**
	 * A Handler built with no Looper argument binds to the constructing thread's Looper, so
	 * managers must be created on a thread that has one, such as the main thread.
	 */
	final Handler handler = new ListHandler(this);

	protected abstract void onLoadMore();

	/**
	 * Must return the types in ascending order, because ListHandler looks up message codes with
	 * Arrays.binarySearch.
	 */
	protected abstract int[] getTypes();

	protected abstract ListBaseAdapter createAdapter();

	public abstract void onLoadData();

	protected abstract void onRefresh();

	public static int pageCount(List<? extends Object> list, int pageSize) {
		// Ceiling division: 45 items with pageSize 20 gives (45 + 19) / 20 = 3 pages, and a null
		// list gives 0. A pageSize of 0 throws ArithmeticException.
		return (list == null) ? 0 : (list.size() + pageSize - 1)/pageSize;
	}

	public AbstractListManager(Context context) {
		this.activity = (BaseFragmentActivity) context;
		items = new ArrayList<MessageWrapper>();
	}

	/**
	 * Called from ListHandler once every loader has finished. It records the old count, empties
	 * items so onLoadData can refill it from the loaders, and then chooses a ranged or a full
	 * adapter notification.
	 */
	void applyChanges() {
		itemCount = items.size();
		items.clear();
		listView.stopRefreshing();
		onLoadData();
		if (isEmpty()) {
			if (loadView != null)
				loadView.showEmptyTip();
			loadView.showEmptyTip();
		} else {
			loadView.hideAll();
		}
		// A ranged update needs pagingState marked dirty and a range that starts inside the new
		// list; e.g. rangeStart 20 and rangeCount 10 pass with 30 items, while with 15 items the
		// code falls back to notifyDataSetChanged.
		if (pagingState.dirty && pagingState.isRangeValid(items.size())) {
			adapter.notifyItemRangeChanged(pagingState.rangeStart, pagingState.rangeCount);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Reset here so the next apply is a full refresh unless a loader marks a range again.
		pagingState.dirty = false;
	}

	public ListBaseAdapter getAdapter() {
		return adapter;
	}

	public List<MessageWrapper> getItems() {
		return items;
	}

	/**
	 * A page shorter than pageSize means no more data. For example, 12 results with pageSize 20
	 * turn load-more off, and exactly 20 turn it on.
	 */
	public void updateRefreshEnabled(int currentSize, int pageSize) {
		if (currentSize < pageSize) {
			listView.setLoadMoreEnabled(false);
		} else {
			listView.setLoadMoreEnabled(true);
		}
	}

	public void onNewIntent(Intent intent) {
	}

	public void addItem(MessageWrapper item) {
		items.add(item);
	}

	/**
	 * listView is assigned before createAdapter, because some overrides hand listView to the new
	 * adapter.
	 */
	public void setListView(SwipeRefreshListView view) {
		listView = view;
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setLoadMoreListener(new LoadListener(this));
	}

	public void setLoadView(LoadView loadView) {
		this.loadView = loadView;
		if (this.loadView != null) {
			this.loadView.setRetryListener(new RetryClickListener(this));
		}
	}

	/**
	 * A null list counts as 0 results, which turns load-more off for any positive pageSize.
	 */
	public void onDataLoaded(@Nullable List<?> list, int pageSize) {
		if (listView != null && isLoadEnabled()) {
			updateRefreshEnabled(list == null ? 0 : list.size(), pageSize);
		}
	}

	public final boolean isTypeLoading(int type) {
		return loadingTypes.get(type);
	}

	public final boolean isLastRefreshBefore(long ts) {
		return lastRefreshTime < ts;
	}

	/**
	 * Returns false without starting loaders if the network check fails, or if an automatic
	 * refresh arrives while loaders are still pending. A user-triggered refresh restarts even with
	 * pending loads.
	 */
	public final boolean refresh(boolean fromUserAction) {
		if (!activity.checkNetwork(false)) {
			loadView.showErrorLayout();
			return false;
		}
		if (!fromUserAction && !loadingTypes.isEmpty()) {
			listView.stopRefreshing();
			return false;
		}
		if (fromUserAction) {
			loadView.startLoading();
		}
		// Cleared before onRefresh so the loaders started there can set their bits again.
		loadingTypes.clear();
		// Uses the monotonic clock, so isStale and isLastRefreshBefore are unaffected by
		// wall-clock changes.
		lastRefreshTime = SystemClock.elapsedRealtime();
		if (adapter != null)
			adapter.onDestroy();
		onRefresh();
		return true;
	}

	public BaseFragmentActivity getActivity() {
		return activity;
	}

	public final void setLoading(int type) {
		loadingTypes.set(type);
	}

	/**
	 * Posting the type wakes ListHandler, which acts only if this was the last pending type.
	 */
	public final void clearLoading(int type) {
		loadingTypes.clear(type);
		handler.sendEmptyMessage(type);
	}

	public boolean isEmpty() {
		return items == null ? true : items.isEmpty();
	}

	public void finishRefresh() {
		listView.resetList();
	}

	public final void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	public void onResume() {
		if (adapter != null) {
			adapter.onStart();
		}
		scheduleAutoRefresh();
	}

	public void onPause() {
		if (adapter != null) {
			adapter.onStop();
		}
		cancelAutoRefresh();
	}

	public void scheduleAutoRefresh() {
		if (shouldAutoRefresh()) {
			// 16: 自动刷新消息
			handler.removeMessages(16);
			// Removing first keeps at most one tick queued, however often onResume or ListHandler
			// reschedule.
			handler.sendEmptyMessageDelayed(16, getAutoRefreshInterval());
		}
	}

	public void cancelAutoRefresh() {
		handler.removeMessages(16);
	}

	public boolean isStale() {
		// True once more than one hour has passed since the last refresh.
		return (SystemClock.elapsedRealtime() - lastRefreshTime > (60 * 60 * 1000));
	}

	public boolean isLoadEnabled() {
		return true;
	}

	public void scrollToTop() {
		if (listView == null || isEmpty()) {
			return;
		}
		listView.getRecyclerView().smoothScrollToPosition(0);
	}

	protected boolean shouldAutoRefresh() {
		return false;
	}

	protected long getAutoRefreshInterval() {
		return 180000L;
	}

}
