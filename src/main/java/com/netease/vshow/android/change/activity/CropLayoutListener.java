/*
 * One-shot layout listener that centres or clamps the crop image once layout is done. It maps the
 * bitmap bounds through the activity's matrix, computes a vertical and a horizontal shift, posts
 * both to the matrix and applies the matrix to cropView. The vertical fit measures against the
 * cropView height and the horizontal fit against the screen width from displayMetrics, and each
 * runs only when its flag is set.
 */
package com.netease.vshow.android.change.activity;

import android.graphics.RectF;
import android.view.ViewTreeObserver;

class CropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CropActivity activity;
    final boolean fitVertical;
    final boolean fitHorizontal;

    CropLayoutListener(CropActivity activity1, boolean flag, boolean flag1) {
        activity = activity1;
        fitVertical = flag;
        fitHorizontal = flag1;
    }

    @Override
    public void onGlobalLayout() {
        float f = 0.0F;
        try {
            // The listener removes itself first, so later layout passes do not shift the image
            // again.
            activity.cropView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            if (activity.sourceBitmap != null) {
                // The bitmap bounds in bitmap pixels are mapped to view coordinates by the current
                // matrix.
                RectF rectf = new RectF(0.0F, 0.0F, activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight());
                activity.matrix.mapRect(rectf);
                float f1 = rectf.height();
                float f2 = rectf.width();
                float f3 = 0.0F;
                if (fitVertical) {
                    int i = activity.cropView.getHeight();
                    // An image shorter than the view is centred; e.g. with view height 1000, image
                    // height 600 and top 50, f3 = (1000-600)/2 - 50 = 150. A taller image only has
                    // a gap at its top or bottom pulled back to the edge.
                    if (f1 < (float)i) {
                        f3 = ((float) i - f1) / 2.0F - rectf.top;
                    } else
                    if (rectf.top > 0.0F) {
                        f3 = -rectf.top;
                    } else
                    if (rectf.bottom < (float) i) {
                        f3 = (float) i - rectf.bottom;
                    }
                }
                // Horizontally the same three cases apply, measured against the screen width
                // rather than the view width.
                if (fitHorizontal) {
                    int j = activity.displayMetrics.widthPixels;
                    if (f2 < (float) j) {
                        f = ((float) j - f2) / 2.0F - rectf.left;
                    } else
                    if (rectf.left > 0.0F) {
                        f = -rectf.left;
                    } else
                    if (rectf.right < (float) j) {
                        f = (float) j - rectf.right;
                    }
                }
                // A shift stays 0 when its flag is off or the image already covers that span.
                activity.matrix.postTranslate(f, f3);
                activity.cropView.setImageMatrix(activity.matrix);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
