/*
 * Lets the user place an image under a fixed crop frame and saves that region as a JPEG. onCreate
 * decodes the bitmap from the "path" Uri extra, applies its EXIF rotation, shows it and defers
 * fitting until layout through a global layout listener; touches go to CropTouchListener, which
 * receives this activity. Saving does not read the source bitmap: it captures the whole window's
 * drawing cache and cuts out a square 320 dp on each side at the frame's on-screen position.
 * onDestroy recycles the source bitmap.
 */
package com.netease.vshow.android.change.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.change.view.CropOverlayView;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends BaseFragmentActivity {
    ImageView cropView;
    private ImageView cropFrame;
    private Context context;
    String outputPath;
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    int mode = 0;

    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    boolean scaling = false;
    float startDistance;
    float maxScale;
    float minScale;
    float lastDistance = -1f;
    int dragMode = 0;
    float offsetX;
    float offsetY;
    DisplayMetrics displayMetrics;
    Bitmap sourceBitmap;
    float rotationAngle;
    private int exifRotation = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_crop);
        context = this;
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        initViews();
        Uri uri = getIntent().getParcelableExtra("path");
        sourceBitmap = DensityUtils.decodeBitmap(this,uri);
        exifRotation = ImageUrlUtils.readRotation(this,uri);
        // Rotation runs only when the EXIF reading is non-zero.
        if(exifRotation != 0){
            try{
                // Rotates by the EXIF angle, e.g. 90, 180 or 270. If
                // rotation fails, the unrotated bitmap is kept.
                sourceBitmap = ImageUrlUtils.rotateBitmap(context,exifRotation,sourceBitmap);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        initImage();
    }

    private void initImage() {
        // The bitmap is set before fitImage so the layout listener fits the real image.
        cropView.setImageBitmap(sourceBitmap);
        fitImage(true, true);
        cropView.setOnTouchListener(new CropTouchListener(this));
    }

    /**
     * Uses the matrix's Y scale times the view's height, not the bitmap's; e.g. a scale of 1.5 on
     * a view 400 px tall gives 600.
     */
    float getScaledHeight(Matrix matrix2, ImageView view) {
        float[] values = new float[9];
        matrix2.getValues(values);
        return values[Matrix.MSCALE_Y] * view.getHeight();
    }

    private void bindClickListeners() {
        LinearLayout cancelView = (LinearLayout) findViewById(R.id.crop_cancel);
        cancelView.setOnClickListener(new CropCancelClickListener(this));
        TextView confirmView = (TextView) findViewById(R.id.action_confirm);
        confirmView.setOnClickListener(new CropConfirmClickListener(this));
    }

    // Captures the window and saves the area under the crop frame as a JPEG
    final void saveCroppedImage() {
        // The name comes from the current time in milliseconds, so each save gets a new file in
        // the same folder.
        outputPath = Environment.getExternalStorageDirectory()+"/netease/vshow/image/"+System.currentTimeMillis()+".jpg";
        File lastDir = new File(Environment.getExternalStorageDirectory()+"/netease/vshow/image/");
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // throws and the catch below logs it.
        if(!lastDir.exists()){
            lastDir.mkdirs();
        }
        View v = this.getWindow().getDecorView();
        // createBitmap copies the cache, so the capture keeps its pixels after the view redraws.
        v.setDrawingCacheEnabled(true);
        Bitmap screenShot = Bitmap.createBitmap(v.getDrawingCache());
        // The crop square is 320 dp on each side, converted to pixels, and is always square.
        int width = DensityUtils.dpToPx(context, 320.0F);
        int height = width;
        int[] viewLocArray = new int[2];
        cropFrame.getLocationOnScreen(viewLocArray);
        int left = viewLocArray[0];
        int top = viewLocArray[1];
        // Negative coordinates are clamped to zero because createBitmap throws when the region
        // starts outside the source.
        if(left < 0){
            left = 0;
        }
        if(top < 0) {
            top = 0;
        }
        Bitmap clip = Bitmap.createBitmap(screenShot, left, top, width, height);
        // The full capture is freed as soon as the square has been copied out.
        screenShot.recycle();
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(outputPath));
            // JPEG quality is 20 on a 0 to 100 scale.
            clip.compress(Bitmap.CompressFormat.JPEG, 20, bos);
            bos.flush();
            bos.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The clipped bitmap is freed whether or not the write succeeded; closing the stream a
            // second time has no effect.
            clip.recycle();
            if(bos != null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    public void initViews() {
        cropView = (ImageView) findViewById(R.id.crop_img_view);
        cropFrame = (ImageView) findViewById(R.id.crop_frame);
        bindClickListeners();
        // The overlay fills the window and is added on top of the layout set in onCreate.
        addContentView(new CropOverlayView(this),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Fits the image once the view has been laid out.
     */
    protected void fitImage(final boolean centerX, final boolean centerY) {
        // The listener's constructor receives centerY before centerX.
        cropView.getViewTreeObserver().addOnGlobalLayoutListener(new CropLayoutListener(this, centerY,centerX));
    }

    @Override
    protected void onDestroy() {
        // The source bitmap is freed before the superclass tears the activity down.
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
        super.onDestroy();
    }
}
