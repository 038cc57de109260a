/*
 * Builds a one-space spannable that carries a CenteredImageSpan of a drawable resource, scaled to
 * the dimen_20px height with its aspect ratio kept.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import com.netease.vshow.android.R;

public class DrawableSpanFactory {

	public static SpannableString createImageSpan(Context context, int resId) {
		SpannableString spannableString = new SpannableString(" ");
		Drawable rightDrawable = context.getResources().getDrawable(resId);
		int width = rightDrawable.getIntrinsicWidth();
		int height = rightDrawable.getIntrinsicHeight();
		float base = context.getResources().getDimension(R.dimen.dimen_20px);
		float baseHeight = base;
		// Example: a 40x20 drawable with base 30 gets width 30 * 40 / 20 = 60 and height 30.
		float baseWidth = base * width / height;
		rightDrawable.setBounds(0, 0, (int) baseWidth, (int) baseHeight);
		spannableString.setSpan(new CenteredImageSpan(rightDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
