/*
 * Runs the bottom gift-sending panel of a love room. Two tabs show paged grids of type 1 or type 3
 * gifts, two pickers set a count and a recipient, and the send button posts a give-gift action
 * through the activity. start registers response handlers that feed the balance, free gift amounts
 * and gift lists back in. A one-second Timer drives the free gift's progress; its ticks run off
 * the UI thread, so grid redraws go through refreshGiftGrid. onReady, run before showing, rebuilds
 * recipients and asks for the balance.
 */
package com.netease.vshow.android.love.view;

import org.json.JSONException;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.ViewPagerAdapter;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.view.IndicatorView;
import com.netease.vshow.android.love.action.LoveGiveGiftAction;
import com.netease.vshow.android.love.adapter.LoveGiftAdapter;
import com.netease.vshow.android.love.entity.LoveGift;
import com.netease.vshow.android.love.entity.LoveUser;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoveGiftPopup extends LoveRoomPopup implements
		View.OnClickListener, AdapterView.OnItemClickListener, ItemPickListener {

	private View anchorView;
	private View contentView;

	/**
	 * One adapter per grid page, in the same order as giftPages and gridViews; RefreshGiftRunnable
	 * reads it directly.
	 */
	List<LoveGiftAdapter> gridAdapters = new ArrayList<LoveGiftAdapter>();

	private List<View> gridViews = new ArrayList<View>();

	private ViewPager viewPager;
	IndicatorView indicator;
	private ViewPagerAdapter pagerAdapter;
	/**
	 * BalanceResponseHandler writes the balance into this label.
	 */
	TextView balanceText;
	private TextView userText;
	private TextView giftCountText;
	private View userTab;
	private View giftTab;
	private Button userTabButton;
	private Button giftTabButton;

	/**
	 * timerRunning prevents scheduling a second task; stopTimer clears it along with timer and
	 * timerTask.
	 */
	private Timer timer;
	private TimerTask timerTask;
	private boolean timerRunning;

	/**
	 * Gift counts for the count picker; index i matches PRICE_LABELS[i], and onItemPicked reads a
	 * value by the picked label's position.
	 */
	public static final int[] PRICE_VALUES = new int[] { 1, 10, 30, 66, 188, 520, 1314 };

	/**
	 * Gifts of the shown type split into pages of pageSize, rebuilt by buildGiftPages.
	 */
	private List<List<LoveGift>> giftPages = new ArrayList<List<LoveGift>>();

	public static final String[] PRICE_LABELS = new String[] { "1(一心一意)",
			"10(十全十美)", "30(想你...)", "66(一切顺利)", "188(要抱抱)", "520(我爱你)",
			"1314(一生一世)" };

	public static final String[] SEAT_LABELS = new String[] { "主持", "1号嘉宾", "2号嘉宾",
			"3号嘉宾", "4号嘉宾", "5号嘉宾", "6号嘉宾" };

	private List<String> priceLabels = new ArrayList<String>();
	private List<Integer> priceValues = new ArrayList<Integer>();
	/**
	 * Filled together by reloadUsers, so a picker position indexes both userNames and users.
	 */
	private List<String> userNames = new ArrayList<String>();
	private List<LoveUser> users = new ArrayList<LoveUser>();

	private LoveUser selectedUser;

	/**
	 * currentPage is the page onItemClick reads from, reset to 0 whenever pages are rebuilt.
	 */
	int currentPage = 0;
	/**
	 * Tab 0 shows type 1 gifts and tab 1 shows type 3; RefreshGiftRunnable only redraws on tab 0.
	 */
	int currentTab = 0;

	/**
	 * Ten gifts per page fill two rows of the five-column grids built in showGiftPage.
	 */
	private int pageSize = 10;

	/**
	 * Free gift amounts below this keep the timer running; at 100 or more, startFreeGiftTimerFor
	 * stops it or leaves it idle.
	 */
	private int freeGiftThreshold = 100;

	LoveGift selectedGift;

	/**
	 * Called by tickFreeGift when progress passes the maximum; RewardFreeGiftHandler sends the
	 * reward request.
	 */
	private Dismissable freeGiftListener;

	LoveGift freeGift;

	/**
	 * Count sent with the gift; it starts at 1 and is replaced by a PRICE_VALUES entry when
	 * picked.
	 */
	private int giftCount = 1;

	/**
	 * Inflates the panel, routes both tab buttons, both picker areas and the send button to this
	 * onClick, and shows a zero balance until a reply arrives. No grids are built here, so
	 * showGiftPage must run before onItemClick has pages to read.
	 */
	public LoveGiftPopup(Context context, View anchor) {
		super(context);

		freeGiftListener = new RewardFreeGiftHandler(this);

		anchorView = anchor;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		contentView = inflater.inflate(R.layout.laixiu_gift_popup, null);
		viewPager = (ViewPager) contentView.findViewById(R.id.gift_viewPager);

		indicator = (IndicatorView) contentView
				.findViewById(R.id.vp_indicator);

		View emptyView = contentView.findViewById(R.id.laixiu_empty_view);
		emptyView.setOnClickListener(new DismissClickListener(this));

		balanceText = (TextView) contentView.findViewById(R.id.curcurrency);
		balanceText.setText(activity.getResources().getString(
				R.string.gift_curcurrency)
				+ ":0");

		giftTab = contentView.findViewById(R.id.gift_gift_select);
		userTab = contentView.findViewById(R.id.gift_gift_bouns);

		giftCountText = (TextView) contentView
				.findViewById(R.id.gift_gift_count);
		userText = (TextView) contentView.findViewById(R.id.gift_gift_to);

		giftTabButton = (Button) contentView.findViewById(R.id.gift_head_btn);
		userTabButton = (Button) contentView.findViewById(R.id.bouns_head_btn);
		giftTabButton.setOnClickListener(this);
		userTabButton.setOnClickListener(this);

		View sendBtn = contentView.findViewById(R.id.gift_send_btn);
		sendBtn.setOnClickListener(this);

		giftTab.setOnClickListener(this);
		userTab.setOnClickListener(this);

		setContentView(contentView);
	}

	/**
	 * Copies one page's slice into a new list, so the page does not change with the source list,
	 * though both hold the same LoveGift objects and selection flags. With 23 gifts, page 2 starts
	 * at 20 and its end of 30 is clipped to 23, giving 3 gifts.
	 */
	private List<LoveGift> pageOf(int page, List<LoveGift> gifts, int type) {
		List<LoveGift> currentList = new ArrayList<LoveGift>();

		int startIndex = page * pageSize;
		int endIndex = startIndex + pageSize;
		if (endIndex > gifts.size())
			endIndex = gifts.size();

		List<LoveGift> subList = gifts.subList(startIndex, endIndex);

		currentList.addAll(subList);
		return currentList;
	}

	/**
	 * Clears selection flags on both the type 1 and type 3 lists, then marks a default: the free
	 * gift for type 1, or the first bonus gift for type 3. When no default exists, selectedGift
	 * keeps whatever it held before.
	 */
	private void selectDefaultGift(int type) {
		if (activity.giftsByType == null || activity.giftsByType.size() <= 0) {
			return;
		}
		List<LoveGift> normalGifts = activity.giftsByType.get(1);
		List<LoveGift> bonusGifts = activity.giftsByType.get(3);

		if (bonusGifts != null)
			for (LoveGift gift : bonusGifts) {
				gift.setIsSelected(false);
			}

		if (normalGifts != null)
			for (LoveGift gift : normalGifts) {
				gift.setIsSelected(false);
			}

		LoveGift selected;
		switch (type) {
		case 1:
			if (freeGift != null) {
				selected = freeGift;
			} else {
				break;
			}

			selectedGift = selected;
			selected.setIsSelected(true);
			break;
		case 3:
			if (bonusGifts != null && bonusGifts.size() > 0) {
				selected = bonusGifts.get(0);
				selectedGift = selected;
				selected.setIsSelected(true);
			}
			break;
		}

	}

	/**
	 * Rebuilds every grid, adapter and the pager adapter for the given type and returns to page 0,
	 * replacing the earlier grid views and adapters. With resetSelection false, the existing flags
	 * and selectedGift are kept.
	 */
	final void showGiftPage(int type, boolean resetSelection) {

		currentPage = 0;
		if (resetSelection) {
			selectDefaultGift(type);
		}

		buildGiftPages(type);

		Logger.logDebugWithTag("gift", "mCurrentGiftList----->"
				+ giftPages.size());
		gridViews = new ArrayList<View>();
		gridAdapters = new ArrayList<LoveGiftAdapter>();
		for (int i = 0; i < giftPages.size(); i++) {
			GridView gv = new GridView(context);
			LoveGiftAdapter adapter = new LoveGiftAdapter(context,
					giftPages.get(i));

			gv.setAdapter(adapter);
			gridAdapters.add(adapter);

			gv.setOnItemClickListener(this);
			gv.setNumColumns(5);
			gv.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gv.setCacheColorHint(android.graphics.Color.TRANSPARENT);
			gv.setSelector(R.drawable.laixiu_grid_bg);
			gv.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT));
			gv.setGravity(Gravity.CENTER);
			gridViews.add(gv);
		}

		pagerAdapter = new ViewPagerAdapter(gridViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPage);
		viewPager.setOnPageChangeListener(new GiftPageChangeListener(this));

		indicator.setHighlightRange(R.drawable.laixiu_page_sel,
				R.drawable.laixiu_page_none);
		indicator.setItemCount(giftPages.size());
		indicator.setSelectedIndex(currentPage);
	}

	/**
	 * Applies a freeGiftAmount reply, but only when a free gift exists with type 0. On success
	 * while logged in, refreshSelection decides whether the timer also depends on the room being
	 * live.
	 */
	void handleFreeGiftAmount(boolean refreshSelection, int errorCode,
			JSONObject object) throws JSONException {
		if (errorCode == 200) {
			if (!object.isNull("amount")) {
				int amountLeft = object.getInt("amount");
				Logger.logDebugWithTag("freegift", "freeGiftAmount------>"
						+ amountLeft);
				if (freeGift == null || freeGift.getType() != 0) {
					return;
				}
				freeGift.setAmount(amountLeft);

				if (LoginInfo.isLogin()) {
					// 如果礼物数量满了，就停止计数，如果不满就开始启动定时器
					if (refreshSelection) {
						startFreeGiftTimerFor(freeGift.getAmount(), true, false);
					} else {
						startFreeGiftTimerFor(freeGift.getAmount(), false,
								false);
					}
					refreshGiftGrid();
				}
			}
		} else {
			// Outside a refresh, an error other than 10044 stops the timer and sets the free
			// gift's progress to -1.
			if (!refreshSelection && errorCode != 10044) {
				// 拿不到，结束任务
				stopTimer(true);
			}
		}
	}

	/**
	 * pageCount is a ceiling division: 23 gifts give (23 + 9) / 10 = 3 pages. When the whole map
	 * is missing or empty, the method returns before clearing, so the old pages remain; an empty
	 * list for this type leaves no pages.
	 */
	private void buildGiftPages(int type) {
		if (activity.giftsByType == null || activity.giftsByType.size() <= 0) {
			return;
		}
		List<LoveGift> currentList;
		giftPages.clear();
		if (activity.giftsByType.get(type) == null
				|| activity.giftsByType.get(type).size() <= 0) {
			return;
		}
		int pageCount = (activity.giftsByType.get(type).size() + pageSize - 1)
				/ pageSize;
		for (int i = 0; i < pageCount; i++) {
			currentList = pageOf(i,
					activity.giftsByType.get(Integer.valueOf(type)), type);
			giftPages.add(currentList);
		}
	}

	/**
	 * Matches by user id; reloadUsers only adds users whose id is non-null, so equals is never
	 * called on null.
	 */
	private boolean containsSelectedUser() {
		if (users.size() <= 0 || selectedUser == null) {
			return false;
		}

		for (LoveUser user : users) {
			if (user.getUserId().equals(selectedUser.getUserId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs once a second on the Timer thread, raising progress by one per tick. Once progress
	 * passes LoveProgressView.maxProgress, the reward request is sent and progress restarts at 0;
	 * a maximum of 60 would fire on the 61st tick. Redraws go through refreshGiftGrid because
	 * views may only be touched on the UI thread.
	 */
	final void tickFreeGift() {
		if (freeGift == null) {
			return;
		}
		freeGift.setProgress(freeGift.getProgress() + 1);
		Logger.logDebugWithTag("freegift",
				"mFreeGift.getProgress----" + "》" + freeGift.getProgress());

		if (freeGift.getProgress() > LoveProgressView.maxProgress) {
			// send get free gift action
			if (freeGiftListener != null) {
				Logger.logDebugWithTag("freegift", "performGetFreeGift---->");
				this.freeGiftListener.dismissPopup();
			}
			freeGift.setProgress(0);
		}
		refreshGiftGrid();
	}

	/**
	 * Clears the flag on every gift in every page, because the previous selection may lie on a
	 * page other than the one clicked.
	 */
	private void clearGiftSelection() {
		for (int i = 0; i < giftPages.size(); i++) {
			for (int j = 0; j < giftPages.get(i).size(); j++) {
				giftPages.get(i).get(j).setIsSelected(false);
			}
		}
	}

	/**
	 * The reply is handled by BalanceResponseHandler, registered under getBalance in start.
	 */
	final void requestBalance() {
		String jsonstring = "{\"action\":\"getBalance\"}";
		activity.sendRaw(jsonstring);
	}

	/**
	 * Maps action names to their response handlers in the inherited callbacks map; both free gift
	 * actions share one handler.
	 */
	@Override
	public void start() {
		callbacks.put("packageGift", new GiftListCallback(this));
		callbacks.put("giftList", new PackageGiftCallback(this));
		callbacks.put("packageGiftAmountMsg", new PackageGiftRefreshCallback(
				this));
		callbacks.put("rewardFreeGift", new LoveRoomResponseCallback(this));
		callbacks.put("freeGiftAmount", new LoveRoomResponseCallback(this));
		callbacks.put("giveGift", new GiftSendCallback(this));
		callbacks.put("getBalance", new BalanceResponseHandler(this));
	}

	/**
	 * Three modes. With needCheckLive, the timer runs only if the room is living and the amount is
	 * under the threshold, and stops otherwise. With flag, it may start but never stops. With
	 * neither, it starts under the threshold and stops at or above it, so an amount of 100 stops
	 * it and sets progress to -1.
	 */
	public void startFreeGiftTimerFor(int freeGiftAmount, boolean needCheckLive,
			boolean flag) {
		if (needCheckLive) {
			boolean isLive = activity.room != null
					&& activity.room.isLiving();
			if (isLive && freeGiftAmount < freeGiftThreshold) {
				// start the timer
				startTimer2(true);
			} else {
				stopTimer(true);
			}
		} else {

			if (flag) {

				if (freeGiftAmount < freeGiftThreshold) {
					Logger.logDebugWithTag("freegift", "startTimer(true)---->");
					startTimer2(true);
				}
			} else {
				if (freeGiftAmount < freeGiftThreshold) {
					Logger.logDebugWithTag("freegift",
							"startTimer(true)-2--->");
					startTimer2(true);
				} else {
					stopTimer(true);
				}

			}

		}
	}

	/**
	 * The user is stored even when null or without an id; only the label update is skipped then.
	 * The host is shown with the gift_to_self text instead of a nickname.
	 */
	public void setSelectedUser(LoveUser user) {
		this.selectedUser = user;
		if (selectedUser==null || selectedUser.getUserId()==null){
			return;
		} else {
			if (activity.host != null
					&& selectedUser.getUserId().equals(
							activity.host.getUserId())) {
				userText.setText(context.getResources().getString(
						R.string.gift_to_self));
			} else {
				userText.setText(selectedUser.getNick());
			}
		}
	}

	/**
	 * Does nothing when logged out or already running. The first tick comes at once when
	 * immediate, otherwise after 300000 ms (five minutes), then every 1000 ms; progress restarts
	 * at 0.
	 */
	public void startTimer2(boolean immediate) {
		if (!LoginInfo.isLogin()) {
			return;
		}
		if (!timerRunning) {
			timerRunning = true;
			timerTask = new FreeGiftTimerTask(this);

			long delay = immediate ? 0 : 300000;
			// Stopping cancels the task and the Timer, so a new Timer is made here.
			if (timer == null) {
				timer = new Timer();
			}
			timer.schedule(timerTask, delay, 1000);

			if (freeGift != null) {
				freeGift.setProgress(0);
			}
			refreshGiftGrid();
		}
	}

	/**
	 * Cancels only when running, yet with startLimit it still sets progress to -1 and redraws even
	 * if no timer was running.
	 */
	public void stopTimer(boolean startLimit) {
		if (timerRunning) {
			this.timerRunning = false;
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
		if (startLimit) {
			if (freeGift != null) {
				freeGift.setProgress(-1);
			}
			refreshGiftGrid();
		}
	}

	@Override
	public void stop() {

	}

	@Override
	public boolean isReadyToShow() {
		return true;
	}

	@Override
	public void onReady() {
		// Called from the base constructor, before this class's fields and views exist.
		if (userText == null) return;
		reloadUsers();
		requestBalance();
	}

	@Override
	public void onItemPicked(int type, AdapterView<?> view, View selectedView,
			int position, long id) {
		// type 0 picks a gift count, type 1 picks the recipient
		switch (type) {
		case 0:
			// priceValues holds the PRICE_VALUES entries in label order, so position 3 yields 66.
			giftCount = priceValues.get(position);
			giftCountText.setText(String.valueOf(giftCount));
			break;
		case 1:
			// users and userNames share positions, so index 0 is the host whenever a host with an
			// id exists.
			selectedUser = users.get(position);
			if (selectedUser==null){
				break;
			}
			// Without a host, the selection still changes but the label is left as it was.
			if (activity.host == null) {
				break;
			}

			if (selectedUser.getUserId().equals(activity.host.getUserId())) {
				userText.setText(context.getResources().getString(
						R.string.gift_to_self));
			} else {
				userText.setText(selectedUser.getNick());
			}
			break;
		default:
			break;
		}
	}

	public void togglePopup() {
		if (!this.isShowing()) {
			Logger.logDebugWithTag("ansen", "showPopupWindow---->");
			onReady(); // the recipients (host and seated guests) and the balance as they are now
			showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	/**
	 * Rebuilds picker data from the activity's current host and seated users, skipping anyone with
	 * a null id. A previous selection is kept if its id is still present; otherwise the first
	 * entry (the host, when present) becomes the recipient. With nobody available, the selection
	 * is cleared and a default label is shown.
	 */
	public void reloadUsers() {
		priceLabels.clear();
		priceValues.clear();
		userNames.clear();
		users.clear();

		for (int i = 0; i < PRICE_LABELS.length; i++ ){
			priceLabels.add(PRICE_LABELS[i]);
		}

		for (int i = 0; i < PRICE_VALUES.length; i++ ){
			priceValues.add(PRICE_VALUES[i]);
		}

		if (activity.host != null) {
			if (activity.host.getUserId() != null) {
				userNames.add(context.getResources().getString(
						R.string.gift_to_self));
				users.add(activity.host);
			}
		}

		if (activity.userList != null && activity.userList.size() > 0) {
			for (LoveUser user : activity.userList) {
				if (user.getUserId() != null) {
					userNames.add(user.getNick());
					users.add(user);
				}
			}
		}

		if (users.size() > 0) {
			if (!containsSelectedUser()) {
				setSelectedUser(users.get(0));
			}
		} else {
			selectedUser = null;
			userText.setText(context.getResources().getString(
					R.string.gift_default_user));
		}

	}

	/**
	 * Posts the redraw to the UI thread, so it can be called from the Timer thread.
	 */
	public void refreshGiftGrid() {
		activity.runOnUiThread(new RefreshGiftRunnable(this));
	}

	@Override
	public void onClick(View v) {
		// The tab buttons act only when the tab actually changes: they restyle both buttons and
		// rebuild the pages with a fresh default selection.
		switch (v.getId()) {
		case R.id.gift_head_btn:
			if (currentTab != 0) {
				currentTab = 0;
				giftTabButton.setTextColor(context.getResources().getColor(
						R.color.love_text_color_normal_2));
				giftTabButton.setBackgroundResource(R.drawable.laixiu_tab_item);

				userTabButton.setTextColor(context.getResources().getColor(
						R.color.love_text_color_deep_gray));
				userTabButton
						.setBackgroundResource(R.drawable.laixiu_tab_center);

				showGiftPage(1, true);
			}
			break;
		case R.id.bouns_head_btn:
			if (currentTab != 1) {
				currentTab = 1;
				giftTabButton.setTextColor(context.getResources().getColor(
						R.color.love_text_color_deep_gray));
				giftTabButton
						.setBackgroundResource(R.drawable.laixiu_tab_center);

				userTabButton.setTextColor(context.getResources().getColor(
						R.color.love_text_color_normal_2));
				userTabButton
						.setBackgroundResource(R.drawable.laixiu_tab_item);

				showGiftPage(3, true);
			}
			break;
		case R.id.gift_gift_select:
			// A new picker is built on each click, listing the price labels; picks come back
			// through onItemPicked with type 0.
			ItemSelectPopup form1 = new ItemSelectPopup(context, anchorView);
			form1.setItemClickListener(this);

			List<String> items = priceLabels;
			form1.setItems(items);
			form1.setSelectedIndex(0);
			form1.toggle(giftTab);
			break;
		case R.id.gift_gift_bouns:
			// With no recipients, no picker opens and a toast explains instead.
			if (userNames.size() > 0) {
				ItemSelectPopup form2 = new ItemSelectPopup(context, anchorView);
				form2.setItemClickListener(this);
				List<String> items2 = userNames;

				form2.setItems(items2);
				form2.setSelectedIndex(1);
				form2.toggle(userTab);
			} else {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.gift_no_available_user),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.gift_send_btn:
			
			// Checks run in order: a gift is chosen, the user is logged in (otherwise the login
			// screen opens), the count is nonzero, and the recipient has an id. The first failure
			// shows its message and nothing is sent.
			if (selectedGift != null) {
				if (!LoginInfo.isLogin()) {
					ActivityNavigator.openLogin(context,"loveactivity");
					break;
				}
				if(giftCount==0){
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.gift_invalid_selected_count),
							Toast.LENGTH_SHORT).show();
					
					break;
				}
				
				if(selectedUser==null || selectedUser.getUserId()==null){
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.gift_invalid_selected_user),
							Toast.LENGTH_SHORT).show();
					break;
					
				}

				// The action is serialized with toString and sent raw through the activity.
				LoveGiveGiftAction fAction = new LoveGiveGiftAction();
				fAction.setGiftId(selectedGift.getGiftId());
				fAction.setToUserId(selectedUser.getUserId());
				fAction.setNum(giftCount);
				fAction.setTimestamp(LoginInfo.getTimestamp());
				int sign = 0;
				fAction.setSign(String.valueOf(sign));
				activity.sendRaw(fAction.toString());

			} else {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.gift_invalid_selected_gift),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	/**
	 * i is the position within the current page's grid. Clicking the gift already selected does
	 * nothing; otherwise every flag is cleared, the new one is set, and each page's adapter is
	 * notified, since the old selection may sit on another page.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		LoveGift selected = giftPages.get(currentPage).get(i);
		if (selected.isSelected()) {
			return;
		}

		clearGiftSelection();

		selected.setIsSelected(true);
		for (int j = 0; j < giftPages.size(); j++) {
			gridAdapters.get(j).notifyDataSetChanged();
		}
		selectedGift = selected;
	}

}
