/*
 * Callback that receives a Gift and an int count through its single method, onGiftSend.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.Gift;

public interface GiftSendListener {

    void onGiftSend(Gift gift, int count);

}
