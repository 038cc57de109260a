/*
 * Floats badge icons up through a 145 by 250 dip area when the light button is clicked or a
 * lightenRoomMsg reaches LightenRoomHandler. Each icon gets a LevelBadgeFactory badge and fades
 * and grows from 0.2 to 1 over 500 ms. At the same time it follows a random two-control-point
 * Bezier path for 3000 ms, with AnimationEndRemover listening for the end. activeCount counts
 * successful clicks and is cleared by resetActiveCount, both synchronized. A Timer runs
 * LightenRoomTask every second while the view is attached.
 */
package com.netease.vshow.android.laixiu.component;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.util.LevelBadgeFactory;
import com.netease.vshow.android.utils.DensityUtils;

import java.util.Random;
import java.util.Timer;

public class LiveLightenRoomComponent extends AbstractLiveComponent implements View.OnClickListener {

  private RelativeLayout roomContainer;
  private final Random random = new Random();
  private final Context context;
  private final Interpolator linearInterpolator = new LinearInterpolator();
  private final Interpolator accelerateInterpolator = new AccelerateInterpolator();
  private final Interpolator decelerateInterpolator = new DecelerateInterpolator();
  private final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
  private int iconWidth; // 图标宽度
  private int iconHeight; // 图标高度
  private int roomWidth; // 动画区域宽度
  private int roomHeight; // 动画区域高度
  /**
   * Changed by addActiveCount and resetActiveCount, both synchronized on this component.
   */
  int activeCount = 0;
  /**
   * Filled in initIcons; createFloatAnimator picks one entry at random for each icon.
   */
  private Interpolator interpolators[];
  private Timer timer;

  private RelativeLayout.LayoutParams iconLayoutParams;

  public LiveLightenRoomComponent(Context context) {
    this(context, null);
  }

  public LiveLightenRoomComponent(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LiveLightenRoomComponent(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  @Override
  public void registerHandlers() {
    handlers.put("lightenRoomMsg", new LightenRoomHandler(this));
  }

  private synchronized void addActiveCount(int delta) {
    activeCount += delta;
  }

  /**
   * Needs onFinishInflate to have run first, since that sets roomContainer and iconLayoutParams.
   */
  public void addLightenRoom(String userId, long liveId, int roomId) {
    ImageView iv = new ImageView(getContext());
    iv.setImageBitmap(LevelBadgeFactory.createColorBadge(context, userId, liveId, roomId));
    iv.setLayoutParams(iconLayoutParams);
    roomContainer.addView(iv);
    Animator animator = createFloatAnimator(iv);
    animator.addListener(new AnimationEndRemover(this, iv));
    animator.start();
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void onDetached() {}

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The null check keeps a second Timer from starting while one is still held.
    if (timer == null) {
      timer = new Timer();
      timer.scheduleAtFixedRate(new LightenRoomTask(this), 0, 1000);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Cancelling stops further LightenRoomTask runs; nulling the field lets onAttachedToWindow
    // start a fresh Timer.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    super.onDetachedFromWindow();
  }

  @Override
  public void onChanged() {
    // Only count 1 makes the component clickable; count 0 removes the listener and other counts
    // leave it unchanged.
    if (roomState.getCount() == 0) {
      setOnClickListener(null);
    } else if (roomState.getCount() == 1) {
      setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.light_button:
        try {
          // Long.valueOf only checks that the user id is numeric. If it or any lookup throws, the
          // icon is added with user id "0" and activeCount is not raised.
          Long.valueOf(activity.anchorUser.getUserId());
          addActiveCount(1);
          addLightenRoom(activity.anchorUser.getUserId(), activity.room.getLiveId(),
              activity.room.getRoomId());
        } catch (Exception e) {
          addLightenRoom(String.valueOf(0), activity.room.getLiveId(),
              activity.room.getRoomId());
        }
        break;
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    this.roomContainer = (RelativeLayout) findViewById(R.id.room_icon_container);
    initIcons();
  }

  private Animator createFloatAnimator(View view) {
    final AnimatorSet scaleDown = createScaleAnimator(view);
    final Animator pathAnimator = createPathAnimator(view);
    final AnimatorSet xy = new AnimatorSet();
    xy.playTogether(scaleDown, pathAnimator);
    // One of the four interpolators is chosen at random for each icon, so icons rise at different
    // paces.
    xy.setInterpolator(interpolators[random.nextInt(interpolators.length)]);
    xy.setTarget(view);
    return xy;
  }

  private AnimatorSet createScaleAnimator(View view) {
    final ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0.2f, 1f);
    final ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.2f, 1f);
    final ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.2f, 1f);
    AnimatorSet set = new AnimatorSet();
    set.setDuration(500);
    set.setInterpolator(new LinearInterpolator());
    set.playTogether(alpha, scaleX, scaleY);
    set.setTarget(view);
    return set;
  }

  private ValueAnimator createPathAnimator(View view) {
    final PointF control1 = randomPointInLane(1);
    final PointF control2 = randomPointInLane(2);
    // The path runs from bottom centre to top centre; for example, a 400 px wide area with a 40 px
    // icon gives x = (400 - 40) / 2 = 180 at both ends.
    final PointF start = new PointF((roomWidth - iconWidth) / 2, roomHeight - iconHeight);
    final PointF end = new PointF((roomWidth - iconWidth) / 2, 0);
    final ValueAnimator bezierValueAnimator =
        ValueAnimator.ofObject(new BezierEvaluator(this, control1, control2), start, end);
    bezierValueAnimator.addUpdateListener(new ViewPathUpdateListener(this, view));
    bezierValueAnimator.setTarget(view);
    bezierValueAnimator.setDuration(3000);
    return bezierValueAnimator;
  }

  private PointF randomPointInLane(int lane) {
    PointF p = new PointF();
    p.x = random.nextInt(roomWidth);
    // x can fall anywhere across the width. y is the lane's top third plus a random offset below
    // the lane's full height so far. For roomHeight 600, lane 1 gives 0..199 and lane 2 gives 200
    // + nextInt(400), or 200..599. nextInt needs a positive bound, so both room sizes must be
    // above zero.
    p.y = ((roomHeight / 3f) * (lane - 1)) + random.nextInt((int) ((roomHeight / 3f) * lane));
    return p;
  }

  final synchronized void resetActiveCount() {
    activeCount = 0;
  }

  private void initIcons() {
    Resources res = getResources();
    Drawable iconDrawable = res.getDrawable(R.drawable.level_commen_25);
    // Icon size comes from the level_commen_25 drawable, so every badge is laid out at that size.
    iconHeight = iconDrawable.getIntrinsicHeight();
    iconWidth = iconDrawable.getIntrinsicWidth();
    // The animation area is fixed in dips and converted to pixels for the current screen density.
    roomWidth = DensityUtils.dipToPx(context, 145);
    roomHeight = DensityUtils.dipToPx(context, 250);
    iconLayoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
    iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    interpolators = new Interpolator[4];
    interpolators[0] = linearInterpolator;
    interpolators[1] = accelerateInterpolator;
    interpolators[2] = decelerateInterpolator;
    interpolators[3] = accelerateDecelerateInterpolator;
    // LightenRoomTask fires every 1000 ms; the Timer is cancelled when the view leaves the window
    // and started again when it returns.
    timer = new Timer();
    timer.scheduleAtFixedRate(new LightenRoomTask(this), 0, 1000);
  }

}
