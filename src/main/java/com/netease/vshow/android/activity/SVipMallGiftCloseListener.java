/*
 * Click listener that ends the gift purchase screen by finishing its activity on any tap.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class SVipMallGiftCloseListener implements View.OnClickListener {
    final SVipMallGiftPurchaseActivity activity;

    SVipMallGiftCloseListener(SVipMallGiftPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
