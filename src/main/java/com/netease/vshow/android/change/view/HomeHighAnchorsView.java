/*
 * A horizontal strip of high anchor avatars with their names. setAnchors empties the single
 * horizontal container, inflates one item per anchor into it, and then attaches one shared,
 * endlessly repeating rotation to every avatar. cancelAnimation stops that rotation. A tap on an
 * item goes to an AnchorClickListener that holds this view and that item's anchor.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页的横向滚动view
 * 
 */
public class HomeHighAnchorsView extends HorizontalScrollView  {

	private LayoutInflater inflater;
	private LinearLayout container;

	private float fromDegrees = 0;
	private float toDegrees = 360;
	private float pivot = 0.5f;
	private long duration = 10000;
	/**
	 * All avatars share this one animation object, so they turn in step and a single cancel stops
	 * them all.
	 */
	private Animation rotateAnimation;

	private List<ChangeEntity> anchors;

	public HomeHighAnchorsView(Context context) {
		super(context);
		init();
	}

	public HomeHighAnchorsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeHighAnchorsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(getContext());
		setHorizontalScrollBarEnabled(false);

		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);

		rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
				RotateAnimation.RELATIVE_TO_SELF, pivot,
				RotateAnimation.RELATIVE_TO_SELF, pivot);
		rotateAnimation.setDuration(duration);
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
	}

	public void cancelAnimation() {
		rotateAnimation.cancel();
	}

	public void addAnchorView(ChangeEntity anchor) {
		// Items are appended in list order, so the list order sets the strip order.
		View item = inflater.inflate(R.layout.high_anchor_item_view, null);
		container.addView(item);

		CircleImageView image = (CircleImageView) item.findViewById(R.id.small_rank_avatar);
		TextView nameView = (TextView) item.findViewById(R.id.name_view);

		// The name comes from getTag and the avatar URL from getContent; an empty URL leaves the
		// layout's image.
		nameView.setText(StringUtils.unescapeHtml(anchor.getTag()));

		if(!TextUtils.isEmpty(anchor.getContent())){
		    ImageLoader.getInstance().displayImage(anchor.getContent(), image);
		}
		
		item.setOnClickListener(new AnchorClickListener(HomeHighAnchorsView.this, anchor));
	}

	public void setAnchors(List<ChangeEntity> anchors) {
		// A null or empty list is ignored, which keeps the previous items and their animation.
		if (anchors == null || anchors.size() == 0) {
			return;
		}
		this.anchors = anchors;
		// Clearing first stops a repeated call from duplicating items.
		container.removeAllViews();
		for (ChangeEntity anchor : this.anchors) {
			addAnchorView(anchor);
		}
		startAnimation();
	}

	public void startAnimation() {
		if (container != null) {
			try {
				for (int i = 0; i < container.getChildCount(); i++) {
					View avatarImageView = container.getChildAt(i).findViewById(R.id.small_rank_avatar);
					// Avatars that already have an animation are skipped, so calling this again
					// does not reattach it.
					if (avatarImageView != null && avatarImageView.getAnimation() == null) {
						avatarImageView.setAnimation(rotateAnimation);
					}
				}
				// Restarting the shared animation puts every avatar back at the start angle
				// together.
				rotateAnimation.start();
			} catch (Exception e) {
			}
		}
	}


}
