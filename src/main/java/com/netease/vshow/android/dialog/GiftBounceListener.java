/*
 * Drives the result-panel bounce of GiftDialogFragment. Each finished translate animation either
 * starts the next one in the opposite direction or, at the ninth end, switches to the final panel.
 * It reads and advances the owner's animationStep, so ends at steps 0 through 7 alternate between
 * distances of 8 and -8. The end at step 8 fills in the price and the tip for the level won.
 */
package com.netease.vshow.android.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Gift;

class GiftBounceListener implements Animation.AnimationListener {
	
	final GiftDialogFragment owner;
	
	GiftBounceListener(GiftDialogFragment owner) {
		this.owner = owner;
	}
		
	@Override
	public void onAnimationEnd(Animation animation) {
		if (owner.animationStep == 8) {
			owner.resultPanel.setVisibility(View.GONE);
			owner.finalPanel.setVisibility(View.VISIBLE);
			// The price is that of the gift the send picks: the last one of the level won.
			for (Gift gift : owner.gifts) {
				if (gift.getLevel() == owner.resultIndex + 1) {
					owner.unitPrice = gift.getPrice();
				}
			}
			// The price text is the unit string, then count times the level's price, then the
			// diamond unit. The multiplication binds before the string joins, so count 3 at price
			// 10 puts 30 in the middle.
			owner.priceView.setText(owner.roomActivity.getResources().getString(R.string.gift_price_unit) + owner.count
					* owner.unitPrice + owner.roomActivity.getResources().getString(R.string.recharge_vshop_diamond_unit));
			String tip = owner.roomActivity.getResources().getString(R.string.gift_get_tips);
			
			// resultIndex 0, 1 and 2 match gift levels 1, 2 and 3 and the gold, silver and copper
			// tips. Any other value leaves the tip unchanged.
			switch (owner.resultIndex) {
			case 0:
				owner.tipView.setText(tip + owner.roomActivity.getResources().getString(R.string.gift_gold_tips));
				break;
			case 1:
				owner.tipView.setText(tip + owner.roomActivity.getResources().getString(R.string.gift_sliver_tips));
				break;
			case 2:
				owner.tipView.setText(tip + owner.roomActivity.getResources().getString(R.string.gift_copper_tips));
				break;
			}
		} else if (owner.animationStep % 2 == 0) {
			owner.startBounce(8);
		} else if (owner.animationStep % 2 == 1) {
			owner.startBounce(-8);
		}
		// Advanced only after the branches above have read it, so the step they test equals the
		// number of ends before this one.
		owner.animationStep++;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
