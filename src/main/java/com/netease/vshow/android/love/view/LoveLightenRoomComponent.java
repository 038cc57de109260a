/*
 * Floating-badge effect for lighting a room. Each badge rises from the bottom centre to the top
 * centre along a path built from two random points, while it fades and scales in. After inflation
 * the view reads its sizes and starts a Timer that runs RandomDelayTask every 1500 ms.
 * addRandomItem, also reached by clicking the star button, shows a badge and advances a tick
 * counter; on every fifth tick a tip text is shown and HideRoomViewTask is posted on the
 * activity's handler one second later. ImageViews are pooled by visibility, and a
 * FadeOutEndListener is attached to each badge animator. stopTimer cancels the timer.
 */
package com.netease.vshow.android.love.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.util.LevelBadgeFactory;
import com.netease.vshow.android.love.activity.LoveRoomActivity;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class LoveLightenRoomComponent extends RelativeLayout implements
		View.OnClickListener {
	private final Context context;

	LoveRoomActivity activity;

	private RelativeLayout container;
	TextView messageText;
	/**
	 * A pooled view whose visibility is GONE is reused by showItem. New views are added to both
	 * the container and this list.
	 */
	List<ImageView> itemViews = new Vector<ImageView>(0);

	private RelativeLayout.LayoutParams itemLayoutParams;
	/**
	 * Four easing curves; each badge animation picks one of them at random.
	 */
	private Interpolator[] interpolators;
	private int itemHeight;
	private int itemWidth;
	/**
	 * Taken from the popup width dimension, not the device screen. Together with laneHeight it
	 * bounds the random path points.
	 */
	private int screenWidth;
	private int laneHeight;
	private Timer timer;
	private TimerTask timerTask;
	final Random random = new Random();

	private final Interpolator linearInterpolator = new LinearInterpolator();
	private final Interpolator accelerateInterpolator = new AccelerateInterpolator();
	private final Interpolator decelerateInterpolator = new DecelerateInterpolator();
	private final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

	public LoveLightenRoomComponent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.activity = (LoveRoomActivity) context;
	}

	public LoveLightenRoomComponent(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoveLightenRoomComponent(Context context) {
		this(context, null);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private Animator createItemAnimator(View item) {
		final AnimatorSet fadeinScaleAnim = createFadeScaleAnimator(item);
		final ValueAnimator moveAnim = createMoveAnimator(item);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(fadeinScaleAnim, moveAnim);
		animatorSet.setInterpolator(interpolators[random.nextInt(interpolators.length)]);
		animatorSet.setTarget(item);
		return animatorSet;
	}

	/**
	 * x is anywhere in [0, screenWidth). y starts at (which-1)/3 of laneHeight plus a random
	 * offset below which/3 of it. Example with laneHeight 300: which 1 gives y in [0, 100) and
	 * which 2 gives 100 plus nextInt(200), so y in [100, 300). nextInt throws when its bound is 0,
	 * which happens if screenWidth is 0 or laneHeight is below 3.
	 */
	private PointF randomPoint(int which) {
		PointF pointF = new PointF();
		pointF.x = random.nextInt(screenWidth);
		pointF.y = (laneHeight / 3F) * (which - 1)
				+ (random.nextInt((int) (laneHeight / 3F * which)));
		return pointF;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private AnimatorSet createFadeScaleAnimator(View item) {
		ObjectAnimator fadeinAnim = ObjectAnimator.ofFloat(item, View.ALPHA,
				new float[] { 0.2F, 1.0F });
		ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(item, View.SCALE_X,
				new float[] { 0.2F, 1.0F });
		ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(item, View.SCALE_Y,
				new float[] { 0.2F, 1.0F });

		AnimatorSet fadeinAnimatorSet = new AnimatorSet();
		fadeinAnimatorSet.setDuration(500);
		fadeinAnimatorSet.setInterpolator(new LinearInterpolator());
		fadeinAnimatorSet.playTogether(fadeinAnim, scaleXAnim, scaleYAnim);
		fadeinAnimatorSet.setTarget(item);
		return fadeinAnimatorSet;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private ValueAnimator createMoveAnimator(View item) {
		// BezierPointEvaluator gets one random point from the top third of the lane and one from
		// below it. The path starts with the item's bottom on the lane bottom, centred, and ends
		// at the top, centred.
		final ValueAnimator bezierValueAnimator = ValueAnimator
				.ofObject(
						new BezierPointEvaluator(this, randomPoint(1),
								randomPoint(2)),
						new PointF((screenWidth - itemWidth) / 2, laneHeight
								- itemHeight),
						new PointF((screenWidth - itemWidth) / 2, 0));
		bezierValueAnimator.addUpdateListener(new ViewPathUpdateListener(this, item));
		bezierValueAnimator.setTarget(item);
		bezierValueAnimator.setDuration(2500);
		return bezierValueAnimator;
	}

	/**
	 * Badge size comes from the intrinsic size of the love_star_rainbow drawable. The shared
	 * layout params anchor every badge at bottom centre.
	 */
	private void initDrawables() {
		Drawable drawable = getResources().getDrawable(R.drawable.love_star_rainbow);
		itemHeight = drawable.getIntrinsicHeight();
		itemWidth = drawable.getIntrinsicWidth();
		screenWidth = (int) context.getResources().getDimension(R.dimen.love_light_room_popup_width);
		laneHeight = (int) context.getResources().getDimension(R.dimen.love_light_room_popup_height);
		itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		itemLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		itemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		interpolators = new Interpolator[4];
		interpolators[0] = linearInterpolator;
		interpolators[1] = accelerateInterpolator;
		interpolators[2] = decelerateInterpolator;
		interpolators[3] = accelerateDecelerateInterpolator;
	}

	/**
	 * Returns null when every pooled view is visible, and showItem then creates a new one.
	 */
	private ImageView obtainIdleView() {
		synchronized (itemViews) {
			for (ImageView itemView : itemViews) {
				if (itemView.getVisibility() == GONE) return itemView;
			}
		}
		return null;
	}

	private int tickCount = 0;
	private Runnable tickRunnable = new HideRoomViewTask(this);

	/**
	 * tickCount runs 1..25 and then wraps to 0, so the tips repeat every 26 calls. Removing
	 * tickRunnable before posting it again leaves only one pending hide, one second after the
	 * latest tip.
	 */
	private void updateTip() {
		tickCount++;
		tickCount %= 26;
		//show a tip on ticks 5, 10, 15, 20 and 25.
		boolean show = tickCount == 5 || tickCount == 10 || tickCount == 15 || tickCount == 20 || tickCount == 25;
		int resId = R.string.love_light_room_tip1;
		if(tickCount == 5) {
			resId = R.string.love_light_room_tip1;
		} else if(tickCount == 10) {
			resId = R.string.love_light_room_tip2;
		} else if(tickCount == 15) {
			resId = R.string.love_light_room_tip3;
		} else if(tickCount == 20) {
			resId = R.string.love_light_room_tip4;
		} else if(tickCount == 25) {
			resId = R.string.love_light_room_tip5;
		}

		if(show) {
			messageText.setText(resId);
			messageText.setVisibility(VISIBLE);
			activity.handler.removeCallbacks(tickRunnable);
			activity.handler.postDelayed(tickRunnable, 1000);
		}
	}

	/**
	 * The first run is immediate (delay 0) and later runs come every 1500 ms. java.util.Timer runs
	 * its tasks on its own background thread, not the UI thread.
	 */
	private void startTimer() {
		timer = new Timer();
		timerTask = new RandomDelayTask(this);
		timer.scheduleAtFixedRate(timerTask, 0, 1500);
	}

	public void addRandomItem() {
		// A random non-negative number used as the badge text.
		String name = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		addItem(name);
		updateTip();
	}

	public void addItem(final String desc) {
		// The room id is passed both as the badge type and as the colour style.
		showItem(desc, activity.getRoomId(), activity.getRoomId());
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showItem(String desc, long type, int style) {
		ImageView itemView = obtainIdleView();
		if (itemView == null) {
			itemView = new ImageView(getContext());
			container.addView(itemView);
			itemViews.add(itemView);
		}
		// Style 0 becomes opaque white. Any other value is passed on unchanged as the badge
		// colour.
		int color = style == 0 ? 0xffffffff : style;
		itemView.setImageBitmap(LevelBadgeFactory.createColorBadge(context,
				desc, type, color));
		itemView.setLayoutParams(itemLayoutParams);
		itemView.setVisibility(View.VISIBLE);
		final Animator animator = createItemAnimator(itemView);
		animator.addListener(new FadeOutEndListener(this, itemView));
		animator.start();
	}

	/**
	 * Cancels the timer and its task and nulls both fields, so a second call does nothing.
	 */
	public void stopTimer() {
		if(null != timer) {
			timer.cancel();
			timer = null;
		}
		if(null != timerTask) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Only love_star_btn_1 adds a badge. Clicks on any other id are ignored.
		switch (v.getId()) {
		case R.id.love_star_btn_1:
			addRandomItem();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The views and sizes have to be ready before startTimer, because the timer's first run
		// comes at once.
		container = (RelativeLayout) findViewById(R.id.love_star_container);
		messageText = (TextView) findViewById(R.id.love_star_message);
		initDrawables();
		//start timer
		startTimer();
	}
}
