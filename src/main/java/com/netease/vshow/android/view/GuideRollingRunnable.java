/*
 * Background loop for the guide rolling view: it loads the image on the first pass, then about
 * every 40 ms clears the surface and draws the bitmap turned by minus scrollPos degrees about its
 * centre and shifted right by offsetX, until the running flag is cleared.
 */
package com.netease.vshow.android.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

class GuideRollingRunnable implements Runnable {

	final GuideRollingView guideView;

	GuideRollingRunnable(GuideRollingView guideView) {
		this.guideView = guideView;
	}

	@Override
	public void run() {
		while (guideView.running) {

			if(!guideView.ready) {
				guideView.loadImage();
				guideView.ready = true;
			}

			Canvas canvas = null;
			try {
				// 锁定画布
	            canvas = guideView.holder.lockCanvas(null);
	            if (canvas != null) {
	            	canvas.drawColor(0);
	            	Paint p = new Paint();
	            	// 清除之前的画布信息
    			    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    			    canvas.drawPaint(p);
    			    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));


					Matrix matrix = new Matrix();
					// The rotation pivots on the bitmap centre before the translate, so offsetX
					// shifts the already turned image.
					matrix.preRotate(- guideView.scrollPos, guideView.bitmap.getWidth()/2, guideView.bitmap.getHeight()/2);
					matrix.postTranslate(guideView.offsetX, 0);
		            canvas.drawBitmap(guideView.bitmap, matrix, p);
		            guideView.holder.unlockCanvasAndPost(canvas);
				}
				Thread.sleep(40);
			} catch (Exception e) {
				// Exceptions, including an interrupted sleep, are logged and the loop carries on.
				Log.e("GuideRollingView", "exception casuse at 'UIRefreshingThread'", e);
			}
		}
	}

}
