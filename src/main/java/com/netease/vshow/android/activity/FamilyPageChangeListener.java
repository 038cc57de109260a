/*
 * Keeps the family screen in step with its ViewPager. When a page is selected, the speak fragment
 * is shown only on page 0 and hidden on every other page. The listener then records whether the
 * chat tab is active and asks the activity to highlight the matching tab.
 */
package com.netease.vshow.android.activity;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

public class FamilyPageChangeListener implements ViewPager.OnPageChangeListener {

   @Override
   public void onPageScrollStateChanged(int state) {
      
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      
      FragmentTransaction transaction=activity.fragmentManager.beginTransaction();  
      if (position == 0) {
         transaction.show(activity.speakFragment);
      } else {
         transaction.hide(activity.speakFragment);
      }
      // commitAllowingStateLoss lets the show or hide go through even after the activity's state
      // has been saved, at the cost of the change possibly being lost on restore.
      transaction.commitAllowingStateLoss();
      
      switch (position) {
      case 0:
         activity.chatTabActive = true;
         activity.selectTab(0);
         break;
      case 1:
         activity.chatTabActive = false;
         // Page 1 passes tab index 12, while pages 0, 2 and 3 pass their own position; any other
         // position changes neither the flag nor the tab.
         activity.selectTab(12);
         break;
      case 2:
         activity.chatTabActive = false;
         activity.selectTab(2);
         break;
      case 3:
         activity.chatTabActive = false;
         activity.selectTab(3);
         break;
      default:
         break;
      }
   }
   
   final FamilyActivity activity;
   
   public FamilyPageChangeListener(FamilyActivity activity) {
      this.activity = activity;
   }

}
