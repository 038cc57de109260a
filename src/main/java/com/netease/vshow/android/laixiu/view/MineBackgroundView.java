/*
 * Paints a blurred bitmap as a square of width by width, aligned to the bottom of this frame
 * beneath its children, and loads a default image when inflated.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.BitmapUtils;

/**
 * [简要描述]:首页背景
 *
 */
@Deprecated
public class MineBackgroundView extends FrameLayout {

	private BitmapDrawable background;
	
	public MineBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBackgroundBitmap(Bitmap bitmap) {
		// Recycles the previous bitmap, which is the caller's own bitmap when blurring failed, so
		// a bitmap passed in must not be reused after a later call.
		if(background != null) {
			Bitmap b = background.getBitmap();
			if(!b.isRecycled())
				b.recycle();
			background = null;
		}
		Bitmap blurred = BitmapUtils.blurBitmap(getContext(), bitmap);
		// Falls back to the unblurred bitmap; if both are null, nothing is drawn.
		if(blurred != null)
			background = new BitmapDrawable(getResources(), blurred);
		else if(bitmap != null)
			background = new BitmapDrawable(getResources(), bitmap);
		// postInvalidate lets this be called from a thread other than the UI thread.
		postInvalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if(background != null && getWidth() > 0) {
			background.setBounds(0, 0, getWidth(), getWidth());
			canvas.save();
			// Shifts by height minus width so the square's bottom meets the view's bottom, e.g.
			// 600 - 1080 = -480 crops 480 pixels off the top.
			canvas.translate(0, getHeight() - getWidth());
			background.draw(canvas);
			canvas.restore();
		}
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setBackgroundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mine_title_background));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

}
