/*
 * Lets the user crop a picked image at a fixed aspect ratio that each subclass sets. onCreate
 * reads an optional serializable extra and inflates the layout. initCropView then turns the intent
 * Uri into a file path, decodes a screen-sized sample, applies the EXIF rotation and shows the
 * result in the CropImageView. uploadImage shows a progress dialog and runs CropImageTask, with
 * getCroppedBitmap, saveBitmapToTemp, postUpdate and onImageCropped as the pieces for that path.
 * finish releases the decoded bitmap.
 */
package com.netease.vshow.android.laixiu.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.lib.cropper.CropImageView;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.FileUtils;
import com.netease.vshow.android.utils.IntPair;
import com.netease.vshow.android.utils.StoragePaths;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public abstract class AbstractCropActivity extends BaseFragmentActivity {
    
    /**
     * Folder for the cropped PNGs, under the app's external storage directory; saveBitmapToTemp
     * creates it when it is missing.
     */
    protected static final String tempDir = StoragePaths.externalStorageDir + "/BoBo/temp";

    protected CropImageView cropView;
    protected Button cancelButton;
    protected Button confirmButton;
    protected Bitmap cropBitmap;
    protected int exifOrientation;
    protected Serializable serializableData;
    /**
     * The activity is created on the main thread, so this handler posts there; postUpdate uses it
     * to run UI work from a background task.
     */
    private final Handler handler = new Handler();
    Dialog progressDialog;

    public abstract Bitmap getCroppedBitmap();
    public abstract int getAspectX();
    public abstract int getAspectY();
    public abstract void onImageCropped(File file);

    /**
     * Writes the bitmap as a PNG named with the current time in tempDir and returns that file. It
     * returns null with a toast when the folder is not writable, or null with a log when writing
     * fails. The PNG encoder ignores the quality value. Once the stream is open, the finally block
     * closes it and recycles croppedImage, even when the file is returned, so callers must not use
     * that bitmap afterwards.
     */
    File saveBitmapToTemp(Bitmap croppedImage) {

        File temp = null;
        File mFolder = new File(tempDir);
        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }

        if (mFolder.canWrite()) {
            temp = new File(tempDir + File.separator + "cropTemp" + System.currentTimeMillis() + ".png");
            if (temp.exists()) {
                temp.delete();
            }
            BufferedOutputStream os = null;
            try {
                os = new BufferedOutputStream(new FileOutputStream(temp));
                croppedImage.compress(Bitmap.CompressFormat.PNG, 80, os);
                os.flush();
                return temp;

            } catch (FileNotFoundException e) {
                Logger.logThrowable(e);

            } catch (IOException e) {
                Logger.logThrowable(e);

            } finally {
                if (os != null) {
                    try {
                        os.close();
                        croppedImage.recycle();
                    } catch (IOException e) {
                        Logger.logThrowable(e);
                    }
                }
            }
        } else {
            CustomToast.makeText(this, 2131101341, Toast.LENGTH_LONG).show();
            return null;
        }
        return null;
    }
    
    /**
     * Picks a decode sample size for an image whose bounds are in options. The target box is
     * halved until it is under 720x1280, each side's ratio is rounded, and the smaller ratio wins.
     * Example: a 1080x1920 screen halves once to 540x960; a 3000x4000 photo then gives
     * round(4000/960)=4 and round(3000/540)=6, so 4. An image no larger than the box gets 1.
     */
    protected int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int w = reqWidth;
        int h = reqHeight;
        while (w >= 720 || h >= 1280) {
            w /= 2f;
            h /= 2f;
        }

        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > h || width > w) {
            final int heightRatio = Math.round((float) height / (float) h);
            final int widthRatio = Math.round((float) width / (float) w);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return inSampleSize;
    }

    private void initViews() {
        initCropView();
        cancelButton = (Button) findViewById(R.id.main_crop_buttons_cancel);
        confirmButton = (Button) findViewById(R.id.main_crop_buttons_ok);
        cancelButton.setOnClickListener(new CropCancelListener(this));
        confirmButton.setOnClickListener(new CropConfirmClickListener(this));
    }

    /**
     * Must run after setContentView. A Uri starting with "file" gives its path directly; any other
     * Uri is queried for the MediaStore DATA column of its first row. The file is read twice:
     * first with inJustDecodeBounds to get its size for calculateSampleSize, then for the sampled
     * bitmap.
     */
    private void initCropView() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        cropView = (CropImageView) findViewById(R.id.main_cropImageView);
        cropView.setGuidelines(0);
        cropView.setFixedAspectRatio(true);
        cropView.setAspectRatio(getAspectX(), getAspectY());
        // FileNotFoundException and IOException are only logged and leave the screen open. Any
        // other exception, such as a null intent Uri, shows an error toast and finishes.
        try {
            String path = null;
            if (data.toString().startsWith("file")) {
                path = data.getPath();
            } else {
                ContentResolver contentResolver = getContentResolver();
                Cursor cursor = contentResolver.query(data, null, null, null, null);
                if (cursor.moveToNext()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
            
            ExifInterface exifInterface = new ExifInterface(path);
            exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            IntPair screenSize = DensityUtils.getScreenSize(this);
            options.inSampleSize = calculateSampleSize(options, screenSize.first, screenSize.second);
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[32 * 1024];
            options.inJustDecodeBounds = false;

            cropBitmap = BitmapFactory.decodeFile(path, options);
            if (cropBitmap == null) {
                CustomToast.makeText(this, 2131101340, Toast.LENGTH_LONG).show();
                finish();
            }

            cropView.setImageBitmap(cropBitmap);
            // Only the three pure rotations are corrected; mirrored EXIF orientations are shown as
            // decoded.
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                cropView.rotateImage(90);
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                cropView.rotateImage(270);
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                cropView.rotateImage(180);
            }
        } catch (FileNotFoundException e) {
            Logger.logThrowable(e);
        } catch (IOException e) {
            Logger.logThrowable(e);
        } catch (Exception e) {
            CustomToast.makeText(this, 2131101340, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903521);
        getWindow().setBackgroundDrawable(null);
        // Optional payload from the starting intent, kept for subclasses; null when the extra is
        // absent.
        serializableData = getIntent().getSerializableExtra("extra_serializable_data");
        initViews();
    }

    /**
     * The dialog opens before the task starts and cannot be cancelled by the user, so only
     * dismissProgressDialog closes it.
     */
    protected void uploadImage() {
        showProgressDialog();

        CropImageTask task = new CropImageTask(this);
        task.execute();
    }

    protected void showProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(2130903557);
        TextView hint = (TextView) progressDialog.findViewById(R.id.loading_dialog_hint);
        hint.setText("正在上传照片");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void clearTempCache() {
        File file = getTempCropFile();
        FileUtils.deleteFileOrDirectory(file);
    }

    protected File getTempCropFile() {
        return new File(tempDir + File.separator + "cropTemp");
    }

    protected void postUpdate() {
        handler.post(new ShowToastRunnable(this));
    }

    @Override
    public void finish() {
        super.finish();
        cropView.destroyDrawingCache();
        if (cropBitmap != null && !cropBitmap.isRecycled()) {
            cropBitmap.recycle();
            cropBitmap = null;
        }
    }

}
