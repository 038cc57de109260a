/*
 * Tracks the free-gift count, the gift catalogue and the coin balance for a live room by handling
 * server replies routed through onMessage, and pushes every change to a single GiftListener.
 * Request methods send fixed JSON frames through the activity, and the replies update freeCount,
 * the gift list or the current user's currency. A java.util.Timer runs a GiftTimerTask every
 * second; each tick bumps idleMinutes and, once it passes 60, asks for a reward gift. After each
 * free-gift reply, updateFreeGiftState decides whether that timer runs, using the 20-gift cap and
 * whether the live has started. Ticks run on the Timer's background thread and touch idleMinutes
 * and the listener from there.
 */
package com.netease.vshow.android.mobilelive.gift;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.GiftAction;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.json.UserPrefsManager;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.VShowJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FreeGiftManager implements MessageListener {
	/**
	 * Preference key written once the user has given a free gift. When freeCount is exactly 3, an
	 * info reply restarts the timer only if this key is true.
	 */
	private static final String ACTION_AUTO_GET_FREE = "ml_auto_get_free";

	/**
	 * Cap on freeCount. At or above it, reward and info replies stop the timer instead of starting
	 * it.
	 */
	private static final int MAX_FREE_GIFT_COUNT = 20;

	private MLLiveActivity activity;
	/**
	 * Tick count since the last reward request. startTimer does not reset it, so it carries over
	 * across a stop and a later start.
	 */
	private int idleMinutes;
	private int freeCount;
	private boolean timerRunning;
	private TimerTask timerTask;
	private Timer timer;
	private GiftListener viewUpdateListener;
	/**
	 * Only the keys "normal" and "advanced" exist, so onGiftListAll drops gifts whose group is any
	 * other value.
	 */
	private Map<String, List<Gift>> giftGroups;
	/**
	 * Full catalogue from the last giftListAll reply. It is searched by id when a send succeeds.
	 */
	private List<Gift> gifts = new ArrayList<Gift>();
	/**
	 * Time of the last failure reply, updated on every failure. With failures at 0, 1500 and 3000
	 * ms, only the first shows a toast, because each later one is within 2000 ms of the previous
	 * one.
	 */
	private long lastToastTime = 0;
	/**
	 * Set only in onGiftListAll, so sendGift sends null ids before the first gift list arrives.
	 */
	private String fromUserId, toUserId;
	/**
	 * Limits the write of ACTION_AUTO_GET_FREE to once per manager instance.
	 */
	private boolean autoGetDone;

	public FreeGiftManager(MLLiveActivity activity) {
		this.activity = activity;
		this.giftGroups = new HashMap<String, List<Gift>>();
		giftGroups.put("normal", new ArrayList<Gift>());
		giftGroups.put("advanced", new ArrayList<Gift>());
		// Created once and reused for every start; stopTimer cancels only the task.
		this.timer = new Timer();
	}

	/**
	 * A 200 reply sets freeCount from "amount" and evaluates the timer in request mode. Any other
	 * status stops the timer.
	 */
	private void onFreeGiftInfo(String action, int num, int acode, JSONObject data, JSONObject far) throws JSONException {
		if (num == 200) {
			freeCount = data.getInt("amount");
			updateFreeGiftState(true, false);
			notifyFreeCount();
		} else {
			stopTimer();
		}
	}
	/**
	 * Uses the default locale, at most two fraction digits and no grouping. In a dot-decimal
	 * locale, 1234.567 becomes "1234.57".
	 */
	public static String formatCurrency(double currency) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		nf.setGroupingUsed(false);
		return nf.format(currency);
	}

	/**
	 * Like the info reply, but evaluated as a reward result, so the exact-3 preference check does
	 * not apply.
	 */
	private void onRewardFreeGift(String action, int num, int acode, JSONObject data, JSONObject far) throws JSONException {
		if (num == 200) {
			freeCount = data.getInt("amount");
			updateFreeGiftState(false, false);
			notifyFreeCount();
		} else {
			stopTimer();
		}
	}

	private void onGiveFreeGift(String action, int num, int acode, JSONObject data, JSONObject far) {
		if (num == 200) {
			// Decrements locally instead of reading a server amount, and never drops below 0.
			if (freeCount > 0) {
				freeCount--;
			}
			Toast.makeText(activity, R.string.ml_free_gift_done, Toast.LENGTH_SHORT).show();
			// given=true records that a free gift was given once, and restarts the timer while
			// below the cap.
			updateFreeGiftState(false, true);
			notifyFreeCount();
		} else {
			if (System.currentTimeMillis() - lastToastTime > 2000) {
				Toast.makeText(activity, R.string.ml_free_gift_fail, Toast.LENGTH_SHORT).show();
			}
			lastToastTime = System.currentTimeMillis();
		}

	}

	private void onCurrencyUpdate(String action, int num, int acode, JSONObject data, JSONObject far) throws JSONException {
		// The pushed balance replaces the local one and is stored on the current user before the
		// listener shows it.
		double cCurrency = data.getDouble("cCurrency");
		activity.getCurrentUser().setcCurrency(cCurrency);
		notifyCurrency(cCurrency);
	}

	@Deprecated
	public void notifyCurrencyDeprecated(double cCurrency) {
	}

	private void onSendGift(String action, int num, int acode, JSONObject data, JSONObject far) throws JSONException {
		// Only these two confirmation actions count as success. A 200 carrying another action
		// takes the error branch, and getString throws JSONException if "action" is absent.
		if (num == 200 && (data.getString("action").equals("sendAnchorGiftMsg") || data.getString("action").equals("sendUserGiftMsg"))) {
			DATracker.getInstance().trackEvent("live_gift_sendSucess",
					"\u76f4\u64ad\u95f4\u793c\u7269", "\u76f4\u64ad\u95f4\u9001\u793c\u6210\u529f");
			int giftNum = data.getInt("num");
			Gift gift = findGiftById(data.getInt("giftId"));
			if (gift != null) {
				// Deducts price × num locally: a gift priced 10 sent 3 times lowers a balance of
				// 100 to 70. An unknown giftId skips both the deduction and the toast.
				activity.getCurrentUser().setcCurrency(activity.getCurrentUser().getcCurrency() - gift.getPrice() * giftNum);
				notifyCurrency(activity.getCurrentUser().getcCurrency());
				String displayStr = giftNum + resources().getString(R.string.gift_num_unit) + gift.getName() + resources().getString(R.string.ml_send_gift);
				Toast.makeText(activity, displayStr, Toast.LENGTH_SHORT).show();
			}
		} else {
			if (System.currentTimeMillis() - lastToastTime > 2000) {
				// A non-empty server error text is shown as is; an empty one falls back to the
				// generic send-failure string.
				if(data.getString("error") != null && !data.getString("error").equals("")){
					Toast.makeText(activity, data.getString("error"), Toast.LENGTH_SHORT).show();
				}else{
					String errorMsg = activity.getResources().getString(R.string.send_fail);
					Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
				}
			}
			lastToastTime = System.currentTimeMillis();
		}
	}

	private void onGiftListAll(String action, int num, int acode, JSONObject data, JSONObject far) throws JSONException {

		// Replaces the catalogue and hands it to the activity before regrouping.
		gifts = VShowJsonParser.parseGiftList(data.getJSONArray("giftList"));
		activity.setGiftList(gifts);
		giftGroups.get("normal").clear();
		giftGroups.get("advanced").clear();
		for (Gift gift : gifts) {
			// Only gifts of type 15 with status 1 are grouped. The others stay in the catalogue
			// but not in any group.
			if (gift.getType() == 15 && gift.getStatus() == 1) {
				String group = gift.getGiftGroup();
				if (group != null && giftGroups.get(group) != null) {
					giftGroups.get(group).add(gift);
				}
			}
		}
		// 礼物数量变化时，改变提示菜单栏增加礼物图标的tip
		int preCount = getGiftCount();
		// Example: a stored count of 8 and a grouped count of 10, with no listener attached, saves
		// 10, clears the tip flag and shows the bottom bar. With a listener attached, nothing is
		// saved.
		int curCount = giftGroups.get("normal").size() + giftGroups.get("advanced").size();
		if (preCount != curCount && viewUpdateListener == null) {
			saveGiftCount(curCount);
			setGiftTipShown(false);
			activity.setBottomBarVisible(true);
		}
		notifyGiftGroups();
		User user = activity.getCurrentUser();
		if (user != null)
			fromUserId = user.getUserId();
		// The receiver is the anchor when present, otherwise the activity's user info.
		if (activity.getAnchor() != null)
			toUserId = activity.getAnchor().getUserId();
		else
			toUserId = activity.getUserInfo().getUserId();
		notifyFreeCount();
	}

	private void notifyGiftGroups() {
		if (viewUpdateListener != null)
			viewUpdateListener.updateGiftGroups(giftGroups);
	}

	/**
	 * Starting from 0, the 61st tick requests a reward and resets the count, so the listener is
	 * shown 0 on that tick.
	 */
	final void onTimerTick() {
		idleMinutes++;
		if (idleMinutes > 60) {
			requestRewardFreeGift();
			idleMinutes = 0;
		}
		if (viewUpdateListener != null) {
			viewUpdateListener.setTimerCount(idleMinutes);
		}
	}

	private Resources resources() {
		return activity.getResources();
	}

	/**
	 * Unlike findGiftById, this tolerates a null list and takes a long id.
	 */
	public Gift findGift(long giftId) {
		if (gifts != null) {
			Gift gift=null;
			for (int i = 0; i < gifts.size(); i++) {
				gift = gifts.get(i);
				if (gift.getGiftId() == giftId)
					return gift;
			}
		}
		return null;
	}

	public void notifyFreeCount() {
		if (viewUpdateListener != null)
			viewUpdateListener.updateFreeCount(freeCount);
	}

	public void notifyCurrency(double currency) {
		if (viewUpdateListener != null) {
			// Formats and forwards only when a listener exists; otherwise the value is dropped.
			String strCurrency = formatCurrency(currency);
			viewUpdateListener.showMessage(strCurrency);
		}
	}

	public void saveGiftCount(int count) {
		// onGiftListAll compares against this stored count to detect catalogue changes.
		SharedPrefs.getInstance(activity.getApplicationContext()).putInt("ml_gift_count", count);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void sendGift(Gift gift, long num) {
		GiftAction gifAction = new GiftAction();
		gifAction.setFrom(fromUserId);
		gifAction.setGiftId(gift.getGiftId());
		gifAction.setNum(num);
		gifAction.setTo(toUserId);
		// Uses the ids captured in onGiftListAll.
		activity.sendRequest(gifAction.toString());
	}

	public void setListener(GiftListener listener) {
		this.viewUpdateListener = listener;
	}

	@Override
	public void onMessage(String action, int num, int acode, JSONObject data, JSONObject far) throws JSONException {
		// Dispatches by action name and ignores unknown actions. giftListAll is processed only
		// with status 200; the other handlers check the status themselves.
		if (action.equals("mobileFreeGiftInfo")) {
			onFreeGiftInfo(action, num, acode, data, far);
		} else if (action.equals("rewardMobileFreeGift")) {
			onRewardFreeGift(action, num, acode, data, far);
		} else if (action.equals("giveMobileFreeGift")) {
			onGiveFreeGift(action, num, acode, data, far);
		} else if (action.equals("cCurrencyUpdate")) {
			onCurrencyUpdate(action, num, acode, data, far);
		} else if (action.equals("sendGift")) {
			onSendGift(action, num, acode, data, far);
		} else if (action.equals("giftListAll")) {
			if (num == 200) {
				onGiftListAll(action, num, acode, data, far);
			}
		}
	}

	/**
	 * Does nothing when logged out or already running, so repeated calls never stack tasks. With
	 * fireNow the first tick is immediate, otherwise it comes after 60 s; ticks then repeat every
	 * second.
	 */
	public void startTimer(boolean fireNow) {
		if (!LoginInfo.isLogin()) {
			return;
		}
		if (!timerRunning) {
			timerRunning = true;
			timerTask = new GiftTimerTask(this);
			timer.schedule(timerTask, fireNow ? 0 : 60 * 1000, 1000);
			if (viewUpdateListener != null)
				viewUpdateListener.setTimerCount(0);
		}
	}

	public void updateFreeGiftState(boolean asReq, boolean given) {
		// Request mode, used by info replies: stop if the live has not started or the cap is
		// reached.
		if (asReq) {
			if (!activity.isLiveStarted() || freeCount >= MAX_FREE_GIFT_COUNT) {
				stopTimer();
			} else {
				// With exactly 3, the timer starts only after the user has given a free gift at
				// least once.
				if (freeCount == 3) {
					if (UserPrefsManager.getInstance().getBoolean(ACTION_AUTO_GET_FREE, false)) {
						startTimer(true);
					}
				} else {
					startTimer(true);
				}
			}
		} else {
			// After a successful give at or above the cap, the timer is left as it was.
			if (given) {
				if (!autoGetDone) {
					UserPrefsManager.getInstance().putBoolean(ACTION_AUTO_GET_FREE, true);
					autoGetDone = true;
				}
				if (freeCount < MAX_FREE_GIFT_COUNT) {
					startTimer(true);
				}
			} else {
				// Reward mode: stop at the cap, otherwise start.
				if (freeCount >= MAX_FREE_GIFT_COUNT) {
					stopTimer();
				} else {
					startTimer(true);
				}
			}
		}
	}

	public Gift findGiftById(int giftId) {
		// Linear scan that returns null when no gift matches.
		for (int i = 0; i < gifts.size(); i++) {
			Gift gift = gifts.get(i);
			if (gift.getGiftId() == giftId)
				return gift;
		}
		return null;
	}

	public Map<String, List<Gift>> getGiftGroups() {
		// Returns the live map, not a copy, so callers see later regrouping.
		return giftGroups;
	}

	public void setGiftTipShown(boolean tipShown) {
		UserPrefsManager.getInstance().putBoolean("ml_gift_msg_tip_shown", tipShown);
	}

	public int getFreeCount() {
		return freeCount;
	}

	public void requestGiveFreeGift() {
		// Each request frame uses the same action name that onMessage dispatches on.
		String frameItem = "{\"action\":\"giveMobileFreeGift\",\"num\":1}";
		activity.sendRequest(frameItem);
	}

	public void requestFreeGiftInfo() {
		String frameItem = "{\"action\":\"mobileFreeGiftInfo\"}";
		activity.sendRequest(frameItem);
	}

	public void requestRewardFreeGift() {
		String frameItem = "{\"action\":\"rewardMobileFreeGift\"}";
		activity.sendRequest(frameItem);
	}

	public void requestGiftListAll() {
		String frameItem = "{\"action\":\"giftListAll\"}";
		activity.sendRequest(frameItem);
	}

	public void stopTimer() {
		// Cancels only the task and leaves the Timer usable for the next startTimer. The listener
		// receives -1 even when nothing was running.
		if (timerRunning) {
			timerRunning = false;
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
		}
		if (viewUpdateListener != null)
			viewUpdateListener.setTimerCount(-1);
	}

	public void setFreeGiftGuideShown() {
		SharedPrefs.getInstance(activity.getApplicationContext()).putBoolean("ml_free_gift_guide_shown", true);
	}

	public boolean isFreeGiftGuideShown() {
		return SharedPrefs.getInstance(activity.getApplicationContext()).getBoolean("ml_free_gift_guide_shown", false);
	}

	public int getGiftCount() {
		// Returns 0 when no count has been stored yet.
		return SharedPrefs.getInstance(activity.getApplicationContext()).getInt("ml_gift_count", 0);
	}

	public boolean isGiftTipShown() {
		return UserPrefsManager.getInstance().getBoolean("ml_gift_msg_tip_shown", false);
	}
}
