/*
 * Two-lane gift combo display. addGift puts each entity into one of two channel queues or into a
 * waiting queue, then showNext slides in a lane's view when that view is hidden and its queue has
 * entries. The views call back through GiftComboListener, and each callback runs advanceChannel,
 * which shows the front combo and removes it while more are queued behind it, or keeps it when it
 * is the last. Once both lanes are hidden and every queue is empty, the parent is hidden.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.callback.GiftComboListener;
import com.netease.vshow.android.laixiu.entity.GiftComboEntity;
import com.netease.vshow.android.laixiu.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物连冲view group
 */
public class LiveGiftComboViewGroup extends ViewGroup implements GiftComboListener {

	/**
	 * Starts null and is only set through setHandler, which must be called before any view reaches
	 * onComboUpdate.
	 */
	private Handler handler;
	
	/**
	 * 待入场队列
	 */
	List<GiftComboEntity> waitingQueue = new ArrayList<GiftComboEntity>();
	
	/**
	 * 每个显示位置的礼物队列
	 */
	List<ArrayList<GiftComboEntity>> channelQueues = new ArrayList<ArrayList<GiftComboEntity>>();
	
	private int itemSpacing;
	
	/**
	 * The array index is the lane number: the same value is passed to the view as its index and
	 * picks its queue in channelQueues.
	 */
	LiveGiftComboView [] views = new LiveGiftComboView[2];
	
	/**
	 * 入场和出场动画的位移
	 */
	int slideWidth = 0;
	int slideHeight = 0;
	
	public LiveGiftComboViewGroup(Context context) {
		super(context);
		initViews();
	}
	
	public LiveGiftComboViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public LiveGiftComboViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * AT_MOST and EXACTLY both give the full spec size; UNSPECIFIED gives 0. measureHeight follows
	 * the same rule.
	 */
	private int measureWidth(int widthMeasureSpec) {
		final int specMode = MeasureSpec.getMode(widthMeasureSpec);
		final int specSize = MeasureSpec.getSize(widthMeasureSpec);

		switch (specMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			return specSize;
		default:
			return 0;
		}
	}
	
	private int measureHeight(int heightMeasureSpec) {
		final int specMode = MeasureSpec.getMode(heightMeasureSpec);
		final int specSize = MeasureSpec.getSize(heightMeasureSpec);

		switch (specMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			return specSize;
		default:
			return 0;
		}
	}
	
	private void initViews() {
		views[0] = new LiveGiftComboView(getContext());
		views[1] = new LiveGiftComboView(getContext());
		
		// 监听控件的布局
		views[0].getViewTreeObserver().addOnGlobalLayoutListener(new LiveGiftComboGroupLayoutListener(this));
		addView(views[0]);
		addView(views[1]);
		views[0].setIndex(0);
		views[1].setIndex(1);
		views[0].setCallback(this);
		views[1].setCallback(this);
		views[0].setVisibility(View.INVISIBLE);
		views[1].setVisibility(View.INVISIBLE);
		
		ArrayList<GiftComboEntity> q0 = new ArrayList<GiftComboEntity>();
		ArrayList<GiftComboEntity> q1 = new ArrayList<GiftComboEntity>();
		
		channelQueues.add(q0);
		channelQueues.add(q1);
	}
	
	private void checkAllFinished() {
		
		Logger.logDebugTagged("combo", "所有的已播放完毕---1->" + views[0].getVisibility());
		Logger.logDebugTagged("combo", "所有的已播放完毕---2->" + views[1].getVisibility());
		Logger.logDebugTagged("combo", "所有的已播放完毕---3->" + channelQueues.get(0).size());
		Logger.logDebugTagged("combo", "所有的已播放完毕---4->" + channelQueues.get(1).size());
		Logger.logDebugTagged("combo", "所有的已播放完毕---5->" + waitingQueue.size());
		
		// 两个控件都已隐藏且所有队列都为空时，隐藏父控件
		if (views[0].getVisibility() == View.INVISIBLE
				&& views[1].getVisibility() == View.INVISIBLE
				&& channelQueues.get(0).size() == 0 
				&& channelQueues.get(1).size() == 0
				&& waitingQueue.size() == 0) {
			// Runs only when both views are INVISIBLE and all three queues are empty; the parent
			// is then set to GONE, and this class never makes it visible again.
			ViewGroup parent = (ViewGroup)getParent();
			parent.setVisibility(View.GONE);
			Logger.logDebugTagged("combo", "所有的已播放完毕---->");
		}
	}
	
	private void enqueueGift(GiftComboEntity entity) {
		//如果显示队列的队首和当前对象是同一批的，则添加到对应的显示队列中，否则放入空闲的显示队列或等待队列
		
		GiftComboEntity front0 = null;
		if (channelQueues.get(0).size() > 0) {
			front0 = channelQueues.get(0).get(0);
		}
		
		GiftComboEntity front1 = null;
		if (channelQueues.get(1).size() > 0) {
			front1 = channelQueues.get(1).get(0);
		}
		
		// An entity equal to a lane's front joins that lane; any other goes to lane 0 if empty,
		// else lane 1 if empty, else waits. With lane 0 front A and lane 1 empty, B goes to lane 1
		// and a later C waits.
		if (front0 != null && front0.equals(entity)) {
			channelQueues.get(0).add(entity);
		} else if (front1 != null && front1.equals(entity)) {
			channelQueues.get(1).add(entity);
		} else if (front0 != null && front1 != null) {
			waitingQueue.add(entity);
		} else if (front0 == null) {
			channelQueues.get(0).add(entity);
		} else if (front1 == null) {
			channelQueues.get(1).add(entity);
		}
	}
	
	private void slideIn(final LiveGiftComboView view, GiftComboEntity entity, int index) {
	    view.setVisibility(View.VISIBLE);
		final AnimationSet anim = new AnimationSet(true);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		view.setAnimation(anim);
		// The view slides in from slideWidth pixels to the left over 500 ms; slideWidth defaults
		// to 0 and is not set in this class.
		TranslateAnimation slide = new TranslateAnimation(-slideWidth, 0, 0, 0);
		slide.setDuration(500);
		slide.setAnimationListener(new LiveGiftComboAnimationListener(this, view));
		anim.addAnimation(slide);
		anim.start();
	}
	
	/**
	 * 显示下一个
	 */
	final void showNext(int index) {
		// Nothing happens while the parent isn't VISIBLE, including the finished check.
		if (((ViewGroup)getParent()).getVisibility() == View.VISIBLE) {
			if (views[index].getVisibility() == View.INVISIBLE) {
				Logger.logDebugTagged("combo", "1------>");
				if (channelQueues.get(index).size() > 0) {
					Logger.logDebugTagged("combo", "2------>");
					// The front entry stays in its queue while shown; advanceChannel removes it
					// later.
					GiftComboEntity entity = channelQueues.get(index).get(0);
					views[index].setTag(entity);
					slideIn(views[index], entity, index);
				} else {
					Logger.logDebugTagged("combo", "3------>");
					if (waitingQueue.size() > 0) {
						// An empty lane pulls the next whole batch from waitingQueue and both
						// lanes are retried. Each nested call moves at least one entry out of
						// waitingQueue, so the recursion stops once it is empty or both lanes are
						// showing.
						moveWaitingToChannel(index);
						Logger.logDebugTagged("combo", "4------>");
						showNext(0);
						showNext(1);
					}
				}
			}
			
			checkAllFinished();
		}
	}
	
	final void advanceChannel(LiveGiftComboView view, int index) {
		// With two or more queued, the front is shown with false and removed; with exactly one it
		// is shown with true and kept; an empty queue does nothing. dispatchCombo sends false to
		// onComboEnd after 500 ms and true to onComboUpdate, which waits 3000 ms before advancing
		// again.
		if (channelQueues.get(index).size() > 1) {
			view.showCombo(channelQueues.get(index).get(0), false);
			channelQueues.get(index).remove(0);
		} else if (channelQueues.get(index).size() == 1) {
			view.showCombo(channelQueues.get(index).get(0), true);
		}
	}
	
	final void slideOut(final LiveGiftComboView view, GiftComboEntity entity, final int index) {
		final AnimationSet anim = new AnimationSet(true);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		// Moves the view up by its height plus the lane gap while fading it out over 500 ms;
		// itemSpacing stays 0 until the first onLayout.
		TranslateAnimation slide = new TranslateAnimation(0.0f, 0.0f, 0.0f, -slideHeight - itemSpacing);
		slide.setDuration(500);
		slide.setAnimationListener(new GiftComboAnimListener(this, view, entity, index));
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(500);
		anim.addAnimation(slide);
		anim.addAnimation(alpha);
		view.startAnimation(anim);
	}
				
	/**
	 * 将等待入场中的礼物列表，按批次移动到显示队列中
	 */
	private void moveWaitingToChannel(int channel) {
		
		List<GiftComboEntity> leftEntity = new ArrayList<GiftComboEntity>();
		// Needs a non-empty waitingQueue. The first entry and each later equal one move to the
		// channel in order and the rest keep their order; [A1, B1, A2, C1] gives the channel A1,
		// A2 and leaves [B1, C1].
		final GiftComboEntity first = waitingQueue.get(0);
		channelQueues.get(channel).add(first);
		waitingQueue.remove(0);
		
		for (int i = 0; i < waitingQueue.size(); i++) {
			GiftComboEntity entity = waitingQueue.get(i);
			if (first.equals(entity)) {
				// entity itself is added so each keeps its own data.
				channelQueues.get(channel).add(entity);
			} else {
				leftEntity.add(entity);
			}
		}
		
		waitingQueue.clear();
		waitingQueue.addAll(leftEntity);
	}
	
	public void setHandler(Handler value) {
		this.handler = value;
	}
	
	/**
	 * 添加礼物显示列表
	 * @param entity
	 */
	public void addGift(GiftComboEntity entity) {
		enqueueGift(entity);
		showNext(0);
		showNext(1);
	}

	@Override
	public void onComboStart(LiveGiftComboView thisView, int index) {
	    advanceChannel(thisView, index);
	}

	@Override
	public void onComboUpdate(final LiveGiftComboView thisView, final GiftComboEntity entity, final int index) {
		// A lane whose last entry is showing advances again only after 3000 ms.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				advanceChannel(thisView, index);
			}
		}, 3000);
	}

	@Override
	public void onComboEnd(final LiveGiftComboView thisView, final int index) {
		advanceChannel(thisView, index);
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		itemSpacing = getResources().getDimensionPixelOffset(R.dimen.taoshow_gap_outer_larger);
		final int count = getChildCount();
		int childTop = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			final int childHeight = child.getMeasuredHeight();
			final int childWidth = child.getMeasuredWidth();
			// With the two views added in initViews, count is 2 and visibleIndex is -1, so each
			// child takes the else branch.
			int visibleIndex = count - 1 - 2;
			// Children stack upward from the bottom; for height 400, child heights of 100 and
			// spacing 20, child 0 spans 300 to 400 and child 1 spans 180 to 280.
			int top = b - t - childTop - childHeight;
			int bottom = b - t - childTop;
			if (i < visibleIndex) {
				child.layout(0, bottom, childWidth, bottom);
			} else {
				child.layout(0, top, childWidth, bottom);
				childTop += childHeight + itemSpacing;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured with the group's own specs, and the measured size is then replaced
		// by the spec sizes.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int parentWidth = measureWidth(widthMeasureSpec);
		final int parentHeight = measureHeight(heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);

		setMeasuredDimension(parentWidth, parentHeight);
	}
}
