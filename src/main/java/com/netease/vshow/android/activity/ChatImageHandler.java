/*
 * Drives the image viewer's UI from messages the activity posts. Codes 0 to 3 follow a download
 * from start through progress to finish or failure, and 4 only redraws the bitmap. It reads and
 * resets the activity's shared counters contentLength and downloadedBytes, so those must be set
 * before messages 0 and 1 arrive.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class ChatImageHandler extends Handler{
	
	private final ChatMessageImageActivity activity;
	
	ChatImageHandler(ChatMessageImageActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 0: // download started
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressText.setVisibility(View.INVISIBLE);
			// The bar's maximum is the total byte count, so progress values below are raw byte
			// counts.
			activity.progressBar.setMax(activity.contentLength);
			break;
		case 1: // download progress
			activity.progressBar.setProgress(activity.downloadedBytes);
			// Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
			// 2048 = 25.
			int percentage = ((activity.downloadedBytes * 100) / activity.contentLength);
			activity.progressText.setText(percentage + "%");  
			break;
		case 2: // download finished
			FileInputStream is = null;  
			try {
				// Only .jpg and .png paths are decoded into the view here. The counter reset after
				// this check runs for every extension.
				if (activity.localPath.endsWith(".jpg")
						|| activity.localPath.endsWith(".png")) {
					is = new FileInputStream(activity.localPath);
					activity.loadBitmap(activity.localPath);
					activity.imageView.setImageBitmap(activity.bitmap);
				}
				activity.downloadedBytes = 0;
				activity.contentLength = 0;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {  
				if (is != null) {  
					try {  
						is.close();  
					} catch (IOException e) {  
						e.printStackTrace();  
					}  
				} 
			}  
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.progressText.setVisibility(View.INVISIBLE);
			activity.loadBitmap(activity.localPath);
			// Marks the local copy as present after every finished download, whatever its
			// extension.
			activity.localFileExists = true;
			break;
		case 3: // download failed
			Toast.makeText(activity,
					activity.getString(2131099821),
					Toast.LENGTH_SHORT).show();
			break;
		case 4: // show the loaded bitmap
			activity.imageView.setImageBitmap(activity.bitmap);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	};
}
