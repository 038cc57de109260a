/*
 * ImageView that draws its image cropped into a circle, with an optional stroked ring. Each way of
 * setting an image converts it to a Bitmap. setupShader then builds a BitmapShader and the circle
 * radii from that bitmap and the view size, and updateShaderMatrix scales and centers the bitmap
 * the way CENTER_CROP does. Setup reruns on every image change and size change, and onDraw only
 * paints the two circles with the prepared paints.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.content.res.TypedArray;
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

public class CircleImageView extends ImageView {

    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();

    private Bitmap bitmap;
    private BitmapShader shader;
    private int borderWidth;
    private int borderColor;
    private int bitmapWidth;
    private int bitmapHeight;
    private float imageRadius;
    private float borderRadius;
    private boolean ready;
    /**
     * ImageView's constructor may set an image from the layout before this class reads its border
     * attributes; ready and pendingSetup defer setupShader until the constructor has finished.
     */
    private boolean pendingSetup;

    public CircleImageView(Context context) {
        this(context, null, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        super.setScaleType(DEFAULT_SCALE_TYPE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        try {
            // Attributes are read by styleable index: a border width defaulting to 0, which draws
            // no ring, and a border color defaulting to opaque black.
            borderWidth = typedArray.getDimensionPixelSize(0, 0);
            borderColor = typedArray.getColor(1, 0xFF000000);
        } finally {
            typedArray.recycle();
        }
        ready = true;
        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    /**
     * A ColorDrawable becomes a 1x1 bitmap that the shader's CLAMP mode stretches. A drawable with
     * no intrinsic size is drawn into a 1x1 bitmap the same way.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void setupShader() {
        if (!ready) {
            pendingSetup = true;
            return;
        }
        if (bitmap == null) {
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());
        // The ring is stroked centered on its radius, so half the border is subtracted and another
        // half pixel kept back; for a 100x100 view with a 4px border, borderRadius is 48 - 0.5 =
        // 47.5.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2 - 0.5f, (viewBounds.width() - borderWidth) / 2 - 0.5f);

        imageBounds.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);
        // The image circle sits inside the border: the same view gives image bounds 4..96, 92
        // wide, so imageRadius is 46.
        imageRadius = Math.min((imageBounds.height() / 2), (imageBounds.width() / 2));

        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
//        将bitmap进行缩放剪切后填入CircleImageView
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Cross-multiplied aspect comparison: a bitmap relatively wider than the bounds is scaled
        // to fit the height and cropped at the sides; otherwise it is scaled to fit the width and
        // cropped top and bottom.
        if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {
            scale = imageBounds.height() / (float) bitmapHeight;
            dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageBounds.width() / (float) bitmapWidth;
            dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded and shifted by the border; a 200x100 bitmap in 100x100 bounds with
        // no border gets scale 1 and dx -50, then is translated by (int)(-49.5) = -49.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a drawable, including the ring.
        if (getDrawable() == null)
            return;

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, bitmapPaint);
        if (borderWidth > 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii and matrix depend on getWidth and getHeight, which are 0 before the first
        // layout, so setup must rerun once the size is known.
        setupShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        setupShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        setupShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        setupShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Only CENTER_CROP is accepted, and even that isn't passed on, since the constructor
        // already applied it and the shader matrix does the cropping itself.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("scale type $s not supported.", scaleType));
        }
    }
}
