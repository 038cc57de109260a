/*
 * Sends navigation analytics through DATracker. The route and tip handlers forward an event
 * carried in the extra, adding a fixed label of their own. The page, tab and confirm-tip openers
 * build their event id by appending the index or type to a fixed prefix.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import com.netease.mobidroid.DATracker;

/**
 * Analytics events of the moves between home sections, moments pages and follow pages. A list row
 * carries its event as an Object[] {category, eventId}; other extras send nothing.
 */
public class NavigationRouter {

	public static void handleRouteEvent(Context context, Object extra) {
		trackArgs(extra, "进入");
	}

	public static void handleTipsEvent(Context context, Object extra) {
		trackArgs(extra, "提示点击");
	}

	public static void openDynamicPage(Context context, int index) {
		// Index 2 sends the event id dynamic_page_2, and its label ends in the same 2.
		DATracker.getInstance().trackEvent("dynamic_page_" + index, "动态", "动态页-" + index);
	}

	public static void openDynamicTab(Context context, int index) {
		DATracker.getInstance().trackEvent("dynamic_tab_" + index, "动态", "动态标签-" + index);
	}

	public static void openFollowedPage(Context context, int index) {
		DATracker.getInstance().trackEvent("follow_page_" + index, "关注", "关注页-" + index);
	}

	public static void openConfirmTip(Context context, int type) {
		DATracker.getInstance().trackEvent("dynamic_reward_confirm_" + type, "动态", "打赏确认");
	}

	/**
	 * Any extra that is not an Object[] (null, a String, a Bundle) sends nothing.
	 */
	private static void trackArgs(Object extra, String label) {
		if (extra instanceof Object[]) {
			Object[] args = (Object[]) extra;
			// Arrays shorter than two, or with a null in either slot, are dropped rather than
			// sending a partial event.
			if (args.length >= 2 && args[0] != null && args[1] != null) {
				// The array holds {category, eventId} but trackEvent takes the event id first, so
				// the two slots are passed in reverse order.
				DATracker.getInstance().trackEvent(args[1].toString(), args[0].toString(), label);
			}
		}
	}
}
