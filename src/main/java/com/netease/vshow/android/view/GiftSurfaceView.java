/*
 * Plays a frame-by-frame gift animation from a caller-supplied SparseArray of bitmaps on a
 * translucent top-layer surface, and overlays text for gift type 131. The caller configures it
 * with setBitmaps, setSize, setOffset, setGiftType, setText and setListener. surfaceCreated then
 * reports onStart and submits a GiftRenderLoop. Each drawFrame call draws the bitmap for
 * frameIndex and advances the index. When the index reaches the frame count, it clears running and
 * reports onFinish.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.vshow.android.listener.GiftSurfaceCallback;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.utils.DensityUtils;

public class GiftSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private Canvas canvas;
	private SparseArray<Bitmap> bitmaps;
	private Paint paint;
	private Paint textPaint;
	private int offsetX;
	private int offsetY;
	/**
	 * The size each frame is scaled to; setSize must supply positive values before drawing,
	 * because createScaledBitmap rejects zero sizes.
	 */
	private int width, height;
	/** 帧数据角标 **/
	private int frameIndex;
	/** 画面循环标识 */
	boolean running = true;
	/** 当前显示的礼物Type */
	private int giftType;

	private GiftSurfaceCallback listener;

	private String text;
	private int textWidth;
	private int birthdayTextWidth;
	private int sloganWidth;    //"有你，我的世界更精彩"

	public GiftSurfaceView(Context context) {
		super(context);
		init();
	}

	public GiftSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GiftSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		holder = getHolder();
		holder.addCallback(this);
		setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		paint = new Paint();
		paint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.YELLOW);
		textPaint
				.setTextSize(DensityUtils.dip2px(getContext(), 25.0F));

	}

	/**
	 * 绘制每帧画面
	 */
	final void drawFrame() {
		// The animation ends when frameIndex equals the number of entries, so the keys are
		// expected to run from 0 to size-1; a missing key only skips that frame's bitmap.
		if (bitmaps.size() == frameIndex && listener != null) {
			running = false;
			listener.onFinish(this);
		} else {
			try {
				if (holder != null) {
					canvas = holder.lockCanvas();
					if (canvas != null) {
						// 清空画布数据
						paint.setXfermode(new PorterDuffXfermode(
								PorterDuff.Mode.CLEAR));
						canvas.drawPaint(paint);
						paint.setXfermode(new PorterDuffXfermode(
								PorterDuff.Mode.SRC));

						// 绘制
						Bitmap bitmap = bitmaps.get(frameIndex);
						if (null != bitmap) {

							// A new scaled copy is made for every frame at width × height and
							// placed at (offsetX, offsetY).
							canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap,
									width, height, false), offsetX, offsetY,
									paint);
						}

						// For type 131, frames 10 to 24 show the caller's text with a fixed
						// greeting 30 dp below it, and frames 25 to 32 show a fixed slogan. Each
						// line is centred within width; for example, width 600 and textWidth 200
						// give x = 200 + offsetX. The y values do not include offsetY.
						if (giftType == 131) {
							if (frameIndex >= 10 && frameIndex < 25) {
								// 绘制文字
								canvas.drawText(text, (width - textWidth) / 2
										+ offsetX, height / 2.5f, textPaint);
								// 绘制生日祝福
								canvas.drawText("生日快乐", (width - birthdayTextWidth) / 2
										+ offsetX, height / 2.5f + DensityUtils.dip2px(getContext(), 30.0F),
										textPaint);
								
							} else if (frameIndex >= 25 && frameIndex <= 32) {
								canvas.drawText("有你，我的世界更精彩", (width - sloganWidth)/2 + offsetX, height/2, textPaint);
							}
						}
					}
					// 帧计数自增
					frameIndex++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	public void setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * surfaceDestroyed recycles the bitmaps passed here, so the caller cannot draw them
	 * afterwards.
	 */
	public void setBitmaps(SparseArray<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	public void setListener(GiftSurfaceCallback listener) {
		this.listener = listener;
	}

	/**
	 * Must be called before type-131 frames are drawn, because it measures the caller's text and
	 * both fixed lines with textPaint for centring.
	 */
	public void setText(String text) {
		this.text = text;
        textWidth = (int) textPaint
                .measureText(text);
        birthdayTextWidth = (int) textPaint
                .measureText("生日快乐");
        sloganWidth = (int) textPaint.measureText("有你，我的世界更精彩");
	}
	
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			running = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (listener != null) {
			listener.onStart(this);
		}
		// 渲染线程开启
		TaskExecutor.execute(new GiftRenderLoop(this));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only keys 0 to size-1 are visited, because the loop index is used as the key.
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap src = bitmaps.get(i);
			if (src != null && !src.isRecycled()) {
				src.recycle();
			}
		}

		// surface销毁前等渲染线程结束
		try {
			Thread.sleep(250);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

}
