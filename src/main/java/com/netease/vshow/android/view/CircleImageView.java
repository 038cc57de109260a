/*
 * Renders the current image as a centre-cropped circle with an optional ring border whose width
 * and colour come from styled attributes. Each image setter converts its input to a bitmap and
 * calls updateShader. That method builds a clamped BitmapShader, sizes the inner image circle and
 * the border ring from the view bounds, and sets a matrix through updateMatrix; onSizeChanged
 * repeats it on resize. Setter calls made during the superclass constructor are held back by
 * laidOut and replayed through pendingUpdate once the attributes are read.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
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

public class CircleImageView extends ImageView {

  public static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
  private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

  private final RectF drawRect = new RectF();
  private final RectF viewRect = new RectF();
  private final Matrix shaderMatrix = new Matrix();
  private final Paint bitmapPaint = new Paint();
  private final Paint borderPaint = new Paint();

  private int borderColor;
  private int borderWidth;

  private Bitmap sourceBitmap;
  private BitmapShader shader;
  private float radius;
  private float borderRadius;

  private int bitmapWidth;
  private int bitmapHeight;
  private boolean laidOut;
  private boolean pendingUpdate;

  public CircleImageView(Context context) {
    this(context, null, 0);
  }

  public CircleImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    super.setScaleType(defaultScaleType);

    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
    try {
      // Without these attributes the border is 0 px wide and black, and no ring is drawn.
      borderWidth = array.getDimensionPixelSize(0, 0);
      borderColor = array.getColor(1, Color.BLACK);
    } finally {
      array.recycle();
    }
    // Set only after the border values are read, so a deferred shader build uses them.
    laidOut = true;
    if (pendingUpdate) {
      updateShader();
      pendingUpdate = false;
    }
  }

  private Bitmap toBitmap(Drawable drawable) {
    Bitmap destBitmap = null;
    if (drawable != null) {
      if (drawable instanceof BitmapDrawable) {
        destBitmap = ((BitmapDrawable) drawable).getBitmap();
      } else {
        try {
          // Colour drawables and drawables without a positive intrinsic size are drawn into a 1 x
          // 1 bitmap.
          if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            destBitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
          } else {
            destBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
          }

          Canvas canvas = new Canvas(destBitmap);
          drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
          drawable.draw(canvas);
        } catch (OutOfMemoryError e) {
          // On OutOfMemoryError null is returned, and updateShader then keeps the previous shader.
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

    if (sourceBitmap == null) {
      return;
    }

    shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setShader(shader);

    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setAntiAlias(true);
    borderPaint.setColor(borderColor);
    borderPaint.setStrokeWidth(borderWidth);

    bitmapHeight = sourceBitmap.getHeight();
    bitmapWidth = sourceBitmap.getWidth();

    viewRect.set(0, 0, getWidth(), getHeight());
    // The stroke is centred on borderRadius. Example: a 100 x 100 view with a 4 px border gives
    // (100 - 4) / 2 - 0.5 = 47.5, so the stroke spans 45.5 to 49.5 from the centre and stays
    // inside the 50 px half-width.
    borderRadius = Math.min((viewRect.height() - borderWidth) / 2 - 0.5f, (viewRect.width() - borderWidth) / 2 - 0.5f);
    // The image area is inset by the border on every side: a 4 px border in a 100 px view leaves
    // 92 px and an image radius of 46.
    drawRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);

    radius = Math.min(drawRect.height() / 2, drawRect.width() / 2);
    updateMatrix();
    invalidate();
  }

  private void updateMatrix() {
    float dx = 0.0F;
    float dy = 0.0F;
    shaderMatrix.set(null);

    float scale;
    // Cross-multiplied aspect test: a relatively wider bitmap is scaled to the inner height and
    // centred horizontally; otherwise it is scaled to the inner width and centred vertically.
    if (this.bitmapWidth * this.drawRect.height() > this.drawRect.width() * this.bitmapHeight) {
      scale = this.drawRect.height() / this.bitmapHeight;
      dx = (this.drawRect.width() - this.bitmapWidth * scale) * 0.5F;
    } else {
      scale = this.drawRect.width() / this.bitmapWidth;
      dy = (this.drawRect.height() - this.bitmapHeight * scale) * 0.5F;
    }

    this.shaderMatrix.setScale(scale, scale);
    // Adding borderWidth moves the image from the view origin to the inset drawRect; with a square
    // bitmap both offsets are 0, so the shift is exactly borderWidth on each axis.
    this.shaderMatrix.postTranslate((int) (dx + 0.5F) + this.borderWidth, (int) (dy + 0.5F) + this.borderWidth);
    this.shader.setLocalMatrix(this.shaderMatrix);
  }

  @Override
  public ScaleType getScaleType() {
    return defaultScaleType;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (getDrawable() != null) {
      canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, bitmapPaint);
      // The ring is drawn over the image only when a positive border width was given.
      if (borderWidth > 0) {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.updateShader();
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    super.setImageBitmap(bitmap);
    this.sourceBitmap = bitmap;
    this.updateShader();
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    this.sourceBitmap = this.toBitmap(drawable);
    this.updateShader();
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    this.sourceBitmap = this.toBitmap(this.getDrawable());
    this.updateShader();
  }

  @Override
  public void setScaleType(ScaleType scaleType) {
    if (scaleType != defaultScaleType) {
      throw new IllegalArgumentException(String.format("scale type $s not supported.", scaleType));
    }
  }
}
