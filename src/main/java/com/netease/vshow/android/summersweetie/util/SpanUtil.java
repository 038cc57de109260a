/*
 * Builds SpannableStrings: single-space strings carrying a CenteredImageSpan drawable scaled to a
 * fixed height, colour spans over a whole string, and remote images appended from the ImageLoader
 * disk cache. The static ImageLoader option fields are set once, when the class loads.
 */
package com.netease.vshow.android.summersweetie.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.summersweetie.view.CenteredImageSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

public class SpanUtil {
    public static DisplayImageOptions syncDisplayOptions;
    public static final int highlightColor = Color.parseColor("#ff420e");
    public static DisplayImageOptions displayOptions;
    public static BitmapFactory.Options decodeOptions;

    public SpanUtil() {
    }

    static {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        displayOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).decodingOptions(options).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        decodeOptions = new BitmapFactory.Options();
        // inSampleSize 4 decodes images at a quarter of their width and height. For example, a
        // 400x400 source becomes 100x100, one sixteenth of the pixels.
        decodeOptions.inSampleSize = 4;
        displayOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).decodingOptions(decodeOptions).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    /**
     * Returns a one-space string whose space is replaced by the wealth icon for level i. The icon
     * is scaled to the height from a dimension resource, keeping its aspect ratio: a 60x20 bitmap
     * with a 30 px height gets bounds of 90x30.
     */
    public static SpannableString createWealthSpan(Context context, int i) {
        SpannableString spannablestring = new SpannableString(" ");

        //获得资源图片
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), WealthLevel.getWealthIconId(context, i));
        BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
        int j = bitmapdrawable.getIntrinsicWidth();
        int k = bitmapdrawable.getIntrinsicHeight();
        int l = (int) context.getResources().getDimension(0x7f07014e);//代表图片的高
        // Multiplying before dividing keeps integer precision: 30*45/20 gives 67, whereas
        // 30*(45/20) would give 60.
        bitmapdrawable.setBounds(0, 0, l * j / k, l);

        //画图片
        CenteredImageSpan centeredimagespan = new CenteredImageSpan(bitmapdrawable);
        // Exclusive at both ends, so text inserted at either edge does not pick up the span.
        spannablestring.setSpan(centeredimagespan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannablestring;
    }

    /**
     * Uses the same placeholder-and-scaling scheme as createWealthSpan, but for a given bitmap and
     * a different height dimension.
     */
    public static SpannableString createBitmapSpan(Context context, Bitmap bitmap) {
        SpannableString spannablestring = new SpannableString(" ");
        BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
        int i = bitmapdrawable.getIntrinsicWidth();
        int j = bitmapdrawable.getIntrinsicHeight();
        int k = (int) context.getResources().getDimension(0x7f07014d);//代表图片的高
        bitmapdrawable.setBounds(0, 0, k * i / j, k);

        //画图片
        CenteredImageSpan centeredimagespan = new CenteredImageSpan(bitmapdrawable);
        spannablestring.setSpan(centeredimagespan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannablestring;
    }

    /**
     * Colours the whole of s with colour resource i. s must be non-empty, because setSpan rejects
     * a zero-length exclusive span.
     */
    public static SpannableString createColorSpan(String s, Context context, int i) {
        SpannableString spannablestring = new SpannableString(s);
        ForegroundColorSpan foregroundcolorspan = new ForegroundColorSpan(context.getResources().getColor(i));
        spannablestring.setSpan(foregroundcolorspan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannablestring;
    }

    /**
     * Appends an image only when it is already in the disk cache, loading it synchronously on the
     * calling thread. Otherwise it starts an asynchronous load with no listener and appends
     * nothing, so a later call may find the file cached.
     */
    public static void appendRemoteImage(SpannableStringBuilder spannablestringbuilder,
                                         Context context, String s) {
        File file = ImageLoader.getInstance().getDiskCache().get(s);
        // The span is built with the application context rather than the one passed in.
        final Context app = context.getApplicationContext();
        if (file != null && file.exists()) {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(s, syncDisplayOptions);
            if (bitmap != null)
                spannablestringbuilder.append(createBitmapSpan(app, bitmap));
        } else {
            ImageLoader.getInstance().loadImage(s, displayOptions, null);
        }
    }

}
