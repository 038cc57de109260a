/*
 * Uploads the cropped avatar in the background: takes the bitmap from the crop view, shrinks it
 * when its pixel data exceeds 100 KB, saves it as a PNG in the activity's temporary directory,
 * then sends it with the logged-in user's id as a multipart request. The task returns no result.
 * An unwritable directory ends it with a toast posted to the UI thread, and other failures only
 * print a stack trace.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.HttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

class AvatarUploadTask extends AsyncTask<Void, Void, Void>{
    final MineCropActivity activity;

    AvatarUploadTask(MineCropActivity activity){
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... paramVarArgs) {
        BufferedOutputStream bufferedOutputStream = null;
        MultipartEntity mEntity = null;
        Bitmap saveBitmap = activity.cropView.getCroppedBitmap();
        // Downscale bitmaps larger than 100 KB before uploading
        if (saveBitmap.getRowBytes() * saveBitmap.getHeight() > 100 * 1024) {
            BitmapFactory.Options optionsTemp = new BitmapFactory.Options();
            // The options only carry the current size, so calculateInSampleSize can choose a
            // divisor for a 500 by 500 request; for example, a divisor of 2 turns a 1000 by 800
            // bitmap into 500 by 400.
            optionsTemp.outWidth = saveBitmap.getWidth();
            optionsTemp.outHeight = saveBitmap.getHeight();
            int inSampleSize = activity.calculateInSampleSize(optionsTemp, 500, 500);
            saveBitmap = Bitmap.createScaledBitmap(saveBitmap,
                    saveBitmap.getWidth() / inSampleSize, saveBitmap.getHeight() / inSampleSize, false);
        }

        File dir = new File(MineCropActivity.TEMP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (dir.canWrite() == false) {
            final String tip = activity.getResources().getString(R.string.crop_data_error_tip);
            // a toast can only be shown from the UI thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
                }
            });
            return null;
        }
        // Every upload overwrites the same temp.png file.
        String file = MineCropActivity.TEMP_DIR + "/" + "temp.png";
        File myCaptureFile = new File(file);
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(
                    myCaptureFile));
            // PNG is lossless, so the quality value 80 does not change the output.
            saveBitmap.compress(Bitmap.CompressFormat.PNG, 80,
                    bufferedOutputStream);
            bufferedOutputStream.flush();
        } catch (FileNotFoundException e) {
            // A file that cannot be opened ends the task before any upload, while an IOException
            // during writing is only printed and the upload still goes ahead.
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled only when a stream was opened and then closed without error.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                    saveBitmap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        // The body has two parts: the user id as text and the saved PNG as a file.
        mEntity = new MultipartEntity();

        try {
            mEntity.addPart("userId", new StringBody(LoginInfo.getUserId()));
            mEntity.addPart("avatar",new FileBody(myCaptureFile));
            HttpUtils.upload("http://www.live-video.example/spe-data/api/uploadUserAvatar.htm"
                    , mEntity, activity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
