/*
 * Records the component's width and height into gridColumn and gridRow on each global layout, and
 * unregisters itself once both are nonzero.
 */
package com.netease.vshow.android.love.view;

import android.view.ViewTreeObserver;

class GiftLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final LoveGiftAnimationComponent component;

  GiftLayoutListener(LoveGiftAnimationComponent component) {
    this.component = component;
  }


  @Override
  public void onGlobalLayout() {
    this.component.gridColumn = this.component.getWidth();
    this.component.gridRow = this.component.getHeight();
    // A zero size means layout has not finished, so the listener stays registered for the next
    // pass.
    if (this.component.gridColumn != 0 && this.component.gridRow != 0) {
      this.component.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
  }
}
