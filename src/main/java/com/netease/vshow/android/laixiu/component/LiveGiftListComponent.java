/*
 * Shows a sliding gift panel built around a GiftPanel, whose root view is added at full size in
 * the constructor. Four server message names feed handlers for list refresh, gift spend, user info
 * and bullet broadcast. onValueChanged and onChanged both display anchorUser's currency in the
 * panel. showList makes the component visible and slides the panel root up by the panel height;
 * hideList slides it back down, and GiftListShowListener and GiftListHideListener handle the end
 * of each slide.
 */
package com.netease.vshow.android.laixiu.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.netease.vshow.android.laixiu.listener.ValueListener;
import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.entity.User;
import com.netease.vshow.android.laixiu.helper.GiftPanel;

import java.util.List;

public class LiveGiftListComponent extends AbstractLiveComponent implements ValueListener {
  GiftPanel giftListHelper;
  /**
   * Read through isExpanded; no method in this class writes it.
   */
  boolean expanded = false;

  public LiveGiftListComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
    // GiftPanel is given this component, which implements ValueListener.
    giftListHelper = new GiftPanel(getContext(), this);
    addView(giftListHelper.root, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
  }

  /**
   * As in the gift animation component, a missing id returns null.
   */
  public Gift findGiftById(long giftId) {
    Gift gift = null;
    if (activity.gifts != null) {
      List<Gift> vlist = activity.gifts;
      if (vlist != null) {
        for (int i = 0; i < vlist.size(); i++) {
          gift = vlist.get(i);
          if (gift.getGiftId() == giftId) {
            return gift;
          }
        }
      }
    }
    return null;
  }

  @Override
  public void registerHandlers() {
    handlers.put("giftListAll", new GiftListRefreshHandler(this));
    handlers.put("sendAnchorGiftMsg", new GiftSpendHandler(this));
    handlers.put("userInfo", new CoinBalanceHandler(this));
    handlers.put("bulletBroadcast", new GiftCostHandler(this));
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void onValueChanged(double value) {
    User user = activity.anchorUser;
    if (user != null) {
      giftListHelper.showPrice(user.getcCurrency());
    }
  }

  
  @Override
  public void onDetached() {}

  @Override
  public void onChanged() {
    User  user = activity.anchorUser;
    if(giftListHelper != null && user != null) {
      giftListHelper.showPrice(user.getcCurrency());
    }
  } 

  public void showList() {
    User user = activity.anchorUser;
    if (user != null) {
      giftListHelper.showPrice(user.getcCurrency());
    }
    // Visibility is set first so the panel is on screen during the slide; for example, a 300 px
    // panel starts 300 px down and ends at 0.
    setVisibility(View.VISIBLE);
    TranslateAnimation translater =
        new TranslateAnimation(0, 0, giftListHelper.getPanelHeight(), 0);
    translater.setInterpolator(new AccelerateDecelerateInterpolator());
    translater.setDuration(250);
    translater.setAnimationListener(new GiftListShowListener(this));
    giftListHelper.root.startAnimation(translater);
  }

  /**
   * Visibility is not changed here; the end of the slide is left to GiftListHideListener.
   */
  public void hideList() {
    if(giftListHelper != null ) {
      TranslateAnimation ashow = new TranslateAnimation(0, 0, 0, giftListHelper.getPanelHeight());
      ashow.setInterpolator(new AccelerateInterpolator());
      ashow.setDuration(250);
      ashow.setAnimationListener(new GiftListHideListener(this));
      giftListHelper.root.startAnimation(ashow);
    }
  }
  
  public boolean isExpanded() {
    return expanded;
  }

  /**
   * Only VISIBLE counts; INVISIBLE and GONE both report false.
   */
  public boolean isListVisible() {
    return getVisibility() == View.VISIBLE;
  }
}
