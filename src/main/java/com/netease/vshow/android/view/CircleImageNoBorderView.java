/*
 * Renders the current image as a circle with no border, cropped and centred as CENTER_CROP would
 * do. Every image setter turns its input into a bitmap and calls updateShader. That method builds
 * a clamped BitmapShader, sizes the circle to the view and gets a scale-and-translate matrix from
 * updateMatrix; onSizeChanged repeats this when the view is resized. onDraw then fills one circle
 * with that shader. Calls that arrive before the constructor finishes are deferred through laidOut
 * and pendingUpdate.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.vshow.android.R;

public class CircleImageNoBorderView extends ImageView {

  /**
   * The only scale type accepted: setScaleType throws for any other, and getScaleType always
   * reports this one.
   */
  public static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
  private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

  private final RectF drawRect = new RectF();
  private final RectF viewRect = new RectF();
  private final Matrix shaderMatrix = new Matrix();
  private final Paint bitmapPaint = new Paint();
  private final Paint strokePaint = new Paint();

  private Bitmap sourceBitmap;
  private BitmapShader shader;
  private float radius;

  private int bitmapWidth;
  private int bitmapHeight;
  /**
   * Stays false while the ImageView constructor runs, so any image setter called from it only
   * marks pendingUpdate; neither flag has an initializer that would reset it afterwards.
   */
  private boolean laidOut;
  private boolean pendingUpdate;

  public CircleImageNoBorderView(Context context) {
    this(context, null);
  }

  public CircleImageNoBorderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleImageNoBorderView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    super.setScaleType(defaultScaleType);
    // The styled attributes are obtained and released without reading any value.
    context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0).recycle();
    laidOut = true;
    // Replays a shader build requested during the superclass constructor. getWidth() is still 0
    // here, so the radius stays 0 until onSizeChanged rebuilds the shader.
    if (pendingUpdate) {
      updateShader();
      pendingUpdate = false;
    }
  }

  /**
   * A BitmapDrawable gives its own bitmap. A ColorDrawable becomes 1 x 1. Other drawables are
   * rendered at their intrinsic size, using 1 for a side that has none. An OutOfMemoryError
   * yields null, and then no shader is
   * built.
   */
  private Bitmap toBitmap(Drawable drawable) {
    Bitmap destBitmap = null;
    if (drawable != null) {
      if (drawable instanceof BitmapDrawable) {
        destBitmap = ((BitmapDrawable) drawable).getBitmap();
      } else {
        try {
          if (drawable instanceof ColorDrawable) {
            destBitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
          } else {
            destBitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), bitmapConfig);
          }

          Canvas canvas = new Canvas(destBitmap);
          drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
          drawable.draw(canvas);
        } catch (OutOfMemoryError e) {
          destBitmap = null;
        }
      }
    }
    return destBitmap;
  }

  private void updateShader() {
    if (!laidOut) {
      pendingUpdate = true;
      return;
    }

    // A null bitmap, whether from a null drawable or from an OutOfMemoryError in toBitmap, keeps
    // the previous shader and radius.
    if (sourceBitmap == null) {
      return;
    }

    shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setShader(shader);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setAntiAlias(true);
    
    bitmapHeight = sourceBitmap.getHeight();
    bitmapWidth = sourceBitmap.getWidth();

    viewRect.set(0, 0, getWidth(), getHeight());
    // The drawn area is the whole view, so the circle's diameter equals the shorter side.
    drawRect.set(0, 0, viewRect.width(), viewRect.height());

    radius = Math.min(drawRect.height() / 2, drawRect.width() / 2);
    updateMatrix();
    invalidate();
  }

  private void updateMatrix() {
    float dx = 0;
    float dy = 0;

    shaderMatrix.set(null);

    float scale;
    // Cross-multiplied aspect test: when the bitmap is relatively wider, it is scaled to the view
    // height and centred horizontally. Example: a 200 x 100 bitmap in a 100 x 100 view gives scale
    // 1 and dx -50, which the int cast after adding 0.5 turns into -49.
    if (bitmapWidth * drawRect.height() > drawRect.width() * bitmapHeight) {
      scale = drawRect.height() / (float) bitmapHeight;
      dx = (drawRect.width() - bitmapWidth * scale) * 0.5f;
    } else {
      scale = drawRect.width() / (float) bitmapWidth;
      dy = (drawRect.height() - bitmapHeight * scale) * 0.5f;
    }

    shaderMatrix.setScale(scale, scale);
    shaderMatrix.postTranslate((int) (dx + 0.5f) , (int) (dy + 0.5f));
    shader.setLocalMatrix(shaderMatrix);
  }

  @Override
  public ScaleType getScaleType() {
    return defaultScaleType;
  }
  

  @Override
  protected void onDraw(Canvas canvas) {
    // Checks the ImageView's drawable, not sourceBitmap; radius is 0 until a shader has been built
    // for a non-zero size.
    if (getDrawable() == null) {
      return;
    }

    canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, bitmapPaint);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateShader();
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    super.setImageBitmap(bitmap);
    sourceBitmap = bitmap;
    updateShader();
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    sourceBitmap = toBitmap(drawable);
    updateShader();
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    sourceBitmap = toBitmap(getDrawable());
    updateShader();
  }

  @Override
  public void setScaleType(ScaleType scaleType) {
    if (scaleType != defaultScaleType) {
      throw new IllegalArgumentException(String.format("scale type $s not supported.", scaleType));
    }
  }
}
