/*
 * Resolves img tags in dialog HTML by treating the src as a decimal drawable resource id. It sizes
 * the drawable to 1.25 times the diamond_cost_support_size dimension, so 16 px becomes 20 px
 * square.
 */
package com.netease.vshow.android.mobilelive.gift;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.netease.vshow.android.R;

class GuardImageGetter implements Html.ImageGetter {


    final GuardPresenter presenter;

    GuardImageGetter(GuardPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public Drawable getDrawable(String arg0) {
        int size = (int) (1.25f * presenter.activity.getResources().getDimension(R.dimen.diamond_cost_support_size));
        // A non-numeric src makes parseInt throw; handleBuyRoomItem builds the src from a drawable
        // id.
        int drawableId = Integer.parseInt(arg0);
        Drawable drawable = presenter.activity.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, (size == 0) ? drawable.getIntrinsicWidth() : size, size);
        return drawable;
    }
}
