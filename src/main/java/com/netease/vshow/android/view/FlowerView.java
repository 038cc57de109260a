/*
 * Moves one flower bitmap along a parabolic arc on a translucent top-layer surface, growing it
 * while it rises and shrinking it while it falls. surfaceCreated notifies the listener, sets
 * running and submits a FlowerRenderLoop. Each drawFrame call draws the bitmap at the current
 * position and scale, then moves posX by a fixed step and recomputes posY from frameIndex.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.vshow.android.listener.GiftSurfaceCallback;
import com.netease.vshow.android.executor.TaskExecutor;

public class FlowerView extends SurfaceView implements SurfaceHolder.Callback{
	private SurfaceHolder holder;
	private Canvas canvas;
	private Bitmap flowerBitmap;
	private Paint paint;
    boolean running = true;
    int delayMs;
    private int frameIndex;
    private int maxFrames;
    private float posX;
    private float posY;
    private float baseY;
    private float amplitude;
    private float stepX;
    private GiftSurfaceCallback listener;
    /**
     * The current drawing scale, starting at 1; drawFrame lowers it when posY moves down or stays
     * level, and raises it when posY moves up.
     */
    private float scale = 1.0f;

    public FlowerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FlowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init(){
    	holder = getHolder();
        holder.addCallback(this);
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 绘制每帧画面
     */
    final void drawFrame() {
    	// Finishing needs both conditions: frameIndex past maxFrames and a listener that has been
    	// set.
    	if (frameIndex > maxFrames && listener != null) {
            running = false;
            listener.onFinish(this);
        } else {
            try {
                if (holder != null) {
                    canvas = holder.lockCanvas();
                    // The translate and scale apply to the bitmap draw; restore undoes them before
                    // the next frame.
                    canvas.save();
                    canvas.translate(posX, posY);
                    canvas.scale(scale, scale);
                    //清空画布数据
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPaint(paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    // 绘制
                    canvas.drawBitmap(flowerBitmap, 0, 0, paint);
                    canvas.restore();
                    frameIndex++;
                    //y = a(x - h) * (x - h)
                    float posOldX = posX;
                    float posOldY = posY;
                    posX += stepX;
                    // posY follows a parabola with its vertex at frameIndex maxFrames/2, using
                    // integer division; with maxFrames 20, posY is baseY + 81·amplitude after
                    // frame 1 and reaches baseY at frame 10.
                    posY = baseY + (float) (amplitude * Math.pow(maxFrames/2 - frameIndex, 2));
                    if (posY >= posOldY) {
                        // Each step changes scale by 2/maxFrames, because |posX - posOldX| equals
                        // |stepX|; with maxFrames 20 that is 0.1 per frame.
                        scale -= Math.abs(posX - posOldX)*2/ Math.abs(stepX*maxFrames);
                    } else {
                        scale += Math.abs(posX - posOldX)*2/ Math.abs(stepX*maxFrames);
                    }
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
		// running is set to true again here, because surfaceDestroyed or the back key may have
		// cleared it.
		running = true;
		TaskExecutor.execute(new FlowerRenderLoop(this));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears running and recycles the bitmap, then blocks the calling thread for delayMs + 50
		// ms.
		running = false;
		if (flowerBitmap != null && !flowerBitmap.isRecycled()) {
			flowerBitmap.recycle();
        }
		try {
            Thread.sleep(delayMs + 50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	}
}
