/*
 * Wraps one gift entity so the component's showGift can be run later, such as from a handler post.
 */
package com.netease.vshow.android.love.view;

import com.netease.vshow.android.love.entity.LoveGiveGiftEntity;

public class GiftShowRunnable implements Runnable {

  final LoveGiftAnimationComponent component;
  private LoveGiveGiftEntity giftEntity;

  public GiftShowRunnable(LoveGiftAnimationComponent component, LoveGiveGiftEntity giftEntity) {
    this.component = component;
    this.giftEntity = giftEntity;
  }

  @Override
  public void run() {
    this.component.showGift(this.giftEntity);
  }
}
