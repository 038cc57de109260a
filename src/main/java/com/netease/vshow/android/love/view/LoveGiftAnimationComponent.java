/*
 * Plays gift animations at seat positions inside a FrameLayout, reusing a pool of
 * LoveGiftAnimationView children. queueGift posts a GiftShowRunnable 200 ms later. showGift takes
 * a GONE view from the pool or makes a new one and starts its animation. It then places the view
 * by offsetting the seat's coordinates from SeatPositions by half the image width and by the image
 * height. A view is added to the container only on its first use and is then marked recycled, so
 * later uses just move it.
 */
package com.netease.vshow.android.love.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.love.effect.SeatPositions;
import com.netease.vshow.android.love.entity.LoveGiveGiftEntity;

import java.util.List;
import java.util.Vector;

public class LoveGiftAnimationComponent extends RelativeLayout {
	private Context context;
	FrameLayout container;
	int gridColumn;
	int gridRow;
	List<LoveGiftAnimationView> views = new Vector<LoveGiftAnimationView>(0);
	Handler handler = new Handler();

	public LoveGiftAnimationComponent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public LoveGiftAnimationComponent(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoveGiftAnimationComponent(Context context) {
		this(context, null);
	}

	/**
	 * Scans the pool under its lock for a view whose visibility is GONE. A new view is added to
	 * the pool after the lock is released.
	 */
	private LoveGiftAnimationView obtainIdleView() {
		synchronized (views) {
			for (LoveGiftAnimationView view : views) {
				if (view.getVisibility() == View.GONE) return view;
			}
		}
		//could not find an idle view, then create a new one.
		LoveGiftAnimationView view = new LoveGiftAnimationView(context);
		views.add(view);
		return view;
	}

	public final void showGift(LoveGiveGiftEntity gift) {
		LoveGiftAnimationView recyclableView = obtainIdleView();
		recyclableView.setFinishListener(new GiftAnimationListener(this));
		recyclableView.showGift(gift);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		int seat = gift.getUserSeat();
		int[] position = SeatPositions.getPosition(seat);
		// The negative half width centres the image on the seat's x. Seat 0 is raised by one image
		// height, and any other seat by 1.2 heights. Example: width 80px, height 100px and seat 3
		// at (300, 400) give margins 260 and 280.
		int giftImageWidth = -(int) context.getResources().getDimension(R.dimen.love_gift_image_width) / 2;
		int giftImageHeight = seat == 0 ? -(int) context.getResources().getDimension(R.dimen.love_gift_image_height) :
				-(int)(context.getResources().getDimension(R.dimen.love_gift_image_height) * 1.2f);
		lp.leftMargin = giftImageWidth + position[0];
		lp.topMargin = giftImageHeight + position[1];
		lp.gravity = Gravity.LEFT;
		recyclableView.setLayoutParams(lp);
		// A recycled view already has container as its parent, so only its layout params change.
		// Calling addView on it again would throw because it already has a parent.
		if (recyclableView.isRecycled()) return;
		container.addView(recyclableView);
		recyclableView.recycle();
	}

	/**
	 * Each gift gets the same 200 ms delay from the moment of its call, so gifts queued together
	 * run together instead of being spaced out.
	 */
	public synchronized void queueGift(LoveGiveGiftEntity gift) {
		GiftShowRunnable giftShowRunnable = new GiftShowRunnable(this, gift);
		handler.postDelayed(giftShowRunnable, 200);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		container = (FrameLayout)findViewById(R.id.love_gift_group);
		getViewTreeObserver().addOnGlobalLayoutListener(new GiftLayoutListener(this));
	}
}
