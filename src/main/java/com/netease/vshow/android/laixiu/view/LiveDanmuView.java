/*
 * Single scrolling comment row. setTag fills the avatar, name and text from a DanmuEntity and
 * works out the row width, and startDanmu slides the row across the parent at a speed set by that
 * width. setTag has to run before startDanmu, since both the duration and the slide distance come
 * from danmuWidth. startDanmu clears the idle flag; position and danmuListener are stored but not
 * read in this class.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.laixiu.listener.IndexListener;
import com.netease.vshow.android.laixiu.entity.DanmuEntity;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;

import java.util.LinkedList;
import java.util.Queue;

public class LiveDanmuView extends RelativeLayout {
    
    private int danmuWidth;   //弹幕的长度
    private final Queue<Runnable> pendingTasks = new LinkedList<Runnable>();
    
    int padding = 0;
	
	/**
	 * 头像
	 */
	CircleImageView avatarView;
	
	/**
	 * 用户昵称
	 */
	private TextView nameView;

	/**
	 * 弹幕内容
	 */
	private TextView contentView;
	
	/**
	 * 弹幕控件的锚点
	 */
	View anchorView;
	
	View danmuView;
	
	/**
	 * 是否空闲
	 */
	private boolean idle = true;

	int position = -1;
		
	/**
	 * 弹幕动画播放监听器
	 */
	IndexListener danmuListener;
	
	private final Context context;
	
	public LiveDanmuView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public LiveDanmuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public LiveDanmuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	/**
	 * The slide starts shifted right by one full parent width and ends shifted left by slideWidth
	 * pixels, so a row laid out at the parent's left edge starts just past the right edge and ends
	 * just past the left edge, with Y unchanged.
	 */
	private Animation createSlideAnimation(int slideWidth) {		
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
				Animation.ABSOLUTE, -slideWidth,
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0);
		
		return slide;
	}
	
	private void initViews() {
		removeAllViews();
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View rootView = inflater.inflate(R.layout.item_live_danmu_item, null);
		avatarView = (CircleImageView)rootView.findViewById(R.id.taoshow_civ_danmu_user_avatar);
		nameView = (TextView)rootView.findViewById(R.id.taoshow_tv_danmu_name);
		contentView = (TextView)rootView.findViewById(R.id.taoshow_tv_danmu_content);
		anchorView = rootView.findViewById(R.id.taoshow_rl_danmu_anchor);
		danmuView = rootView.findViewById(R.id.taoshow_rl_danmu_container);
		
		// 监听控件的布局
		anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new LiveDanmuLayoutListener(this));
		addView(rootView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 开始弹幕动画
	 */
	public void startDanmu() {
	    
	    // Duration is 25 ms per pixel of width, so a 300 px row takes 7500 ms and a width of 0
	    // gives a zero-length animation.
	    long duration = danmuWidth * 25; //弹幕动画播放的总时长，与弹幕的长度成正比
	    setIdle(false);
	    // Clears a finished animation left on the row before the new one starts.
	    cancelAnimation(danmuView);
	    Animation slideAnimation = createSlideAnimation(danmuWidth);
	    // fillAfter keeps the row at its final off-screen position once the slide ends, instead of
	    // snapping back into view.
	    slideAnimation.setFillAfter(true);
	    slideAnimation.setAnimationListener(new LiveDanmuAnimationListener(this));
	    slideAnimation.setDuration(duration);
	    Interpolator interpolator = new LinearInterpolator();
	    slideAnimation.setInterpolator(interpolator);
	    danmuView.setVisibility(View.VISIBLE);
	    danmuView.startAnimation(slideAnimation);
	}
	
	public void setPosition(int value) {
		this.position = value;
	}
			
	/**
	 * Only an animation that has already ended is cancelled and cleared; a running one is left
	 * alone, and any exception is swallowed.
	 */
	public void cancelAnimation(View view) {
		try {
			Animation anim = view.getAnimation();
			if (anim != null && anim.hasEnded() == true) {
				anim.cancel();
				view.clearAnimation();
			}
		} catch (Exception e) {

		}
	}
	
	public void setDanmuListener(IndexListener listener) {
		this.danmuListener = listener;
	}
	
	public void setIdle(boolean value) {
		this.idle = value;
	}
	
	public boolean isIdle() {
		return idle;
	}
	
	@Override
	public void setTag(Object o) {
	    super.setTag(o);
	    // After super.setTag, getTag returns the stored object, so a null tag skips all binding; a
	    // non-null tag must be a DanmuEntity or the cast throws ClassCastException.
	    if (getTag() != null) {
	        DanmuEntity entity = (DanmuEntity)o;
	        contentView.setText(entity.getContent());
	        nameView.setText(StringUtils.unescapeHtml(entity.getUserName()));
	        ImageUrlUtils.displayImage(entity.getUserImageUrl(), avatarView, 100);
		    TextPaint textPaint = contentView.getPaint();
	        CharSequence text = contentView.getText();
	        // Each text is measured with its own TextView's paint, so font size and style count
	        // toward the width.
	        int measureLength1 =  (int)textPaint.measureText(text, 0, text.length());
	        
	        textPaint = nameView.getPaint();
	        text = nameView.getText();
	        int measureLength2 =  (int)textPaint.measureText(text, 0, text.length());
	        
	        int maxMeasure = measureLength1 > measureLength2 ? measureLength1 : measureLength2;
	        // Width is the wider of the two texts plus the padding field (0 unless changed) plus
	        // the taoshow_danmu_padding dimension; for example content 240 px, name 90 px and a 60
	        // px dimension give 300.
	        danmuWidth = padding + maxMeasure + (int)context.getResources().getDimension(R.dimen.taoshow_danmu_padding);
	        
	        // The -2 height is WRAP_CONTENT; when the width is not positive the row keeps its
	        // earlier params.
	        if (danmuWidth > 0) {
	            //手动设置弹幕控件的宽度
	            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(danmuWidth, -2);
	            danmuView.setLayoutParams(rllp);
	        }
	     
	        Logger.logDebugTagged("danmu", "danmuWidth---->"+danmuWidth);
	    }
	}
}
