/*
 * Draws the current image scaled into the square that fits inside a circular ring, then strokes
 * the ring over it. Every setImage method keeps a Bitmap in sourceBitmap and converts drawables
 * when needed. onDraw scales that bitmap on each pass instead of calling the ImageView drawing.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.vshow.android.R;

public class InnerCircleImageView extends ImageView {

    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Ring stroke width in pixels; 0 when the view is built from code alone.
     */
    private float borderWidth;

    private int borderColor;

    private Paint paint;

    private Paint circlePaint;

    public InnerCircleImageView(Context context) {
        super(context);
        initPaints();
    }

    public InnerCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 is read as the ring colour, defaulting to transparent, and index 1 as the ring
        // width, defaulting to 10 px.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.InnerCircleImageView);
        borderColor = a.getColor(0, 0x00000000);
        borderWidth = a.getDimension(1, 10f);
        a.recycle();

        initPaints();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        sourceBitmap = bm;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = drawableToBitmap(drawable);
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        sourceBitmap = drawableToBitmap(getDrawable());
        invalidate();
    }

    /**
     * Returns a BitmapDrawable's own bitmap, or a 1x1 bitmap for a ColorDrawable. Any other
     * drawable is drawn into a new bitmap at its intrinsic size. Returns null for a null drawable
     * or when allocation runs out of memory, and onDraw then skips the image.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            } else {
                try {
                    if (drawable instanceof ColorDrawable) {
                        bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
                    } else {
                        // A drawable with no intrinsic size reports -1, so at least 1px is used
                        // for each side.
                        bitmap = Bitmap.createBitmap(
                                Math.max(1, drawable.getIntrinsicWidth()),
                                Math.max(1, drawable.getIntrinsicHeight()),
                                bitmapConfig);
                    }

                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                } catch (OutOfMemoryError e) {
                    bitmap = null;
                }
            }
        }

        return bitmap;
    }

    private Bitmap sourceBitmap;


    /**
     * circlePaint's colour is set again in onDraw, so later setBorderColor calls take effect on
     * the next draw.
     */
    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        paint = new Paint();
        paint.setAntiAlias(true);
        circlePaint.setColor(borderColor);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * Example for a 200 x 200 view with a 10 px ring: nominalRadius is 100, and smallWidth is (100
     * - 10) / 1.414, truncated to 63. offBit is 37, so the image is scaled to 126 x 126 and drawn
     * at (37, 37). The ring outline runs from (5, 5) to (195, 195), with the stroke centred on it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int x = this.getWidth() / 2;
        int y = this.getHeight() / 2;

        int nominalRadius = ((this.getWidth() < this.getHeight()) ?
                this.getWidth() :
                this.getHeight()) / 2;

        // Half the side of the square that fits inside the ring
        int smallWidth = (int) ((nominalRadius - borderWidth) / Math.sqrt(2));

        int offBit = nominalRadius - smallWidth;

        if (this.getDrawable() != null && sourceBitmap != null) {
            // sourceBitmap can still be null when the drawable conversion failed, so it is
            // checked as well.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, smallWidth * 2, smallWidth * 2, false);
            canvas.drawBitmap(scaledBitmap, offBit, offBit, paint);
        }


        // Fixed inset of the ring outline from the view edge, independent of borderWidth.
        final int borderSize = 5;
        RectF rf = new RectF(
                x - (nominalRadius - borderSize),
                y - (nominalRadius - borderSize),
                x + (nominalRadius - borderSize),
                y + (nominalRadius - borderSize));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(borderColor);
        circlePaint.setStrokeWidth(borderWidth);
        canvas.drawOval(rf, circlePaint);
    }
}
