/*
 * Writes the crop activity's cropped image to temp.png in the activity's image directory, off the
 * UI thread. Bitmaps over 100 KB are first shrunk by a sample factor the activity computes for a
 * 500×500 target. After a successful write the task hands the path back in the tempAvatarFile
 * extra with RESULT_OK, calls onImageSaved and finishes the activity. A directory it cannot write
 * to, or any stream error, ends the task early without setting a result.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.netease.vshow.android.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveAvatarTask extends AsyncTask<Void, Void, Void> {
	final ChatGroupIntroEditCropActivity activity;
	
	SaveAvatarTask(ChatGroupIntroEditCropActivity activity) {
		this.activity = activity;
	}
	
	@Override
    protected Void doInBackground(Void... urls) {
    	Bitmap image = activity.cropImageView.getCroppedImage();
    	int w = image.getWidth();
    	int h = image.getHeight();
    	// Size is rowBytes × height; a 1000×1000 bitmap at 4 bytes per pixel is 4,000,000 bytes,
    	// well over the 102,400 limit.
    	if (image.getRowBytes() * image.getHeight() > 100 * 1024) {
    		final BitmapFactory.Options opt = new BitmapFactory.Options();
    		// Filled in by hand so the sample factor comes from the real size without decoding
    		// anything.
    		opt.outWidth = w;
	    	opt.outHeight = h;
    		int scale = activity.calculateInSampleSize(opt, 500, 500);
    		// Integer division: a factor of 2 turns 1000×1000 into 500×500.
    		image = Bitmap.createScaledBitmap(image, w / scale,
    				h / scale, false);
    	}
    	
    	File filedir = new File(ChatGroupIntroEditCropActivity.imageDir);
    	if (!filedir.exists())
    		filedir.mkdirs();
    	if (filedir.canWrite() == false) {
    		final String msg = activity.getResources().getString(R.string.save_image_error);
    		// a toast can only be shown from the UI thread
    		activity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    			}
    		});
    		return null;
    	}
    	
    	String getImagePath = ChatGroupIntroEditCropActivity.imageDir + "/temp.png";
		File f = new File(getImagePath);
		
		BufferedOutputStream bos = null;						
		try {
			bos = new BufferedOutputStream(new FileOutputStream(f));
			image.compress(Bitmap.CompressFormat.PNG, 80, bos);		
			bos.flush();	
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (bos != null) {
				try {
					bos.close();
					// A failed close returns before the result is set.
					image.recycle();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		Intent getImageData = activity.getIntent();
    	getImageData.putExtra("tempAvatarFile", getImagePath);
    	activity.setResult(Activity.RESULT_OK, getImageData);
    	activity.onImageSaved();
    	activity.finish();
    	return null;	 
    }
}
