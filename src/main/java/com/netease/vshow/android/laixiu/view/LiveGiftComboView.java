/*
 * One gift-combo row with avatar, sender name, gift name, gift image and a combo counter, bound
 * from a GiftComboEntity through setTag. playEnterAnimation slides and fades in the gift image,
 * showCombo pops the counter with a scale animation, and dispatchCombo reports to the
 * GiftComboListener given by setCallback, naming this row by its index. reset hides the image and
 * counter again so the row can be reused for another combo.
 */
package com.netease.vshow.android.laixiu.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.laixiu.callback.GiftComboListener;
import com.netease.vshow.android.laixiu.entity.GiftComboEntity;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LiveGiftComboView extends RelativeLayout {


	/**
	 * Keyframes for scaleX and scaleY over 500 ms: the counter jumps to 2.5x, shrinks to almost
	 * nothing, overshoots to 1.3x, dips to 0.7x and settles at normal size.
	 */
	public final static float[] SCALE_VALUES = {2.5f, 0.01f, 1.3f, 0.7f, 1.0f};
	
	/**
	 * 头像
	 */
	private CircleImageView avatarView;
	
	/**
	 * 送礼人昵称
	 */
	private TextView nameView;
	
	/**
	 * 礼物名称
	 */
	private TextView giftNameView;	
	
	/**
	 * 礼物图片
	 */
	ImageView giftImageView;
	
	/**
	 * 连击数
	 */
	private TextView comboCountView;
	
	
	/**
	 * 礼物控件容器
	 */
	View containerView;
	
	/**
	 * 连冲的入场和结束回调
	 */
	GiftComboListener callback;
	
	/**
	 * 控件起点的偏移量
	 */
	int offsetX = 0;
	
	/**
	 * 礼物控件起点的X坐标
	 */
	int startX = 0;
	
	/**
	 * 礼物控件的高度
	 */
	int containerHeight = 0;
	
	/**
	 * combo序号
	 */
	int index = -1;
	
	/**
	 * 当前的连冲实体
	 */
	private GiftComboEntity entity;
	
	/**
	 * Created on the thread that builds the view, so the delayed callbacks run on that thread's
	 * looper.
	 */
	private Handler handler = new Handler();
	
	private final Context context;
	
	public LiveGiftComboView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public LiveGiftComboView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	public LiveGiftComboView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	/**
	 * A connected combo calls onComboUpdate at once; otherwise onComboEnd is posted after 500 ms.
	 * callback must be set before either path runs.
	 */
	final void dispatchCombo(GiftComboEntity entity, final boolean isConnectCombo) {
		if (isConnectCombo) {
			callback.onComboUpdate(LiveGiftComboView.this, entity, index);
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					callback.onComboEnd(LiveGiftComboView.this, index);
				}
			}, 500);
		}
	}
	
	private void initViews() {
		removeAllViews();
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View rootView = inflater.inflate(R.layout.item_live_gift_combo_item, null);
		avatarView = (CircleImageView)rootView.findViewById(R.id.taoshow_civ_gift_user_avatar);
		nameView = (TextView)rootView.findViewById(R.id.taoshow_tv_gift_combo_user_name);
		giftNameView = (TextView)rootView.findViewById(R.id.taoshow_tv_gift_combo_name);
		giftImageView = (ImageView)rootView.findViewById(R.id.taoshow_iv_gift_image);
		comboCountView = (TextView)rootView.findViewById(R.id.taoshow_tv_combo_count);
		containerView = rootView.findViewById(R.id.taoshow_rl_combo_container);
		
		// 监听控件的布局
		containerView.getViewTreeObserver().addOnGlobalLayoutListener(new LiveGiftComboLayoutListener(this));
		addView(rootView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 开始礼物入场动画
	 */
	public void playEnterAnimation() {
		giftImageView.setVisibility(View.VISIBLE);
		final AnimationSet anim = new AnimationSet(true);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		// The image slides by offsetX minus startX pixels; both default to 0 and are not written
		// in this class, so without values set from outside the slide covers no distance.
		TranslateAnimation slide = new TranslateAnimation(0, offsetX - startX, 0, 0);
		giftImageView.startAnimation(slide);
		slide.setDuration(500);
		slide.setAnimationListener(new LiveGiftComboStartListener(this));
		// The slide and the fade-in share the 500 ms duration, and the set's fillAfter keeps the
		// image fully visible at the shifted position.
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(500);
		anim.addAnimation(slide);
		anim.addAnimation(alpha);
		giftImageView.startAnimation(anim);
	}
	
	public void setIndex(int value) {
		this.index = value;
	}
	
	public void setCallback(GiftComboListener listener) {
		this.callback = listener;
	}
	
	/**
	 * 动画播放combo
	 * @param giftEntity
	 */
	public void showCombo(GiftComboEntity giftEntity, final boolean isConnectCombo) {
		comboCountView.setVisibility(View.VISIBLE);
		// The counter reads X followed by the count, for example X 12.
		comboCountView.setText("X " + giftEntity.getComboCount());
		final PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", SCALE_VALUES);
		final PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", SCALE_VALUES);
		final ObjectAnimator comboAnim = ObjectAnimator.ofPropertyValuesHolder(comboCountView, pvhX, pvhY);
		comboAnim.setDuration(500);
		comboAnim.addListener(new GiftComboAnimatorListener(this, giftEntity, isConnectCombo));
		comboAnim.start();
	}
	
	/**
	 * 重置view，到初始状态，用于恢复view的共用
	 */
	public void reset() {		
		giftImageView.setVisibility(View.INVISIBLE);
		// The image goes back to the top left with width startX and height containerHeight, both 0
		// unless set from outside, and is hidden along with the counter.
		final RelativeLayout.LayoutParams lp = new LayoutParams(startX, containerHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		giftImageView.setLayoutParams(lp);
		comboCountView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void setTag(Object o) {
		super.setTag(o);
		// A null tag only clears the stored tag and leaves the bound texts and images as they
		// were; a non-null tag must be a GiftComboEntity.
		if (o != null) {
			entity = (GiftComboEntity)o;
			nameView.setText(entity.getUserName());
			comboCountView.setText("X " + entity.getComboCount());
			giftNameView.setText(entity.getGiftName());
			// The gift image is loaded only for a non-empty URL, so an entity without one keeps
			// whatever image the row showed before.
			if (!StringUtils.isEmpty(entity.getGiftImageUrl())) {
				ImageLoader.getInstance().displayImage(entity.getGiftImageUrl(), giftImageView);
			}
	        ImageUrlUtils.displayImage(entity.getUserImageUrl(), avatarView, 100);
		}
	}
}
