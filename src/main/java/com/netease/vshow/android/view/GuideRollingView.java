/*
 * Manages the bitmap for a rolling guide image on a translucent top-layer surface, tying a
 * GuideRollingRunnable to the surface's lifetime. surfaceCreated calls startRolling, which sets
 * running, clears ready and submits the runnable. loadImage decodes imageResId and centres it
 * through offsetX. surfaceDestroyed calls stop, which clears running and recycles the bitmap.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.vshow.android.executor.TaskExecutor;

public class GuideRollingView extends SurfaceView implements
		SurfaceHolder.Callback {
	Bitmap bitmap;
	SurfaceHolder holder;

	int offsetX;
	
	boolean running;
	boolean ready;
	
	float scrollPos = 0;	
	private int imageResId;

	public GuideRollingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();		
	}

	public GuideRollingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		holder = getHolder();
		holder.addCallback(this);		
		setZOrderOnTop(true);
		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	private synchronized void startRolling() {
		running = true;
		ready = false;

		TaskExecutor.execute(new GuideRollingRunnable(this));		
	}

	final void loadImage() {
		// Any earlier bitmap is recycled before decoding, so repeated calls do not hold two
		// images.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
			bitmap = null;
		}

		bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
		int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

		int bmpWidth = bitmap.getWidth();

		// Centres the image horizontally; for example, a 1440 px bitmap on a 1080 px screen gives
		// 360 * -1 / 2 = -180.
		offsetX = (bmpWidth - screenWidth) * -1 / 2;
	}

	public void stop() {
		running = false;
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
			bitmap = null;
		}
		Log.i("GuideRollingView", "===surfaceDestroyed...");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startRolling();
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		stop();
	}
}
