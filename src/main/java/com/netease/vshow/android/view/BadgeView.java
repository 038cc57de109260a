/*
 * Small bold white-on-red label with rounded corners that sits over a corner of another view. With
 * a target, init wraps that target in a new FrameLayout, or adds one inside a TabWidget tab, and
 * places the badge there hidden. Without a target the badge shows itself at once. show picks a
 * background, positions the badge from position, makes it visible and sets isShowing, which
 * isShown reports.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView
{

	private final static int BACKGROUND_COLOR = Color.parseColor("#CCFF0000");
	private Context context;
	private View target;
	/**
	 * Corner code used by applyLayoutParams: 1 top-left, 2 top-right (the default), 3 bottom-left,
	 * 4 bottom-right, 5 center.
	 */
	private int position;
	private int horizontalMargin;
	private int verticalMargin;
	private int badgeColor;
	private ShapeDrawable background;
	private boolean isShowing;
	private int targetIndex;

	// Animation
	private static Animation fadeInAnimation;
	/**
	 * Both animations are static, so each new badge replaces the pair shared by all badges.
	 */
	private static Animation fadeOutAnimation;

	/**
	 * Constructor -<br/>
	 * create a new BadgeView instance.
	 * 
	 * @param context
	 *            context for this view.
	 * @param attrs
	 *            {@link AttributeSet}.
	 */
	public BadgeView(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.textViewStyle);
	}

	/**
	 * Constructor -<br/>
	 * create a new BadgeView instance.
	 * 
	 * @param context
	 *            context for this view.
	 * @param attrs
	 *            attributes
	 * @param defStyle
	 *            style
	 */
	public BadgeView(Context context, AttributeSet attrs, int defStyle)
	{
		// Passes a null target, so badges built from layout XML skip wrapping and show
		// immediately.
		this(context, attrs, defStyle, null, 0);
	}

	/**
	 * Constructor -<br/>
	 * create a new BadgeView instance attached to a target {@link View}.
	 * 
	 * @param context
	 *            context for this view.
	 * @param target
	 *            View to attach to.
	 */
	public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int index)
	{
		super(context, attrs, defStyle);
		init(context, target, index);
	}

	private int dipToPx(int dip)
	{
		// Converts dp to pixels and truncates: 5dp at density 1.5 gives 7.5, stored as 7.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
	}

	private void init(Context context, View target, int index)
	{
		this.context = context;
		this.target = target;
		this.targetIndex = index;

		// apply defaults
		position = 2;
		horizontalMargin = dipToPx(5);
		verticalMargin = horizontalMargin;
		badgeColor = BadgeView.BACKGROUND_COLOR;
		setTypeface(Typeface.DEFAULT_BOLD);
		int paddingPixels = dipToPx(5);
		setPadding(paddingPixels, 0, paddingPixels, 0);
		setTextColor(Color.WHITE);

		// 初始化淡入淡出动画
		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setInterpolator(new DecelerateInterpolator());
		fadeInAnimation.setDuration(200);

		fadeOutAnimation = new AlphaAnimation(1, 0);
		fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
		fadeOutAnimation.setDuration(200);

		isShowing = false;

		// With a target, the badge starts hidden inside the wrapper until show is called. Without
		// one, it is shown in place right away.
		if (this.target != null)
		{
			applyTo(this.target);
		}
		else
		{
			show();

		}
	}

	private void applyTo(View target)
	{
		// The layout params and parent are read before anything moves, because the target loses
		// both once it is removed from its parent.
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(context);

		if (target instanceof TabWidget)
		{
			// set target to the relative tab child container
			this.target = ((TabWidget) target).getChildTabViewAt(targetIndex);

			((ViewGroup) this.target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			// The tab child at targetIndex becomes the new target and must be a ViewGroup. The
			// badge goes into a full-size FrameLayout added to that child and stays hidden until
			// shown.
			this.setVisibility(View.GONE);
			container.addView(this);
		}
		else
		{
			// Warning - 我们取代目标视图把他包裹在徽章视图中去
			ViewGroup group = (ViewGroup) parent;
			// The parent must be a ViewGroup. The wrapper takes the target's slot index and layout
			// params, so the surrounding layout is unchanged. The badge is added after the target,
			// so it draws on top.
			int index = group.indexOfChild(target);

			group.removeView(target);
			group.addView(container, index, lp);

			container.addView(target);

			this.setVisibility(View.GONE);
			container.addView(this);

			group.invalidate();
		}
	}

	private ShapeDrawable createBackground()
	{
		int r = dipToPx(8);
		// Eight radii, an x and y pair for each corner, all 8dp.
		float[] outerRadii = new float[]{r, r, r, r, r, r, r, r};

		RoundRectShape roundRect = new RoundRectShape(outerRadii, null, null);
		ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
		bgDrawable.getPaint().setColor(badgeColor);
		return bgDrawable;
	}

	private void applyLayoutParams()
	{
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Positions outside 1 to 5 leave the default gravity and no margins. Example: the default
		// 2 gives top-right with a 5dp top margin and a 5dp right margin.
		switch (position)
		{
		case 1:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(horizontalMargin, verticalMargin, 0, 0);
			break;
		case 2:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, verticalMargin, horizontalMargin, 0);
			break;
		case 3:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(horizontalMargin, 0, 0, verticalMargin);
			break;
		case 4:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, horizontalMargin, verticalMargin);
			break;
		case 5:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(0, 0, 0, 0);
			break;
		}

		setLayoutParams(lp);

	}

	private void show(boolean animate, Animation anim)
	{
		// An existing background, such as one from XML, is kept. Otherwise one rounded drawable is
		// built once and reused on later shows.
		if (getBackground() == null)
		{
			if (background == null)
			{
				background = createBackground();
			}
			setBackgroundDrawable(background);
		}
		// Layout params are applied on each show, replacing any set by the caller.
		applyLayoutParams();

		if (animate)
		{
			this.startAnimation(anim);
		}
		this.setVisibility(View.VISIBLE);
		isShowing = true;
	}

	/**
	 * make the badge visible in the UI.
	 */
	public void show()
	{
		// Shows without animation, so anim may be null.
		show(false, null);
	}

	@Override
	public boolean isShown()
	{
		// Reports the badge's own flag instead of checking visibility up through its ancestors.
		return isShowing;
	}
}
