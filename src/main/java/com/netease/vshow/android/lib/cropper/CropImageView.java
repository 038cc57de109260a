/*
 * Keeps its own reference to the bitmap it shows, so rotating and cropping work on those pixels
 * and not on the drawable. Rotating replaces that bitmap, and cropping cuts a centred window whose
 * size comes from the stored ratio.
 */
package com.netease.vshow.android.lib.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap and crops the largest centred area of the requested aspect ratio from it (the
 * crop screens here only fix the ratio and take the crop; no frame is dragged).
 */
public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private int guidelines;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 = never, 1 = while touching, 2 = always. */
    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
    }

    public void setAspectRatio(int x, int y) {
        // Non-positive sides are ignored and the old ratio is kept, which also keeps the divisions
        // in getCroppedImage away from zero.
        if (x > 0 && y > 0) {
            aspectRatioX = x;
            aspectRatioY = y;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        this.bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Goes through setImageBitmap, so the rotated copy becomes the new source and rotations
        // add up: two 90-degree calls give 180 degrees.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The centred crop at the fixed ratio, or the whole bitmap when the ratio is free. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (!fixedAspectRatio) {
            return Bitmap.createBitmap(bitmap, 0, 0, w, h);
        }
        // Fit the full width first and take the height from the ratio; if that is taller than the
        // bitmap, fit the full height instead. E.g. for 400x300 at 1:1, cropH is 400 > 300, so the
        // crop is 300x300 from (50, 0); at 16:9 it is 400x225 from (0, 37). Integer division
        // truncates.
        int cropW = w;
        int cropH = w * aspectRatioY / aspectRatioX;
        if (cropH > h) {
            cropH = h;
            cropW = h * aspectRatioX / aspectRatioY;
        }
        return Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }
}
