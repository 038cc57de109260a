/*
 * Callback told which Gift was selected, together with its int position.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.Gift;

public interface GiftSelectListener {

    void onGiftSelected(Gift gift, int position);

}
