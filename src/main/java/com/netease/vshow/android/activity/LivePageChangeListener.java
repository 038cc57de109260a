/*
 * Turns the live pager's selected page into a tab number and passes it to LiveActivity, first to
 * selectTab and then to switchTab.
 */
package com.netease.vshow.android.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the selected tab and the tab contents in step with the live pager's page: page 0 chat,
 * page 1 contribution rank (tab 12), page 2 audience (tab 2).
 */
public class LivePageChangeListener implements ViewPager.OnPageChangeListener {

   final LiveActivity activity;

   public LivePageChangeListener(LiveActivity activity) {
      this.activity = activity;
   }

   /**
    * Scroll progress and state are not used; only a settled page selection matters.
    */
   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      int tab;
      switch (position) {
      case 0:
         tab = 0;
         break;
      case 1:
         tab = 12;
         break;
      case 2:
         tab = 2;
         break;
      default:
         // Positions beyond 2 return early, so neither selectTab nor switchTab runs and the
         // current tab stays.
         return;
      }
      activity.selectTab(tab);
      activity.switchTab(tab);
   }
}
