/*
 * Bottom popup for choosing and sending gifts in a live room. The constructor inflates the layout,
 * and initViews wires listeners. setupBalanceAndAmounts then shows the balance, loads gift groups
 * from the activity's FreeGiftManager, and fills the preset amount list. setGiftData sizes the
 * pager, whose adapter calls bindGridPage for each page. Taps go through onClick: a gift cell
 * toggles the selection, or, for the first cell of page 0, requests a free gift. The send button
 * parses the amount and buys the selected gift. The manager reports back through updateGiftGroups,
 * updateFreeCount and setTimerCount, and the helper listeners in this package use the
 * package-private fields directly.
 */
package com.netease.vshow.android.mobilelive.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.chat.IntPair;
import com.netease.vshow.android.mobilelive.chat.IntPairAdapter;
import com.netease.vshow.android.mobilelive.gift.ActivityCallback;
import com.netease.vshow.android.mobilelive.gift.FreeGiftManager;
import com.netease.vshow.android.mobilelive.gift.GiftListener;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;
import com.netease.vshow.android.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GiftPopupWindow extends PopupWindow implements View.OnClickListener,
		GiftListener, ActivityCallback {
	private static final String TAG = GiftPopupWindow.class.getName();
	private ViewPager giftPager;
	/**
	 * Gift lists keyed "normal" and "advanced". They are set by setGiftData and read by
	 * bindGridPage.
	 */
	private Map<String, List<Gift>> giftsByTab;
	private TextView balanceText;
	EditText amountEdit;
	private ViewStub loginStub;
	private final FreeGiftManager presenter;
	/**
	 * Tag of the highlighted paid gift, or null when none is chosen. The send button requires it
	 * to be non-null.
	 */
	private GiftItemTag selectedItemTag;
	final View contentView;
	final MLLiveActivity activity;
	final LayoutInflater inflater;
	TextView normalTab;
	TextView advancedTab;
	ListView amountList;
	MLIndicatorView pageIndicator;
	/**
	 * The page inflated for pager position 0, which holds the free-gift cell. The adapter reuses
	 * it instead of pooling it.
	 */
	MLGiftGridLayout firstGridPage;
	/**
	 * Page counts are computed in setGiftData. Positions 0 to normalPageCount-1 are normal pages,
	 * and the next advancedPageCount positions are advanced pages.
	 */
	int normalPageCount;
	int advancedPageCount;
	/**
	 * Reused buffer for getLocationOnScreen in ListOffscreenListener.
	 */
	final int[] screenLocation = new int[2];
	final Handler mainHandler = new Handler();
	final Runnable hideListTask = new HideListRunnable(this);

	/**
	 * Pool of non-first pages released by destroyItem and taken again by instantiateItem.
	 */
	final LinkedList<MLGiftGridLayout> recycledPages = new LinkedList<MLGiftGridLayout>();

	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ListOffscreenListener(
			this);

	/**
	 * initViews must run before setupBalanceAndAmounts, because the latter writes into
	 * balanceText, advancedTab, giftPager and pageIndicator, which initViews looks up.
	 */
	public GiftPopupWindow(MLLiveActivity activity, int keyboardHeight) {
		super(activity);
		this.activity = activity;
		presenter = this.activity.getGoldManager();
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_gift_window, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.AnimationPreview);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initViews(keyboardHeight);
		setupBalanceAndAmounts();
	}

	/**
	 * Compares the user's currency with price times count before sending. For example, price 10
	 * and count 520 need at least 5200; with less, only the recharge toast appears and nothing is
	 * sent.
	 */
	private void buyGift(Gift gift, long gameCenter) {
		hideKeyboard();
		if (activity.getCurrentUser().getcCurrency() < (gift.getPrice() * gameCenter)) {
			Toast.makeText(activity, R.string.mobilelive_link_recharge, Toast.LENGTH_SHORT).show();
			return;
		}
		presenter.sendGift(gift, gameCenter);
	}

	/**
	 * For page 0, this first prepares cell 0 as the free gift. It creates a Gift of type 9999 only
	 * the first time, and later refreshes only its free count. It then fills the remaining cells
	 * from the normal or advanced list.
	 */
	final void bindGridPage(MLGiftGridLayout page, int pageIndex) {
		if (this.firstGridPage == page) {
			int freeFlowerNum = presenter.getFreeCount();
			MLGiftItemLayout item = page.getItems().get(0);
			GiftItemTag tag = (GiftItemTag) item.getTag();
			item.setOnClickListener(this);
			if (tag.gift == null) {
				Gift gift = new Gift();
				gift.setType(9999);
				gift.setFreeFlowerNum(freeFlowerNum);
				gift.setFreeFlowerType(0);
				tag.gift = gift;
			} else {
				tag.gift.setFreeFlowerNum(freeFlowerNum);
			}
			progressView.setNumber(freeFlowerNum);
		}

		// Page 0 reserves one cell for the free gift, so fillGridItems gets offset 1 there.
		// Advanced pages pass an index counted from the first advanced page.
		if (pageIndex < normalPageCount) {
			List<Gift> normalList = giftsByTab
					.get("normal");
			if (this.firstGridPage == page) {
				// 第一页normal的礼物有1个占位
				fillGridItems(page, pageIndex, pageIndex, normalList, 1, true);
			} else {
				// 从第二页开始偏移
				fillGridItems(page, pageIndex, pageIndex, normalList, 0, true);
			}

		} else {
			List<Gift> advanceList = giftsByTab
					.get("advanced");
			fillGridItems(page, pageIndex, pageIndex - normalPageCount,
					advanceList, 0, false);
		}
	}

	/**
	 * Maps each cell after the first offset cells to a list index. On normal pages the index is
	 * relativePage*6 + slot + offset - 1. So page 0 (offset 1), slot 0 gives gift 0, and page 1
	 * (offset 0), slot 0 gives 1*6+0+0-1 = 5. On advanced pages the index is relativePage*6 +
	 * slot. Cells past the end of the list lose their click listener and gift.
	 */
	private void fillGridItems(MLGiftGridLayout page, int absPageIndex,
			int relativePageIndex, List<Gift> gifts, int offset, boolean isNormal) {
		List<MLGiftItemLayout> items = page.getItems();
		MLGiftItemLayout item = null;
		int itemIndex = 0;
		// index among the items after the skipped offset
		int slot = 0;
		for (int i = 0; i < items.size(); i++) {
			item = items.get(i);
			if (i < offset) {
				continue;
			}
			if (isNormal) {
				itemIndex = relativePageIndex * 6 + slot
						+ offset - 1;
			} else {
				itemIndex = relativePageIndex * 6 + slot;
			}
			GiftItemTag tag = (GiftItemTag) item.getTag();
			if (itemIndex >= gifts.size()) {
				item.setOnClickListener(null);
				tag.gift = null;
			} else {
				Gift gift = gifts.get(itemIndex);
				item.setName(gift.getName());
				item.setPrice(gift.getPrice());
				// The image loads only for a non-empty URL. Any pending load on the reused icon is
				// cancelled first, so an earlier gift's image does not land on this cell.
				if (gift.getImageUrl() != null && !"".equals(gift.getImageUrl())) {
					ImageLoader.getInstance().cancelDisplayTask(item.getIcon());
					ImageLoader.getInstance().displayImage(gift.getImageUrl(),
							item.getIcon());
				}
				item.setOnClickListener(this);
				tag.gift = gift;
			}
			// Selection is matched by absolute page index and item position, so a recycled page
			// re-highlights only the item that was actually chosen.
			if (selectedItemTag != null
					&& selectedItemTag.pageIndex == absPageIndex
					&& selectedItemTag.itemIndex == i) {
				item.setSelected(true);
			}
			slot++;
		}
	}

	/**
	 * Cell 0 of page 0 is the free gift and goes to sendSelectedGift without touching the
	 * selection. Tapping the selected cell again clears the selection, and tapping another cell
	 * moves the highlight. The tracked index is pageIndex*6 + itemIndex; for example, page 1 item
	 * 2 gives 8.
	 */
	private void onGiftItemSelected(MLGiftItemLayout selectedItem) {
		GiftItemTag itemTag = (GiftItemTag) selectedItem.getTag();
		if (itemTag.pageIndex == 0 && itemTag.itemIndex == 0) {
			LiveEventTracker.trackGiftFree();
			sendSelectedGift();
		} else if (selectedItemTag != null) {
			// The old highlight is cleared first, so only one cell is highlighted afterwards.
			selectedItemTag.layout.setSelected(false);
			if (selectedItemTag.pageIndex == itemTag.pageIndex
					&& selectedItemTag.itemIndex == itemTag.itemIndex) {
				// deselect
				selectedItemTag = null;
			} else {
				LiveEventTracker.trackPaidGift(itemTag.pageIndex
						* 6 + itemTag.itemIndex,
						itemTag.gift.getName());
				selectedItem.setSelected(true);
				selectedItemTag = itemTag;
			}
		} else {
			LiveEventTracker.trackPaidGift(itemTag.pageIndex
					* 6 + itemTag.itemIndex,
					itemTag.gift.getName());
			selectedItem.setSelected(true);
			selectedItemTag = itemTag;
		}
		return;
	}

	/**
	 * Null data changes nothing. A null or empty normal list keeps the earlier pager, even though
	 * giftsByTab has already been replaced.
	 */
	private void setGiftData(Map<String, List<Gift>> data) {
		if (data == null) {
			return;
		}
		giftsByTab = data;
		List<Gift> normalList = giftsByTab
				.get("normal");
		List<Gift> advanceList = giftsByTab
				.get("advanced");
		if (normalList == null
				|| (normalList != null && normalList.isEmpty())) {
			return;
		}
		// This is ceiling division with one extra cell for the free gift. For example, 11 normal
		// gifts give (1+11+5)/6 = 2 pages.
		normalPageCount = (1/*免费占位*/ + normalList.size()
				+ 6 - 1)
				/ 6;
		advancedPageCount = 0;
		if (!advanceList.isEmpty()) {
			advancedTab.setVisibility(View.VISIBLE);
			// For example, 7 advanced gifts give (7+5)/6 = 2 pages. An empty list hides the
			// advanced tab and adds no pages.
			advancedPageCount = (advanceList.size()
					+ 6 - 1)
					/ 6;
		} else {
			advancedTab.setVisibility(View.INVISIBLE);
		}
		int totalGiftPage = normalPageCount + advancedPageCount;
		// A new adapter is set on each call, so the pager rebuilds its pages. The indicator
		// restarts on the first normal page.
		GiftPagerAdapter adapter = new GiftPagerAdapter(this,totalGiftPage);
		giftPager.setAdapter(adapter);
		pageIndicator.setCount(normalPageCount);
		pageIndicator.selectItem(0);
	}

	private void initViews(int keyboardHeight) {
		View layoutContent = contentView.findViewById(R.id.lay_content);
		giftPager = (ViewPager) contentView.findViewById(R.id.gift_pages);
		normalTab = (TextView) contentView.findViewById(R.id.gift_tab_normal);
		advancedTab = (TextView) contentView
				.findViewById(R.id.gift_tab_advanced);
		balanceText = (TextView) contentView.findViewById(R.id.tv_banlance);
		amountEdit = (EditText) contentView.findViewById(R.id.et_amount);
		amountList = (ListView) contentView.findViewById(R.id.amount_list);
		pageIndicator = (MLIndicatorView) contentView
				.findViewById(R.id.gift_page_indicator);
		loginStub = (ViewStub) contentView.findViewById(R.id.vs_login_guide);
		layoutContent.setOnClickListener(this);
		normalTab.setOnClickListener(this);
		advancedTab.setOnClickListener(this);
		amountEdit.setOnClickListener(this);
		contentView.findViewById(R.id.amount_more).setOnClickListener(this);
		contentView.findViewById(R.id.gift_send).setOnClickListener(this);
		contentView.findViewById(R.id.gift_recharge).setOnClickListener(this);
		giftPager
				.setOnPageChangeListener(new GiftPageChangeListener(this));
		moveCursorToEnd();
		amountList.setOnItemClickListener(new AmountItemClickListener(this));
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
		amountEdit.setOnEditorActionListener(new AmountEditorActionListener(this));
	}

	/**
	 * Puts the cursor after the last character, so "520" gets selection index 3 and typing
	 * appends.
	 */
	final void moveCursorToEnd() {
		amountEdit.setSelection(amountEdit.getText().toString().length());
	}

	/**
	 * The balance shows 0 when there is no current user.
	 */
	private void setupBalanceAndAmounts() {
		User currentUser = this.activity.getCurrentUser();
		if (currentUser != null) {
			balanceText.setText(FreeGiftManager
					.formatCurrency(currentUser.getcCurrency()));
		} else {
			balanceText.setText(String.valueOf(0));
		}
		setGiftData(presenter.getGiftGroups());
		// Four presets with label strings. AmountTextWatcher compares typed text with these
		// numbers.
		List<IntPair> items = new ArrayList<IntPair>(4);
		items.add(new IntPair(1314, R.string.mobilelive_alot));
		items.add(new IntPair(520, R.string.mobilelive_lots));
		items.add(new IntPair(10, R.string.mobilelive_tens));
		items.add(new IntPair(1, R.string.mobilelive_onetwo));
		amountList.setAdapter(new IntPairAdapter(this.activity, items));
	}

	/**
	 * Hides the keyboard and dismisses this popup before showing LoginRegisterDialog on the
	 * activity's fragment manager.
	 */
	private void showLoginDialog() {
		hideKeyboard();
		dismiss();
		LoginRegisterDialog dialog = new LoginRegisterDialog();
		dialog.show(this.activity.getSupportFragmentManager(),
				"loginWindowDialogFragment");
	}

	/**
	 * Handles the free gift only. It requires login and a current user whose type is not 6. With a
	 * positive free count, it requests a free gift, and the first time it also reveals the guide
	 * stub and marks it as shown in the manager.
	 */
	private void sendSelectedGift() {
		if (!LoginInfo.isLogin()) {
			showLoginDialog();
			return;
		} else if (this.activity.getCurrentUser() == null
				|| this.activity.getCurrentUser().getType() == 6) {
			Toast.makeText(this.activity, R.string.mobilelive_nick_permited, Toast.LENGTH_SHORT).show();
			return;
		}
		if (presenter.getFreeCount() > 0) {
			presenter.requestGiveFreeGift();
			if (!presenter.isFreeGiftGuideShown()) {
				loginStub.setVisibility(View.VISIBLE);
				presenter.setFreeGiftGuideShown();
			}
		}
	}

	/**
	 * Also hides the preset list and clears focus from the amount field. Because of that,
	 * toggleAmountList leaves the list alone until the field is focused again.
	 */
	private void hideKeyboard() {
		amountList.setVisibility(View.INVISIBLE);
		SystemUtil.hideSoftInput(this.activity, amountEdit);
		amountEdit.clearFocus();
	}

	/**
	 * Pair this with unregisterLayoutListener. While registered, each layout pass checks whether
	 * the content has moved above the screen top.
	 */
	public void registerLayoutListener() {
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);
	}

	/**
	 * Set when page 0 is inflated and null before that, hence the null checks in setTimerCount and
	 * updateFreeCount.
	 */
	MLProgressView progressView;

	@Override
	public void setTimerCount(int seconds) {
		if (progressView != null) {
			progressView.setProgress(seconds);
		}
	}

	@Override
	public void onActivity(Activity activity) {
		if (amountList != null) {
			if (amountList.getVisibility() == View.VISIBLE) {
				amountList.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void showMessage(String message) {
		// Messages from the manager replace the balance text.
		balanceText.setText(message);
	}

	@Override
	public void updateGiftGroups(Map<String, List<Gift>> giftsByTab) {
		this.setGiftData(giftsByTab);
	}

	@SuppressLint("NewApi")
	public void unregisterLayoutListener() {
		contentView.getViewTreeObserver().removeGlobalOnLayoutListener(
				layoutListener);
	}

	@Override
	public void updateFreeCount(int count) {
		if (progressView != null) {
			progressView.setNumber(count);
		}
	}

	/**
	 * Switches the list between VISIBLE and GONE only while the amount field has focus. The soft
	 * keyboard is requested in either case.
	 */
	public void toggleAmountList() {
		if (amountEdit.isFocused()) {
			if (amountList.getVisibility() == View.VISIBLE) {
				amountList.setVisibility(View.GONE);
			} else {
				amountList.setVisibility(View.VISIBLE);
			}
		}
		SystemUtil.showSoftInput2(this.activity,
				amountEdit);
	}

	@Override
	public void onClick(View v) {
		// Gift cells are recognised by class before the id switch.
		if (v instanceof MLGiftItemLayout) {
			hideKeyboard();
			onGiftItemSelected((MLGiftItemLayout) v);
			return;
		}
		switch (v.getId()) {
		case R.id.lay_content:
			hideKeyboard();
			this.dismiss();
			break;
		case R.id.gift_tab_normal: {
			if (giftPager.getAdapter() != null) {
				giftPager.setCurrentItem(0);
			}
			hideKeyboard();
			break;
		}
		case R.id.gift_tab_advanced: {
			if (giftPager.getAdapter() != null) {
				// The advanced tab jumps to the first advanced page, at position normalPageCount.
				giftPager.setCurrentItem(normalPageCount);
			}
			hideKeyboard();
			break;
		}
		case R.id.amount_more:
			// There is no break, so amount_more falls through to the et_amount case and also logs
			// input and toggles the list.
			moveCursorToEnd();
		case R.id.et_amount:
			LiveEventTracker.trackGiftInput();
			toggleAmountList();
			break;
		case R.id.gift_recharge:
			LiveEventTracker.trackGiftRecharge();
			if (LoginInfo.isLogin()) {
				hideKeyboard();
				this.activity.openRechargePage();
			} else {
				showLoginDialog();
			}
			break;
		case R.id.gift_send:
			LiveEventTracker.trackGiftSend();
			if (LoginInfo.isLogin()) {
				// num stays -1 when the field is empty or not a valid long, because the parse
				// exception is swallowed. In that case, and also for 0, the tip toast is shown
				// instead of buying.
				long num = -1;
				if (!TextUtils.isEmpty(amountEdit.getText().toString())) {
					try {
						num = Long.valueOf(amountEdit.getText().toString());
					} catch (Exception e) {

					}
				}
				// Sending requires a selected cell with a bound gift and a positive count.
				if (selectedItemTag != null && selectedItemTag.gift != null && num > 0) {
					buyGift(selectedItemTag.gift, num);
				} else {
					Toast.makeText(activity, R.string.mobilelive_gift_tip, Toast.LENGTH_SHORT).show();
				}
			} else {
				showLoginDialog();
			}
			break;
		}
	}

}
