/*
 * Plays a short full-screen animation that flips between two wing images on a translucent surface
 * drawn above the window. init copies both images and reads the display size. surfaceCreated
 * reloads the images if they were recycled and submits a DiamondsRenderLoop to TaskExecutor. Each
 * drawFrame call draws one frame, and the view clears running after 28 frames. The back key also
 * clears running, and surfaceDestroyed recycles the images and then sleeps.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.netease.vshow.android.R;
import com.netease.vshow.android.executor.TaskExecutor;

public class DiamondsSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {
    private SurfaceHolder holder;
    /**
     * Set by lockCanvas in drawFrame and checked in its finally block to decide whether a frame
     * must be posted; it stays null when lockCanvas returns null.
     */
    private Canvas canvas;
    private SparseArray<Bitmap> bitmaps;
    private Paint paint;
    private int screenWidth;
    private int screenHeight;
    /** 画面循环标识 */
    boolean running = true;

    /**
     * Counts drawFrame calls that had a holder, including calls where lockCanvas gave no canvas;
     * it is never reset, so frames 0 to 27 play once per view.
     */
    private int frameCount;

    public DiamondsSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiamondsSurfaceView(Context context) {
        super(context);
        init();
    }

    public DiamondsSurfaceView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        bitmaps = new SparseArray<Bitmap>(2);
        holder = getHolder();
        holder.addCallback(this);
        // setZOrderOnTop places the surface above the window, and TRANSLUCENT gives it an alpha
        // channel so cleared pixels show what lies beneath.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        paint = new Paint();
        paint.setAntiAlias(true);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        d.getMetrics(dm);
        // The display size is read only once, here; drawFrame stretches every image to it, and
        // surfaceChanged ignores later surface sizes.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        BitmapDrawable drawable01 = (BitmapDrawable)getContext().getResources().getDrawable(R.drawable.diamonds_decorate_wing_left);
        Bitmap bitmap = drawable01.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        bitmaps.put(0, bitmap);

        BitmapDrawable drawable02 = (BitmapDrawable)getContext().getResources().getDrawable(R.drawable.diamonds_decorate_wing_right);
        bitmap = drawable02.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        // The left wing is stored under key 0 and the right wing under key 1; both are private
        // copies so recycling them does not affect the shared resource drawables.
        bitmaps.put(1, bitmap);
    }

    /**
     * Makes a new ARGB_8888 copy of a drawable resource's bitmap; surfaceCreated uses it to
     * replace images that surfaceDestroyed recycled.
     */
    private Bitmap copyOf(int resId) {
        BitmapDrawable drawable = (BitmapDrawable) getContext().getResources().getDrawable(resId);
        return drawable.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * 绘制每帧画面
     */
    final void drawFrame() {
        // The call at count 28 ends the animation by clearing running without drawing, after
        // frames 0 to 27 have each shown one image.
        if (28 == frameCount) {
            running = false;
        } else {
            try {
                if (holder != null) {
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        // 清空画布数据
                        paint.setXfermode(new PorterDuffXfermode(
                                PorterDuff.Mode.CLEAR));
                        // CLEAR wipes the previous frame to transparent; the mode is then set to
                        // SRC so the image replaces pixels instead of blending with what is left.
                        canvas.drawPaint(paint);
                        paint.setXfermode(new PorterDuffXfermode(
                                PorterDuff.Mode.SRC));

                        // 绘制
                        int index = frameCount % 2;
                        // Even frames show key 0 and odd frames show key 1; for example,
                        // frameCount 5 gives index 1, the right wing.
                        Bitmap bitmap = bitmaps.get(index);
                        if (null != bitmap) {

                            canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap,
                                            screenWidth, screenHeight, false),
                                    0, 0, paint);
                        }

                    }
                    // 帧计数自增
                    frameCount++;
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
        // Back only clears running; returning super's result keeps the default key handling.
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
        // Only key 0 is checked, and if it is missing or recycled both images are reloaded,
        // because surfaceDestroyed recycles them together.
        Bitmap first = bitmaps.get(0);
        if (first == null || first.isRecycled()) {
            bitmaps.put(0, copyOf(R.drawable.diamonds_decorate_wing_left));
            bitmaps.put(1, copyOf(R.drawable.diamonds_decorate_wing_right));
        }
        // 渲染线程开启
        TaskExecutor.execute(new DiamondsRenderLoop(this));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // The loop index is used as the key, which reaches both images because the keys are
        // exactly 0 and 1.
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
