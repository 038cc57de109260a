/*
 * Shows the live room's popups anchored below a view. Each public show method builds a popup and
 * passes it to showPopupWindowWithListener. That method registers popups that are MessageListeners
 * for chat messages, wraps the caller's dismiss listener in a ChainedDismissListener, swaps out
 * the current popup, and records the new one on the activity. The menu and number popups also
 * attach themselves to a manager that feeds them updates, and their dismiss listeners detach them
 * again.
 */
package com.netease.vshow.android.mobilelive.gift;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.view.AnchorInfoPopup;
import com.netease.vshow.android.mobilelive.view.AudiencePopup;
import com.netease.vshow.android.mobilelive.view.ContributePopup;
import com.netease.vshow.android.mobilelive.view.GiftPopupWindow;
import com.netease.vshow.android.mobilelive.view.ReportPopupWindow;
import com.netease.vshow.android.mobilelive.view.SharePopupWindow;

public class PopupHelper {

	public static final AnchorInfoPopup showMenuPopup(MLLiveActivity activity, View relative) {
		// Fills the popup with the guards, total count and online count before showing it, then
		// makes it the contribution manager's listener; ClearPopupListener removes it on dismiss.
		AnchorInfoPopup guards = new AnchorInfoPopup(activity);
		guards.showGuards2(activity.getContributionManager().getGuards(),
				activity.getContributionManager().getTotalCount(),activity.getContributionManager().getOnlineCount());
		showPopupWindowWithListener(guards, activity, relative,
                new ClearPopupListener(activity));
		activity.getContributionManager().setListener(guards);
		return guards;
	}

	public static final GiftPopupWindow showNumberPopup(MLLiveActivity activity, View relative, int giftType) {
		GiftPopupWindow view = new GiftPopupWindow(activity, giftType);
        OnDismissListener listener =new HidePopupListener(view, activity);
		// Layout listening starts before the popup is shown, and HidePopupListener unregisters it
		// on dismissal.
		view.registerLayoutListener();
		showPopupWindowWithListener(view, activity, relative, listener);
		activity.getGoldManager().setListener(view);
		return view;
	}

	public static void showPopupWindow(PopupWindow window, MLLiveActivity activity, View relative) {
		showPopupWindowWithListener(window, activity, relative, null);
	}

	public static void showPopupWindowWithListener(PopupWindow window, MLLiveActivity activity, View relative,
			OnDismissListener dismissListener) {
		// A popup that is already showing is left alone: no second chat registration, no new
		// dismiss listener and no toolbar change.
		if (!window.isShowing()) {
			MessageListener listener = null;
			if (window instanceof MessageListener) {
				listener = (MessageListener) window;
			}
			if (listener != null) {
				activity.addChatMessage(listener);
			}
			// This replaces any dismiss listener set earlier on the window, so callers must pass
			// extra cleanup as dismissListener instead.
			window.setOnDismissListener(new ChainedDismissListener(dismissListener, listener, activity));

			// The previous popup is dismissed first, so its ChainedDismissListener restores the
			// toolbars before they are hidden for the new one, which is then stored as current.
			activity.dismissPopup();
			activity.hideToolbars();
			window.showAsDropDown(relative, 0, 0);
			activity.setPopupWindow(window);
		}
	}

	public static final SharePopupWindow showBanner(MLLiveActivity activity, View relative) {
		SharePopupWindow sharePopupWindow = new SharePopupWindow(activity);
		showPopupWindow(sharePopupWindow, activity, relative);
		return sharePopupWindow;
	}

	public static final ReportPopupWindow showProfile(MLLiveActivity activity, View relative) {
		ReportPopupWindow window = new ReportPopupWindow(activity);
		showPopupWindow(window, activity, relative);
		return window;
	}

	public static AudiencePopup showDialog(MLLiveActivity activity, View relative) {
		AudiencePopup dialog = new AudiencePopup(activity);
		showPopupWindow(dialog, activity, relative);
		return dialog;
	}

	/** 打赏框 */
	public static ContributePopup showSheet(MLLiveActivity activity, View relative) {
		ContributePopup sheet = new ContributePopup(activity);
		showPopupWindow(sheet, activity, relative);
		return sheet;
	}
}
