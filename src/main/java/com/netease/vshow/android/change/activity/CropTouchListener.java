/*
 * Touch handler for the crop view that drags the image with one finger and zooms it with two. Its
 * gesture state lives in CropActivity fields: savedMatrix and startPoint for the drag, midPoint
 * and the starting finger spacing for the zoom. mode is set to 1 on the first finger, 2 once a
 * second finger starts a zoom, and 0 when any finger lifts. Each move rebuilds matrix from
 * savedMatrix plus the total offset or scale of the gesture, so steps do not pile up. The result
 * is applied to the touched ImageView after every event.
 */
package com.netease.vshow.android.change.activity;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class CropTouchListener implements View.OnTouchListener {
    final CropActivity activity;

    CropTouchListener(CropActivity activity1) {
        activity = activity1;
    }

    /**
     * Returns the straight-line distance between the first two pointers; e.g. (0,0) and (30,40)
     * give 50. Callers use it only while two pointers are down.
     */
    private float spacing(MotionEvent motionevent) {
        float f = motionevent.getX(0) - motionevent.getX(1);
        float f1 = motionevent.getY(0) - motionevent.getY(1);
        return (float)Math.sqrt(f * f + f1 * f1);
    }

    /**
     * Writes the midpoint of the first two pointers into the given point, reusing that object;
     * e.g. (0,0) and (30,40) give (15,20).
     */
    private void midPoint(PointF pointf, MotionEvent motionevent) {
        float f = motionevent.getX(0) + motionevent.getX(1);
        float f1 = motionevent.getY(0) + motionevent.getY(1);
        pointf.set(f / 2F, f1 / 2F);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        ImageView imageview = (ImageView)view;
        // Masking with ACTION_MASK strips the pointer index from multi-touch actions, so the pointer
        // actions are seen for any pointer.
        switch (motionevent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Snapshot of the matrix at the start of the drag; each move is applied relative
                // to it.
                activity.savedMatrix.set(activity.matrix);
                activity.startPoint.set(motionevent.getX(), motionevent.getY());
                activity.mode = 1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // The spacing when the second finger lands is kept in minScale and later divides
                // the current spacing to give the zoom factor.
                activity.minScale = spacing(motionevent);
                // Zoom starts only when the fingers are more than 10 px apart, which also keeps
                // that later divisor above 10.
                if (activity.minScale > 10F) {
                    activity.savedMatrix.set(activity.matrix);
                    midPoint(activity.midPoint, motionevent);
                    activity.mode = 2;
                }
                break;

            case MotionEvent.ACTION_UP:
            // Lifting any finger sets mode to 0, so a finger still down moves nothing until a new
            // gesture starts.
            case MotionEvent.ACTION_POINTER_UP:
                activity.mode = 0;
                // After a zoom, startDistance and offsetX are multiplied by the gesture's factor.
                // If either falls below offsetY or rotationAngle, the matrix is scaled about
                // midPoint so they match; e.g. startDistance 100, factor 0.5 and offsetY 80 give
                // 50 < 80, so the x scale is 80/50 = 1.6.
                if (activity.scaling) {
                    activity.startDistance = activity.startDistance * activity.maxScale;
                    activity.offsetX = activity.offsetX * activity.maxScale;
                    if (activity.startDistance < activity.offsetY || activity.offsetX < activity.rotationAngle) {
                        activity.matrix.postScale(activity.offsetY / activity.startDistance, activity.rotationAngle / activity.offsetX, activity.midPoint.x, activity.midPoint.y);
                        activity.startDistance = activity.offsetY;
                        activity.offsetX = activity.rotationAngle;
                    }
                }
                activity.scaling = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activity.mode == 1) {
                    // Drag restores the snapshot and translates it by the total finger travel
                    // since ACTION_DOWN.
                    activity.matrix.set(activity.savedMatrix);
                    activity.matrix.postTranslate(motionevent.getX() - activity.startPoint.x, motionevent.getY() - activity.startPoint.y);
                } else
                if (activity.mode == 2) {
                    // The zoom factor is the current spacing over the starting spacing; e.g. 200
                    // px now and 100 px at the start give 2, applied about midPoint to the
                    // snapshot.
                    float f = spacing(motionevent);
                    if (f > 10F) {
                        activity.scaling = true;
                        activity.maxScale = f / activity.minScale;
                        // A lastDistance of -1 means no scaled height is stored yet, so the first
                        // zoom move stores getScaledHeight of its result.
                        if (activity.lastDistance == -1F) {
                            activity.matrix.set(activity.savedMatrix);
                            activity.matrix.postScale(activity.maxScale, activity.maxScale, activity.midPoint.x, activity.midPoint.y);
                            activity.lastDistance = activity.getScaledHeight(activity.matrix, activity.cropView);
                        } else {
                            double d = (double)activity.cropView.getHeight() / activity.lastDistance;
                            double d1 = (double)activity.dragMode / d;
                            activity.matrix.set(activity.savedMatrix);
                            activity.matrix.postScale(activity.maxScale, activity.maxScale, activity.midPoint.x, activity.midPoint.y);
                        }
                    }
                }
                break;
        }
        // The matrix is applied on every event, and returning true consumes the gesture so the
        // later events of it keep arriving.
        imageview.setImageMatrix(activity.matrix);
        return true;
    }
}
