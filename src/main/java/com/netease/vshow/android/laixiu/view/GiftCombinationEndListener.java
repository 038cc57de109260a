/*
 * Reports the end of the last gift combination stage to the view's endCallback, which must be set
 * before that stage finishes.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.animation.Animation;

class GiftCombinationEndListener implements Animation.AnimationListener {  
	final GiftCombinationAnimListener parent;
	
	GiftCombinationEndListener(GiftCombinationAnimListener listener) {
		parent = listener;
	}
	
    @Override  
    public void onAnimationStart(Animation animation) {  
    }  
  
    @Override  
    public void onAnimationEnd(Animation animation) {  
    	parent.giftCombination.endCallback.onGiftEnd(parent.giftCombination);
    }

	@Override
	public void onAnimationRepeat(Animation animation) {		
	}  

}
