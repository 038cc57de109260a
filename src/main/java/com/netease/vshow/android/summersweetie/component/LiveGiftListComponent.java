/*
 * Hosts the gift panel as a full-size child and slides it in from and out to the bottom. show
 * refreshes the balance from the activity's user before animating up, release refreshes it again,
 * and hide animates down; the animation listeners run when each slide ends. initComponent
 * registers handlers for gift list, gift send and user info replies, and findGiftById scans the
 * activity's list by id.
 */
package com.netease.vshow.android.summersweetie.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.summersweetie.gift.GiftPanel;
import com.netease.vshow.android.summersweetie.model.StreamConfig;

import java.util.List;

public class LiveGiftListComponent extends AbstractLiveComponent {

	GiftPanel giftPanel;
	/**
	 * Only read here, through isPanelShown; it is separate from the view's visibility, which show
	 * sets at the start of the slide.
	 */
	boolean shown = false;

	public LiveGiftListComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		giftPanel = new GiftPanel(getContext(), this);
		addView(giftPanel.rootView, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Walks the activity's gift list and matches on getLevel(), which holds the gift id. If nothing
	 * matches, null is returned.
	 */
	public StreamConfig findGiftById(long id) {
		StreamConfig result = null;
										if (activity.chatMessages != null) {
											List<StreamConfig> giftList = activity.chatMessages;
				if (giftList != null) {
					// Linear scan; the first entry whose level equals id wins.
					for (int i = 0; i < giftList.size(); i++) {
						result = giftList.get(i);
						if (result.getLevel() == id) {
							return result;
						}
					}
				}
			}

		return null;
	}

	@Override
	public void initComponent() {
		handlers.put("giftListAll", new GiftPanelHandler(this));
		handlers.put("sendAnchorGiftMsg", new GiftCurrencyHandler(this));
		handlers.put("userInfo", new UserInfoHandler(this));
	}

	@Override
	public boolean needsRegistration() {
		return true;
	}

	@Override
	public void pause() {
	}

	@Override
	public void release() {
		User user = activity.user;
		if (giftPanel != null && user != null) {
			giftPanel.setBalance(user.getcCurrency());
		}
	}

	public void show() {
		
			User user = activity.user;
			if (user != null) {
				giftPanel.setBalance(user.getcCurrency());
			}
			setVisibility(View.VISIBLE);
			// Starts a full panel height below its resting place and ends at 0, e.g. a 300 px
			// panel rises 300 px over 250 ms.
			TranslateAnimation animation = new TranslateAnimation(0, 0,
					giftPanel.getPanelHeight(), 0);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animation.setDuration(250);
			animation.setAnimationListener(new GiftAnimationFlagListener(this));
			giftPanel.rootView.startAnimation(animation);
		
	}

	public void hide() {
		if (giftPanel != null) {
			// Mirror of show: from rest down by the panel height, accelerating; hide itself does
			// not change visibility.
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
					giftPanel.getPanelHeight());
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setDuration(250);
			animation.setAnimationListener(new GiftHideAnimationListener(this));
			giftPanel.rootView.startAnimation(animation);
		}
	
	}

	public boolean isPanelShown() {
		return this.shown;
	}

	public boolean isVisibleNow() {
		return getVisibility() == View.VISIBLE;
	}
}
