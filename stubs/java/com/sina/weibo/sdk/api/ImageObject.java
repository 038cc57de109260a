/* Stand-in for the Weibo SDK ImageObject: a shared image, kept as JPEG bytes. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject extends BaseMediaObject {

	public byte[] imageData;

	public void setImageObject(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		imageData = out.toByteArray();
	}
}
