/*
 * One gift popup: an image and a stroked count label inflated from a layout. showGift looks the
 * gift up through the room activity and loads its image with Universal Image Loader. It then shows
 * "X" plus the count, makes the view visible and runs a 1.8 s slide and fade-in, whose events go
 * to GiftAnimationViewListener. The recycled flag and finishListener are kept here for the owning
 * component and listeners to use.
 */
package com.netease.vshow.android.love.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.love.entity.LoveGift;
import com.netease.vshow.android.love.entity.LoveGiveGiftEntity;
import com.netease.vshow.android.love.observer.ViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LoveGiftAnimationView extends RelativeLayout {
	private Context context;
	private ImageView giftImage;
	private StrokeTextView countText;
	private boolean recycled = false;
	ViewListener finishListener;

	public LoveGiftAnimationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public LoveGiftAnimationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoveGiftAnimationView(Context context) {
		this(context, null);
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.love_gift_animation_view, this);
		giftImage = (ImageView) findViewById(R.id.love_gift_animation_image);
		countText = (StrokeTextView) findViewById(R.id.love_gift_animation_count);
	}

	/**
	 * Only sets the flag. Nothing in this class clears it, so once it is set it stays set for the
	 * life of the view.
	 */
	public void recycle() {
		recycled = true;
	}

	public void setFinishListener(ViewListener listener) {
		this.finishListener = listener;
	}

	public void showGift(LoveGiveGiftEntity data) {
		// Outside LoveRoomActivity the call returns early, with visibility and image left
		// unchanged.
		if(!(context instanceof LoveRoomActivity)) return;
		LoveGift gift = ((LoveRoomActivity) context).findGift(data.getGiftId());
		ImageLoader.getInstance().displayImage(gift.getImageUrl(), giftImage);
		countText.setText("X" + data.getNum());
		setVisibility(View.VISIBLE);

		int translate = (int) context.getResources().getDimension(R.dimen.love_gift_translate_length);
		// The view starts translate px above its place and slides down to it while alpha goes from
		// 0 to 1, both over 1800 ms. AnimationSet(false) lets each animation keep its own
		// interpolator.
		TranslateAnimation translateAnimation = new TranslateAnimation(0,0, -translate, 0);
		translateAnimation.setDuration(1800);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(1800);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setAnimationListener(new GiftAnimationViewListener(this));
		startAnimation(animationSet);
	}

	public boolean isRecycled() {
		return recycled;
	}
}
