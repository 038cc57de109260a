/*
 * Resolves Html img tags for PropPurchaseActivity by parsing each src as an integer drawable
 * resource id; a non-numeric src throws NumberFormatException.
 */
package com.netease.vshow.android.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.netease.vshow.android.R;

class PropImageGetter implements Html.ImageGetter {
    final PropPurchaseActivity activity;

    PropImageGetter(PropPurchaseActivity activity) {
      this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String id) {
      float s = 1.25F;
      // Icons are drawn square at 1.25 times prop_favour_icon_size, so 16 px becomes 20 px; the
      // int cast drops any fraction.
      int shopFavourSize = (int)(activity.getResources().getDimension(R.dimen.prop_favour_icon_size)* s);
      int sourceId = Integer.parseInt(id);
      Drawable icon = activity.getResources().getDrawable(sourceId);
      icon.setBounds(0, 0, shopFavourSize == 0 ? icon.getIntrinsicWidth() : shopFavourSize, shopFavourSize);
      return icon;
    }

  }
