/*
 * Dims the whole view with translucent black and, where cutout rectangles are set, opens lighter
 * rectangular or round windows in it. onDraw builds the layer in a new alpha-only bitmap on every
 * draw, cuts and refills each region, then draws the layer and recycles it.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GuideClipView extends View {

	private Rect[] cutouts;
	/**
	 * Runs parallel to cutouts: 0 means a rectangle and 1 a circle inside the rectangle, while
	 * other values leave that area fully dimmed. This array and radii both need at least
	 * cutouts.length entries.
	 */
	private int[] cutoutTypes;
	private int[] radii;

	public GuideClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GuideClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cutouts != null && cutouts.length > 0) {
			Bitmap dstBm = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
					Bitmap.Config.ALPHA_8);

			Canvas maskCanvas = new Canvas(dstBm);
			maskCanvas.drawColor(0xA0000000); // 半透明黑色

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			for (int i = 0; i < cutouts.length; i++) { // 可给多个区域加遮罩
				if(cutoutTypes[i] == 0){ //矩形
					paint.reset();
					paint.setAntiAlias(true);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
					maskCanvas.drawRect(cutouts[i], paint); // 在maskCanvas中绘制需要穿透成洞的形状

					paint.reset();
					paint.setAntiAlias(true);
					paint.setAlpha(0x50); //重新画一个半透明的区域
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
					maskCanvas.drawRect(cutouts[i], paint); 
					
				}else if(cutoutTypes[i] == 1){//圆形
					int cx = (cutouts[i].left + cutouts[i].right)/2;
					int cy = (cutouts[i].top + cutouts[i].bottom)/2;
					if(radii[i] == 0){  //默认宽高的最小值
						// A radius of 0 is replaced by half the smaller side and written back, so
						// later draws reuse it; for example, a 100×60 rectangle gives 30.
						radii[i] = Math.min(cutouts[i].right - cutouts[i].left, cutouts[i].bottom - cutouts[i].top)/2;
					}
					paint.reset();
					paint.setAntiAlias(true);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); 
					maskCanvas.drawCircle(cx,cy,radii[i],paint);
		  
					paint.reset();
					paint.setAntiAlias(true);
					// After the DST_OUT cut, SRC at alpha 0x50 fills the circle, leaving it
					// only lightly dimmed.
					paint.setAlpha(0x50);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
					maskCanvas.drawCircle(cx,cy,radii[i],paint);
					
				}
			}

			paint.reset();
			paint.setAntiAlias(true);
			// An ALPHA_8 bitmap is drawn in the paint's colour, which reset leaves black, so the
			// stored alpha becomes the black overlay.
			canvas.drawBitmap(dstBm, 0, 0, paint);

			if (!dstBm.isRecycled()) {
				dstBm.recycle();
			}
		} else {
			canvas.drawColor(0xA0000000); // 包括全部区域的一个透明遮罩
		}

	}
}
