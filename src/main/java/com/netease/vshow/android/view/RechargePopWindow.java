/*
 * Builds and drives a bottom pop-up for recharging from a room. The constructor inflates the
 * layout and wires two expandable sections, an amount list and a pay way scroll view, which share
 * one background scroll view. It then requests the user card and the amount list and restores the
 * saved pay way. The callbacks in this package write their results into the package-private
 * fields. Each selection is saved to SharedPrefs under fixed keys so the next window reopens with
 * it. Confirm saves again and starts RechargeNewActivity with the chosen item and pay way.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.RechargeAdapter;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.RechargeItem;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.lib.inbox.widget.InboxBackgroundScrollView;
import com.netease.vshow.android.lib.inbox.widget.InboxLayoutListView;
import com.netease.vshow.android.lib.inbox.widget.InboxLayoutScrollView;
import com.netease.vshow.android.utils.ChannelUtil;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.TrackingEvents;

import java.util.ArrayList;

/**
 * 房间充值对话框
 */
public class RechargePopWindow extends PopupWindow implements
		OnClickListener, OnItemClickListener {

	Context context;

	private View contentView;

	private RoomActivity roomActivity;

	/**
	 * 用户当前蜜蜂币和邮箱信息
	 */
	TextView mailText;
	/**
	 * Both texts stay empty until UserCardCallback fills them from the card reply.
	 */
	TextView balanceText;

	/**
	 * 当前支持的充值项列表
	 */
	ArrayList<RechargeItem> rechargeItems = new ArrayList<RechargeItem>(0);

	/**
	 * 当前选中的充值方案，默认第一个充值方案
	 */
	int selectedIndex;

	/**
	 * 充值金额展开收缩布局，当前选中的支付方式
	 */
	private RechargeWay payWay = RechargeWay.RECHARGE_WAY_ALIPAY;
	/**
	 * The string saved to SharedPrefs and sent to the recharge activity. It must be changed
	 * together with payWay, which only drives the display. The starting value "0072" is the code
	 * restorePayWay maps to RECHARGE_WAY_ALIPAY.
	 */
	private String payWayCode = "0072";

	/**
	 * 弹出窗口滚动控制
	 */
	private InboxBackgroundScrollView backgroundScroll;
	/**
	 * toggle gives this container a fixed height each time the window is shown.
	 */
	private View listContainer;

	/**
	 * 充值金额布局
	 */
	private RelativeLayout amountRow;
	private RelativeLayout amountHeader;
	TextView selectedAmountText;
	ImageView amountArrow;
	private InboxLayoutListView amountListView;
	/**
	 * Created in setupAmountAdapter. RechargeAmountCallback pushes the parsed items into it, and
	 * updateSelectedAmount moves its selection.
	 */
	RechargeAdapter amountAdapter;

	/**
	 * 结算方式布局
	 */
	private RelativeLayout payWayHeader;
	TextView payWayText;
	ImageView payWayArrow;
	private InboxLayoutScrollView payWayScrollView;

	/**
	 * 确认按钮
	 */
	private Button confirmButton;

	/**
	 * 构建底部弹出窗口
	 * 
	 * @param context
	 */
	public RechargePopWindow(Context context) {
		super(context);
		this.context = context;
		// The cast throws for any context that is not a RoomActivity. roomActivity supplies the
		// application context for SharedPrefs and the finishing check in toggle.
		this.roomActivity = (RoomActivity) this.context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater
				.inflate(R.layout.popwindow_live_recharge, null);

		this.setContentView(contentView);
		// Full width, with height following the content. The list area's height is fixed
		// separately in toggle.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		// Focusable so the window takes input. Outside touches, together with the background
		// drawable set below, let a tap outside the window dismiss it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// A fully transparent background, so only the layout's own background is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

		this.setAnimationStyle(R.style.AnimationPreview);

		// Views must be bound before loadData, because restorePayWay writes to payWayText at once
		// and the callbacks write to the other views later.
		bindViews();
		loadData();
	}

	/**
	 * 找出当前选中的充值项
	 * 
	 * @return 充值项索引
	 */
	int findSelectedIndex(ArrayList<RechargeItem> items) {
		// A cash id saved by an earlier pick or confirm wins. Otherwise the first item flagged
		// default is used, otherwise index 0. Example: saved id "12" with item ids 5, 12, 20 gives
		// 1. No match with a default item at index 2 gives 2. An empty list gives 0, which
		// updateSelectedAmount then skips because 0 < 0 is false.
		SharedPrefs sp = SharedPrefs.getInstance(roomActivity
				.getApplicationContext());
		String selectedCashId = sp
				.getString("live_recharge_selected_cashid_key", "-1");
		sp.getFloat("live_recharge_selected_monney_key", -1);
		sp.getLong("live_recharge_selected_bocoin_key", -1L);
		boolean hasCache = false;
		int cacheIndex = 0;
		for (int i = 0, size = items.size(); i < size; i++) {
			RechargeItem item = items.get(i);
			if (selectedCashId.equals(item.getCashId())) {
				hasCache = true;
				cacheIndex = i;
				break;
			}
		}
		// Reached only when no saved id matched. The first default item is returned.
		if (!hasCache) {
			for (int i = 0, size = items.size(); i < size; i++) {
				RechargeItem item = items.get(i);
				if (item.isDefault()) {
					return i;
				}
			}
		}
		// Either the index that matched the saved id, or 0 when neither a saved id nor a default
		// item was found.
		return cacheIndex;
	}

	/**
	 * Looks up every view the window and its callbacks use. The close, confirm and pay way clicks
	 * go to this.onClick, and amount row taps go to onItemClick.
	 */
	private void bindViews() {
		((ImageView) contentView.findViewById(R.id.recharge_close_btn))
				.setOnClickListener(this);

		// 充值金额展开收缩布局
		listContainer = contentView.findViewById(R.id.recharge_dialog_list);
		backgroundScroll = (InboxBackgroundScrollView) contentView
				.findViewById(R.id.recharge_dialog_scroll);
		amountRow = (RelativeLayout) contentView
				.findViewById(R.id.recharge_amount_handle);
		mailText = (TextView) contentView.findViewById(R.id.recharge_mail_text);
		balanceText = (TextView) contentView
				.findViewById(R.id.recharge_balance_text);
		amountHeader = (RelativeLayout) contentView
				.findViewById(R.id.recharge_amount_header);
		selectedAmountText = (TextView) contentView
				.findViewById(R.id.recharge_sel_amount_text);
		amountArrow = (ImageView) contentView
				.findViewById(R.id.recharge_amount_arrow);
		payWayHeader = (RelativeLayout) contentView
				.findViewById(R.id.recharge_payway_header);
		payWayText = (TextView) contentView.findViewById(R.id.recharge_sel_text);
		payWayArrow = (ImageView) contentView
				.findViewById(R.id.recharge_payway_arrow);
		amountListView = (InboxLayoutListView) contentView
				.findViewById(R.id.recharge_amount_list);
		amountListView.setOnItemClickListener(this);
		amountListView.setDivider(null);
		amountListView.setDividerHeight(0);
		payWayScrollView = (InboxLayoutScrollView) contentView
				.findViewById(R.id.recharge_payway_scroll);
		confirmButton = (Button) contentView
				.findViewById(R.id.recharge_confirm_btn);
		confirmButton.setOnClickListener(this);

		// The two section setups need amountHeader, payWayHeader and backgroundScroll, so they run
		// only after all the lookups above.
		setupAmountList();
		setupAmountAdapter();
		setupPayWayList();
		bindPayWayClicks();
	}

	/**
	 * 绘制充值金额下拉列表项
	 */
	private void setupAmountAdapter() {
		amountAdapter = new RechargeAdapter(this.context);
		amountListView.setAdapter(amountAdapter);
	}

	private void setupAmountList() {
		// Both sections are given the same backgroundScroll, so their scrolling is tied to one
		// background view.
		amountListView.setBackgroundScrollView(backgroundScroll);
		amountListView.setCloseDistance(50);
		amountListView.setOnDragStateChangeListener(new RechargeListEventListener(this));
		// Measuring with UNSPECIFIED specs gives the header its natural height before the window
		// has been laid out. The list takes that height as its header size.
		amountHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int amountHeaderHeight = amountHeader.getMeasuredHeight();
		amountListView.setHeaderView(amountHeader, amountHeaderHeight);
		// The open/close listener clears the text and swaps the arrow, and the close listener
		// redraws the amount text.
		amountListView.setOnOpenCloseListener(new RechargeListScrollListener(this));
		amountListView.setOnCloseListener(new RechargeListClickListener(this));
	}

	/**
	 * 绘制下拉或滑动列表选项项
	 */
	private void setupPayWayList() {
		// Same wiring as setupAmountList, for the pay way section.
		payWayScrollView.setBackgroundScrollView(backgroundScroll);
		payWayScrollView.setCloseDistance(50);
		payWayScrollView.setOnDragStateChangeListener(new RechargePayWayEventListener(this));
		payWayHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int payWayHeaderHeight = payWayHeader.getMeasuredHeight();
		// The header height is measured at natural size, the same way as the amount header.
		payWayScrollView.setHeaderView(payWayHeader, payWayHeaderHeight);
		payWayScrollView.setOnOpenCloseListener(new RechargePayWayScrollListener(this));
		payWayScrollView.setOnCloseListener(new RechargePayWayClickListener(this));
	}

	/**
	 * 绑定结算方式列表项点击事件
	 */
	private void bindPayWayClicks() {
		// Each pay way row goes to onClick, which chooses the way by view id.
		contentView.findViewById(R.id.recharge_alipay_check).setOnClickListener(
				this);
		contentView.findViewById(R.id.recharge_wechat_check)
				.setOnClickListener(this);
		contentView.findViewById(R.id.recharge_epay_check).setOnClickListener(
				this);
	}

	/**
	 * Both requests are asynchronous and finish later through their callbacks. restorePayWay runs
	 * at once, so the pay way is shown before any reply arrives.
	 */
	private void loadData() {
		loadUserCard();
		loadRechargeAmounts();
		restorePayWay();
	}

	private void loadUserCard() {
		RequestParams params = new RequestParams();
		// The user id and token values from LoginInfo go with the card request. UserCardCallback
		// turns the reply into mailText and balanceText.
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		ApiClient.postArray("https://www.service.example/spe-data/api/getUserCard.htm",
				params, new UserCardCallback(this));
	}

	private void loadRechargeAmounts() {
		Logger.logInfoWithTag(RechargePopWindow.class.getName(),
				"initRechargeAmountData");
		RequestParams params = new RequestParams();
		// platType 0, the channel from ChannelUtil and source "app" are sent as parameters.
		// RechargeAmountCallback fills rechargeItems from the reply.
		params.put("platType", 0);
		params.put("distChannel", ChannelUtil.resolveChannel(context));
		params.put("source", "app");
		ApiClient.postObject(
				"https://www.service.example/spe-data/api/recharge/cashList-customization.htm",
				params, new RechargeAmountCallback(this));
	}

	/**
	 * 根据用户选中的充值项更新显示
	 */
	void updateSelectedAmount() {
		// Does nothing while the list is empty or selectedIndex is out of range. This covers calls
		// made before the amount list has arrived.
		int size = rechargeItems.size();
		if (selectedIndex < size) {
			// The adapter's selection is moved here too, so the highlighted row matches the header
			// text.
			amountAdapter.setSelectedIndex(selectedIndex);
			RechargeItem item = rechargeItems.get(selectedIndex);
			String showAmountText = context.getResources().getString(
					R.string.changeOrderSuccessTxtBase);
			// The MONEY and BOCOIN placeholders in the string resource are replaced. Every ".0" is
			// removed from the money text, so a money of 30.0 shows as 30.
			showAmountText = showAmountText.replace("MONEY", ""
					+ String.valueOf(item.getMoney()).replace(".0", ""))
					.replace("BOCOIN", "" + item.getBoCoin());
			selectedAmountText.setText(showAmountText);
		}
	}

	/**
	 * 读取缓存的结算方式设置
	 */
	private void restorePayWay() {
		// "wangyibao" and "epay_sdk" both map to RECHARGE_WAY_EPAY. Any other unknown code leaves
		// payWay at its previous value.
		payWayCode = readSavedPayWay();
		if ("0072".equals(payWayCode)) {
			payWay = RechargeWay.RECHARGE_WAY_ALIPAY;
		} else if ("wechat".equals(payWayCode)) {
			payWay = RechargeWay.RECHARGE_WAY_WECHAT;
		} else if ("wangyibao".equals(payWayCode)
				|| "epay_sdk".equals(payWayCode)) {
			payWay = RechargeWay.RECHARGE_WAY_EPAY;
		}
		// Draws the header text and check marks for the restored way.
		updatePayWayView();
	}

	/**
	 * 读取保存的充值结算方式
	 * 
	 * @return 充值结算方式
	 */
	private String readSavedPayWay() {
		SharedPrefs sp = SharedPrefs.getInstance(roomActivity
				.getApplicationContext());
		// Falls back to "0072" when nothing was saved, which restorePayWay maps to
		// RECHARGE_WAY_ALIPAY.
		String cachedWay = sp.getString("live_recharge_selected_payway_key",
				"0072");
		return cachedWay;
	}

	/**
	 * 根据充值方式更新展示
	 */
	void updatePayWayView() {
		// Each case sets all three check views, so exactly the view for payWay is selected, and
		// the header text names that way.
		switch (payWay) {
		case RECHARGE_WAY_ALIPAY:
			payWayText.setText(R.string.rechargeWaySelectTxtAli);
			contentView.findViewById(R.id.recharge_alipay_check).setSelected(
					true);
			contentView.findViewById(R.id.recharge_wechat_check).setSelected(
					false);
			contentView.findViewById(R.id.recharge_epay_check).setSelected(
					false);
			break;
		case RECHARGE_WAY_WECHAT:
			payWayText.setText(R.string.rechargeWaySelectTxtWeChat);
			contentView.findViewById(R.id.recharge_alipay_check).setSelected(
					false);
			contentView.findViewById(R.id.recharge_wechat_check).setSelected(
					true);
			contentView.findViewById(R.id.recharge_epay_check).setSelected(
					false);
			break;
		case RECHARGE_WAY_EPAY:
			payWayText.setText(R.string.rechargeWaySelectTxtNetEase);
			contentView.findViewById(R.id.recharge_alipay_check).setSelected(
					false);
			contentView.findViewById(R.id.recharge_wechat_check).setSelected(
					false);
			contentView.findViewById(R.id.recharge_epay_check).setSelected(
					true);
			break;
		}
	}

	/**
	 * 重新获取用户卡内容
	 */
	public void refreshUserCard() {
		// Sends the card request again. The text views change only when the reply arrives.
		loadUserCard();
	}

	/**
	 * 底部弹出窗口显示或隐藏
	 */
	@SuppressLint("NewApi")
	public void toggle(View parent) {
		// Does nothing without an anchor view or once the room activity is finishing.
		if (parent == null || roomActivity.isFinishing()) {
			return;
		}
		if (!isShowing()) {
			// The background scroll is measured at natural size, and the list container gets the
			// height left over. Example: screen 1920, status bar 60, anchor 100 and background 400
			// give a list container of 1360.
			backgroundScroll.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int backgroundHeight = backgroundScroll.getMeasuredHeight();
			int screenHeight = SystemUtil.getScreenHeight(context)
					- SystemUtil.getStatusBarHeight(roomActivity)
					- parent.getHeight() - backgroundHeight;
			LayoutParams listParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, screenHeight);
			listContainer.setLayoutParams(listParams);
			// Shown directly below the anchor with no offset.
			showAsDropDown(parent, 0, 0);
		} else {
			// Calling toggle on a window that is already showing hides it.
			dismiss();
		}
	}

	/**
	 * 隐藏泡泡窗口
	 */
	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * 监听弹出窗体的单击事件
	 */
	@Override
	public void onClick(View view) {
		SharedPrefs sp = SharedPrefs.getInstance(roomActivity
				.getApplicationContext());
		// Confirm and the three pay way cases write to the prefs fetched above. Close only
		// dismisses the window.
		switch (view.getId()) {
		case R.id.recharge_close_btn:
			dismiss();
			break;
		case R.id.recharge_confirm_btn:
			Logger.logInfoWithTag("LiveRechargePopWindow", "点击确认充值按钮");
			TrackingEvents.trackPayConfirm();
			// Confirm does nothing when the list is empty or the index is out of range. The
			// selection and pay way are saved before the try, so they stay saved even if starting
			// the activity throws.
			if (rechargeItems != null && selectedIndex < rechargeItems.size()) {
				RechargeItem rechargeItem = rechargeItems.get(selectedIndex);
				sp.putString("live_recharge_selected_cashid_key",
						rechargeItem.getCashId());
				sp.putFloat("live_recharge_selected_monney_key",
						(float) rechargeItem.getMoney());
				sp.putLong("live_recharge_selected_bocoin_key",
						rechargeItem.getBoCoin());
				sp.putString("live_recharge_selected_payway_key",
						payWayCode);
				try {
					Intent rechargeIntent = new Intent(context,
							RechargeNewActivity.class);
					// The intent carries an extra with value 1, the chosen RechargeItem and the
					// pay way. The ALIPAY code "0072" is sent as "alipay", and other codes are
					// sent as stored.
					rechargeIntent.putExtra(
							"recharge_frow_way",
							1);
					rechargeIntent.putExtra("recharge_item_key",
							rechargeItem);
					rechargeIntent
							.putExtra(
									"recharge_pay_way_key",
									"0072".equals(payWayCode) ? "alipay"
											: payWayCode);
					// Any exception from building the intent or starting the activity is caught
					// here. The window is not dismissed in either case.
					context.startActivity(rechargeIntent);
				} catch (Exception e) {
				}
			}
			break;
		// Every pay way case follows the same order: close the pay way section, set payWay and
		// payWayCode together, redraw, then save the code so the next window restores it.
		case R.id.recharge_alipay_check:
			TrackingEvents.trackAlipaySelected();
			payWayScrollView.close();
			payWay = RechargeWay.RECHARGE_WAY_ALIPAY;
			payWayCode = "0072";
			updatePayWayView();
			sp.putString("live_recharge_selected_payway_key",
					payWayCode);
			break;
		case R.id.recharge_wechat_check:
			TrackingEvents.trackWechatSelected();
			payWayScrollView.close();
			payWay = RechargeWay.RECHARGE_WAY_WECHAT;
			payWayCode = "wechat";
			updatePayWayView();
			sp.putString("live_recharge_selected_payway_key",
					payWayCode);
			break;
		case R.id.recharge_epay_check:
			TrackingEvents.trackWangyibaoSelected();
			payWayScrollView.close();
			payWay = RechargeWay.RECHARGE_WAY_EPAY;
			payWayCode = "epay_sdk";
			updatePayWayView();
			sp.putString("live_recharge_selected_payway_key",
					payWayCode);
			break;
		}
	}

	/**
	 * 监听下拉或滑动列表选项项点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		// Taps at an index at or past the loaded items are ignored. A valid tap closes the list,
		// redraws the text and saves the cash id, money and BoCoin under the same keys confirm
		// uses. findSelectedIndex reads that cash id back later.
		if (index < rechargeItems.size()) {
			selectedIndex = index;
			amountListView.close();
			updateSelectedAmount();
			SharedPrefs sp = SharedPrefs.getInstance(roomActivity
					.getApplicationContext());
			RechargeItem rechargeItem = rechargeItems.get(selectedIndex);
			sp.putString("live_recharge_selected_cashid_key",
					rechargeItem.getCashId());
			sp.putFloat("live_recharge_selected_monney_key",
					(float) rechargeItem.getMoney());
			sp.putLong("live_recharge_selected_bocoin_key",
					rechargeItem.getBoCoin());
			TrackingEvents.trackPayAmountSelected(rechargeItem.getMoney());
		}
	}

}
