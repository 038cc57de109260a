/*
 * Builds and drives the gift-sending panel: a pager of gift grids, a send button, a price label
 * and a countdown overlay. GiftPagerAdapter calls fillPage for each page, and bindItems ties every
 * grid item to a gift from the room activity's list, with this panel as its click listener.
 * onClick routes item taps to selection and button taps to sending, recharge or a room-state
 * event. A selection is kept as a cloned GiftTag; after a send of a non-advance gift, a countdown
 * driven by GiftPanelHandler turns the send area into a repeat-send button.
 */
package com.netease.vshow.android.laixiu.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.action.GiftAction;
import com.netease.vshow.android.laixiu.activity.RoomActivity;
import com.netease.vshow.android.laixiu.component.LiveGiftListComponent;
import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.entity.LiveAnchor;
import com.netease.vshow.android.laixiu.entity.User;
import com.netease.vshow.android.laixiu.util.ScreenMetrics;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.laixiu.view.IndicatorView;
import com.netease.vshow.android.laixiu.view.LiveGiftGridLayout;
import com.netease.vshow.android.laixiu.view.LiveGiftItemLayout;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GiftPanel implements OnClickListener {
	public ViewPager   pager;
	public TextView    giftButton;
	public TextView    priceText;
	public View        countdownView;
	public View        rotateView;
	public TextView    countdownText;
	public IndicatorView    indicator;
	public  View           root;
	
	/**
	 * Runs the countdown ticks as message 100 on the looper of the thread that builds the panel.
	 */
	final Handler     handler = new GiftPanelHandler(this);
	private String    priceFormat;
	private Animation rotateAnimation;
	Context           context;
	private LiveGiftListComponent component;
	private int panelHeight;
	private GiftTag   selectedTag;

	/**
	 * Remaining countdown steps, set to 30 by showCountdown and decremented by GiftPanelHandler.
	 */
	int               countdown;
	
	private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
		    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		    .build();
	public GiftPanel(Context ctx,LiveGiftListComponent component) {
		context = ctx;
		this.component = component;
		root = LayoutInflater.from(ctx).inflate(R.layout.live_gift2, null);
		bindViews(root);
		priceFormat = ctx.getString(R.string.gift_price_format2);
	}

	private void bindViews(View root) {
		pager = (ViewPager) root.findViewById(R.id.giftPager);
		indicator = (IndicatorView) root.findViewById(R.id.gift_indicator);
		
		giftButton = (TextView) root.findViewById(R.id.sendGiftBtn);
		priceText = (TextView) root.findViewById(R.id.myPrice);
		countdownView = root.findViewById(R.id.countdownView);
		rotateView = root.findViewById(R.id.circleView);
		countdownText = (TextView) root.findViewById(R.id.countdownText);
		
		giftButton.setOnClickListener(this);
		countdownView.setOnClickListener(this);
		root.findViewById(R.id.topup).setOnClickListener(this);
		root.findViewById(R.id.expandBtn).setOnClickListener(this);
		
		View pack = root.findViewById(R.id.giftPager_package);
		// The gift area is 630/1080 of the screen width, e.g. a 1080 px screen gives 630 px and a
		// 720 px screen gives 420 px.
		int iconHeight = ScreenMetrics.screenWidth * 630 / 1080;
		ViewGroup.LayoutParams lp = pack.getLayoutParams();
		lp.height = iconHeight;
		pack.setLayoutParams(lp);
		
		Resources res = context.getResources();
		int actionHeight   = res.getDimensionPixelSize(R.dimen.component_gift_actionbar_height);
		int indicatorTop   = res.getDimensionPixelSize(R.dimen.component_gift_indicator_margin_top);
		panelHeight = iconHeight + actionHeight + indicatorTop;
		
		// refreshPages reads gifts.size() from the component's activity, so that list has to be
		// non-null when the panel is built.
		initPager();
		
		rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(300);
	}
	
	void fillPage(LiveGiftGridLayout gridLayout, int pageIndex) {
		List<Gift> gifts = component.getActivity().gifts;
		if (gifts == null) gifts = new ArrayList<Gift>();
		// Page index and bunch index are the same, so page p shows gifts 8p to 8p+7.
		bindItems(gridLayout, pageIndex, pageIndex, gifts);
	}

	/** Bind one bunch of items to UI. Bunch of items won't be more than 8 */
	private void bindItems(LiveGiftGridLayout gridLayout, int pageIndex, int bunchIndex, List<Gift> gifts) {
		int index = 0;
		
		for (LiveGiftItemLayout item: gridLayout.getItems()) {
			// E.g. page 2, slot 3 maps to gift 19.
			int giftIndex = bunchIndex * 8 + index;
			
			final GiftTag tag = (GiftTag) item.getTag();
			tag.page = pageIndex;
			
			// Slots past the end of the list are hidden and lose their click listener, e.g. with
			// 19 gifts, slots 3 to 7 of page 2 stay empty.
			if (giftIndex >= gifts.size()) {
				item.setVisibility(View.INVISIBLE);
				item.setOnClickListener(null);
				tag.gift = null;
			}
			else {
				final Gift g = gifts.get(giftIndex);
				item.setAmount(g.getPrice());
				item.setLabel(String.format(priceFormat, StringUtils.formatNumberNoGrouping(g.getPrice())));
				if (g.getImageUrl() != null && !TextUtils.isEmpty(g.getImageUrl())) {
					// Cancelling first stops a recycled icon view from finishing a load for the
					// gift it showed before.
					ImageLoader.getInstance().cancelDisplayTask(item.getIconView());
					ImageLoader.getInstance().displayImage(g.getImageUrl(), item.getIconView(), imageOptions);
				}
				
				if (g.isAdvanceGift()) {
					item.setBadgeVisible(false);
				} else {
					item.setBadgeVisible(true);
				}
				item.setOnClickListener(this);
				tag.gift = g;
				
				item.setVisibility(View.VISIBLE);
			}
			

			// Selection is matched by page and slot rather than by gift, and the tag's view is
			// moved to the item now showing that slot, because pages are recycled.
			if (selectedTag != null && (selectedTag.page == pageIndex && selectedTag.index == index)) {
				selectedTag.view = item;
				item.setOverlayVisible(true);
			}
			else {
				if (item.isOverlayVisible()) item.setOverlayVisible(false);
			}

			++index;
		}
	}
	
	/**
	 * Tapping the selected slot again clears the selection and greys the send button; tapping
	 * another slot moves the overlay. A clone is stored because the item's own tag has its page
	 * and gift rewritten whenever the grid is rebound.
	 */
	private void selectItem(LiveGiftItemLayout selectedItem) {
		GiftTag tag = (GiftTag) selectedItem.getTag();
		
		if (selectedTag != null) {
			//restore item when selected twice
			selectedTag.view.setOverlayVisible(false);
			if (selectedTag.page == tag.page && selectedTag.index == tag.index) {
				selectedTag = null;
				giftButton.setBackgroundResource(R.drawable.button_green_disable);
				return;
			}
		}
		
		//show overlay animated button
		selectedItem.setOverlayVisible(true);
		
		//button enabled
		giftButton.setBackgroundResource(R.drawable.button_green);
		selectedTag = (GiftTag) tag.clone();
	}
	
	/**
	 * true resets the count to 30 and schedules a tick 100 ms later; the count falls below zero
	 * after 31 ticks, about 3.1 s. Removing pending messages first keeps a restart from running
	 * two tick chains. false stops the spin and the ticks and shows the send button again.
	 */
	void showCountdown(boolean set) {
		if (set) {
			countdown = 30;
			countdownText.setText(String.valueOf(countdown));
			handler.removeMessages(100);
			handler.sendEmptyMessageDelayed(100, 100L);
			countdownView.setVisibility(View.VISIBLE);
			giftButton.setVisibility(View.INVISIBLE);
			// Starts the spin only when none is attached, so restarting the countdown does not
			// reset the rotation.
			if (rotateView.getAnimation() == null) rotateView.startAnimation(rotateAnimation);
		}
		else {
			rotateView.clearAnimation();
			countdownView.setVisibility(View.INVISIBLE);
			giftButton.setVisibility(View.VISIBLE);
			handler.removeMessages(100);
		}
	}

	private boolean trySendGift(Gift gift, long num) {
		RoomActivity activity = component.getActivity();
		User current = activity.anchorUser;
		LiveAnchor anchor = activity.liveAnchor;
		if (current != null && anchor != null) {
			// The balance must cover price times num, or a recharge toast is shown and nothing is
			// sent; without a current user or anchor, the method returns false with no message.
			if (current.getcCurrency() >= gift.getPrice() * num) {
				sendGift(current.getUserId(), anchor.getUserId(), gift, num);
				return true;
			}
			else {
				CustomToast.makeText(context, R.string.recharge_toast_msg, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		return false;
	}
	
	private void hideCountdown() {
		if (countdownView.getVisibility() == View.VISIBLE) {
			showCountdown(false);
		}
	}
	
	/**
	 * Checks run in order: login first, then a selection, then the balance inside trySendGift;
	 * advance gifts are sent without starting the countdown.
	 */
	private void onConfirmClick() {
		if (!LoginInfo.isLogin()) {
			ActivityNavigator.openLogin(context, "watchactivity");
			return;
		}

		if (selectedTag == null) {
			CustomToast.makeText(context, R.string.no_gift_selected, Toast.LENGTH_SHORT).show();
			return;
		}

		if (trySendGift(selectedTag.gift, 1)) {
			if (!selectedTag.gift.isAdvanceGift()) {
				showCountdown(true);
			}
		}
	}
	
	public void initPager() {
		pager.setOnPageChangeListener(new GiftPageChangeListener(this));
		refreshPages();
	}

	public void showPrice(double price) {
		priceText.setText(StringUtils.toIntegerString(price));
	}

	public void sendGift(String from, String to, Gift gift, long num) {
		GiftAction action = new GiftAction();
		action.setFrom(from);
		action.setGiftId(gift.getGiftId());
		action.setNum(num);
		action.setTo(to);

		// The gift reaches the room through the string form of GiftAction passed to sendChat.
		component.getActivity().sendChat(action.toString());
	}
	
	public void refreshPages() {
		// Ceiling division by 8: 0 gifts give 0 pages, 8 give 1 and 9 give 2.
		int countOfGifts = (component.getActivity().gifts.size() + 8 - 1) / 8;
		
		if (countOfGifts > 0) {
			pager.setAdapter(new GiftPagerAdapter(this, countOfGifts));
			indicator.setItemCount(countOfGifts);
			indicator.setSelectedIndex(0);
		}
		else {
			pager.setAdapter(null);
			indicator.setItemCount(0);
		}
	}

	public int getPanelHeight() {
		return panelHeight;
	}
	
	// ---------------------- listeners --------------------

	@Override
	public void onClick(View view) {
		// Grid items are recognised by type and other views by id; every path except the two that
		// send hides the countdown first.
		if (view instanceof LiveGiftItemLayout) {
			hideCountdown();
			selectItem((LiveGiftItemLayout) view);
		}
		else {
			switch (view.getId()) {
			case R.id.sendGiftBtn:
				onConfirmClick();
				break;
			case R.id.topup:
				hideCountdown();
				if (LoginInfo.isLogin()) {
					ActivityNavigator.openRecharge(context);
				} else {
					ActivityNavigator.openLogin(context, "watchactivity");
				}
				break;
			case R.id.countdownView:
				onConfirmClick();
				break;
			case R.id.expandBtn:
				hideCountdown();
				component.roomState.dispatchEvent(2002, new Object[0]);
				break;
			}
		}
	}

}
