/*
 * Resolves an img src in Html text for VipShopFragment's price line. The src is parsed with
 * Integer.parseInt as a drawable resource id, so a non-numeric src throws NumberFormatException.
 * The drawable is drawn square at dip_20 × 1.25, falling back to its intrinsic width only when
 * that size is zero.
 */
package com.netease.vshow.android.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.netease.vshow.android.R;

class ShopImageGetter implements Html.ImageGetter
{
	final VipShopFragment fragment;

	ShopImageGetter(final VipShopFragment fragment)
	{
        this.fragment = fragment;
	}

	@Override
	public Drawable getDrawable(String source)
	{
		int width = (int) (fragment.activity.getResources().getDimension(R.dimen.dip_20) * 1.25f);
		int id = Integer.parseInt(source);
 		Drawable d = fragment.activity.getResources().getDrawable(id);
		d.setBounds(0, 0, (width != 0 ? width : d.getIntrinsicWidth()), width);
        return d;
	}
 }
