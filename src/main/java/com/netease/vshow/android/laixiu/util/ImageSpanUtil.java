/*
 * Builds SpannableStrings that put a scaled image or a colored run inside text. Each image sits on
 * a one-character placeholder that an image span covers. Wealth badges come from drawables chosen
 * by WealthLevel.getWealthDrawableId, and avatars come from bitmaps cached by Universal Image
 * Loader. appendImageSpan appends an avatar only when its file is already in the disk cache;
 * otherwise it starts a load and appends nothing. The static block prepares the decode options for
 * those loads.
 */
package com.netease.vshow.android.laixiu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.view.CenteredImageSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

public class ImageSpanUtil {
	public final static int highlightColor = Color.parseColor("#ff420e");
	public static DisplayImageOptions thumbnailOptions;
	public static BitmapFactory.Options thumbnailDecodeOptions;
	public static DisplayImageOptions defaultImageOptions;
	
	static {
		// inJustDecodeBounds makes a decode read only the image size, without any pixels.
		BitmapFactory.Options thumbnailRatioDecodeOptions = new BitmapFactory.Options();
		thumbnailRatioDecodeOptions.inJustDecodeBounds = true;
		thumbnailOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.decodingOptions(thumbnailRatioDecodeOptions)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();

		thumbnailDecodeOptions = new BitmapFactory.Options();
		// A sample size of 4 decodes a 400×400 image as 100×100, one sixteenth of the pixels, and
		// RGB_565 uses 2 bytes per pixel. The builder below replaces the earlier thumbnailOptions,
		// so loads use these sampled options.
		thumbnailDecodeOptions.inSampleSize = 4;
		thumbnailOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.decodingOptions(thumbnailDecodeOptions)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
	}
	
	public static SpannableString createWealthSpan(Context con, int wealthLevel) {
		// The single space is the placeholder that the image span covers from index 0 to 1.
		SpannableString wealthSpannable = new SpannableString(" ");
		Bitmap imgBg = BitmapFactory.decodeResource(con.getResources(), WealthLevel.getWealthDrawableId(con, wealthLevel));
		Drawable drawable = new BitmapDrawable(imgBg);
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		int desiredHeight = (int)(con.getResources().getDimension(R.dimen.desired_text_view_height));
		// The width scales with the target height to keep the aspect ratio: a 48×24 image with a
		// target height of 16 becomes 32×16. Integer division truncates, and an intrinsic height
		// of 0 would throw.
		int desiredWidth = intrinsicWidth * desiredHeight / intrinsicHeight;
		drawable.setBounds(0, 0, desiredWidth, desiredHeight);
		CenteredImageSpan imgSpan = new CenteredImageSpan(drawable);
		wealthSpannable.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return wealthSpannable;
	}
	
	public static SpannableString createAvatarSpan(Context con, Bitmap bitmap) {
		SpannableString spannable = new SpannableString(" ");
		Drawable drawable = new BitmapDrawable(bitmap);
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		int desiredHeight = (int)(con.getResources().getDimension(R.dimen.desired_icon_header_height));
		// The avatar is scaled the same way as in createWealthSpan, but to the icon-header height.
		int desiredWidth = intrinsicWidth * desiredHeight / intrinsicHeight;
		drawable.setBounds(0, 0, desiredWidth, desiredHeight);
		CenteredImageSpan imgSpan = new CenteredImageSpan(drawable);
		spannable.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
	
	public static SpannableString createColoredSpan(final String content, Context con, int colorId) {
		SpannableString spannable = new SpannableString(content);
		// colorId is a color resource id, not a color value. The span covers the whole content.
		spannable.setSpan(new ForegroundColorSpan(con.getResources().getColor(colorId)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
	
	/**
	 * Appends the image as a span when it is already in the disk cache;
	 * otherwise only starts loading it so that it is cached for a later call.
	 */
	public static void appendImageSpan(final SpannableStringBuilder spanBuilder, Context con, final String avatarUrl) {
		// The disk cache is keyed by the URL, and the file it returns may be null or already
		// deleted.
		File imageFile = ImageLoader.getInstance().getDiskCache().get(avatarUrl);
		con = con.getApplicationContext();
		if(imageFile == null || !imageFile.exists()) {
			// There is no listener, so this load only fills the caches. Nothing is appended now; a
			// later call with the same URL will find the file.
			ImageLoader.getInstance().loadImage(avatarUrl, thumbnailOptions, null);
		} else {
			// loadImageSync blocks the calling thread until the bitmap is decoded.
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(avatarUrl, defaultImageOptions);
			if(bitmap != null) {
				spanBuilder.append(ImageSpanUtil.createAvatarSpan(con, bitmap));
			}
		}
	}
}
