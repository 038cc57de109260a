/*
 * Draws a tinted badge bitmap. A color is picked from a ten-entry palette using a numeric id plus
 * an offset, the canvas is filled with that color, and the badge drawable is multiplied over it.
 * The same id, offset and divisor always give the same color.
 */
package com.netease.vshow.android.laixiu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.netease.vshow.android.R;

public class LevelBadgeFactory {
	private static Bitmap createBadgeBitmap(Context context, String str) {
		Bitmap bitmap0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.level_badge0);
		Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.level_badge1);
		Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.level_badge2);
		// The output has the size of level_badge2 and uses ARGB_8888, so it keeps the badge's
		// transparency.
		Bitmap bitmap = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);	
		// MULTIPLY gives a result color of fill times badge, so white areas take the full palette
		// color and dark areas stay dark. Because the filled canvas is opaque, the result alpha
		// equals the badge alpha, which keeps the badge shape. The fill must happen before the
		// draw.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		canvas.drawColor(Color.parseColor(str));
		canvas.drawBitmap(bitmap2, 0, 0, paint);
		paint.setXfermode(null);
		return bitmap;
	}

	public static Bitmap createColorBadge(Context context, String str1, long loff, int divisor) {
		// str1 must be a decimal long, since Long.valueOf throws NumberFormatException otherwise.
		long l0 = Math.abs(Long.valueOf(str1));
		long lcode = Math.abs(loff);
		// Example: str1 "123" and loff -7 give 123 + 7 = 130. With divisor 100, 130 % 100 = 30 and
		// 30 % 10 = 0, which picks "#ffcd60". A divisor of 0 throws ArithmeticException.
		int index = (int) ((l0 + lcode) % Math.abs(divisor) % 10);
		String[] colors = { "#ffcd60", "#ff5866", "#29baff", "#5d5dff", "#ff780b", "#ff3267", "#fa47f8", "#37d694", "#18b1ba", "#ffec5c" };
		// a negative index (after overflow) falls back to the last color
		return createBadgeBitmap(context, index >= 0 ? colors[index] : colors[9]);
	}
}
