/*
 * Base for the home list section builders. A subclass stores raw lists through setData, and on
 * clear it empties the shared items list and refills it with typed HomeListItem rows using the
 * helpers here. Rows come from slicing an anchor list into pages of columnCount cells, read from
 * the home_grid integer resource. The static parseAnchors turns a JSON array into HomeAnchorItem
 * objects tagged with a type the caller supplies.
 */
package com.netease.vshow.android.laixiu.home;

import android.content.Context;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.laixiu.entity.HomeListItem;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeSectionBuilder {
	protected int columnCount;
	/**
	 * Rows in display order; getItems hands out this same list, so a holder of it sees later
	 * clears and appends.
	 */
	protected List<HomeListItem> items;
	
	public HomeSectionBuilder(Context context) {
		columnCount = context.getResources().getInteger(R.integer.home_grid);
		items = new ArrayList<HomeListItem>();
	}
	
	public abstract void setData(int type, List<?> data);
	
	/**
	 * Removes at most the first entry whose user id matches the logged-in user, in place.
	 */
	protected void removeSelf(List<HomeAnchorItem> anchors) {
		if (LoginInfo.isLogin() && anchors != null
				&& !anchors.isEmpty()) {
			int selfIndex = -1;
			String userId = LoginInfo.getUserId();
			for (int i = 0; i < anchors.size(); i++) {
				if (userId.equals(anchors.get(i).getUserId())) {
					selfIndex = i;
					break;
				}
			}
			if (selfIndex >= 0) {
				anchors.remove(selfIndex);
			}
		}
	}
	
	/**
	 * Header items have type 1 and carry the string resource id.
	 */
	protected void addHeader(int headRes) {
		HomeListItem item = new HomeListItem(1, headRes);
		items.add(item);
	}

	/**
	 * Ceiling division: 7 items with pagesize 3 give (7+2)/3 = 3 pages, and a null list gives 0;
	 * pagesize must be positive.
	 */
	public static int pageCount(List<?> data, int pagesize) {
		return data == null ? 0 : (data.size() + pagesize - 1) / pagesize;
	}
	
	/**
	 * Cells beyond the end of the list stay null, so the last row may be partly empty; e.g. page 1
	 * of 5 anchors with 3 columns holds indexes 3 and 4 and one null.
	 */
	protected void addRow(List<HomeAnchorItem> data, int page, boolean isFirst) {
		HomeAnchorItem[] cells = new HomeAnchorItem[columnCount];
		for (int i = 0; i < columnCount; i++) {
			int index = page * columnCount + i;
			if (index < data.size()) {
				cells[i] = data.get(index);
			}
		}
		HomeListItem item = new HomeListItem(2, (Object[]) cells);
		// only the first page of a section that is not appended gets the marker
		if (!isFirst && page == 0) {
			item.setIsFirstOfType(true);
		}
		items.add(item);
	}
	
	/**
	 * userId, avatar and nick are required, and a missing one throws a JSONException. That
	 * exception is logged and ends parsing, so the result keeps the anchors read before it. Other
	 * fields fall back to defaults, with sex at 1 and verified at -1.
	 */
	public static List<HomeAnchorItem> parseAnchors(JSONArray array, int type) {
		List<HomeAnchorItem> anchors = new ArrayList<HomeAnchorItem>();
		try {
			for (int i = 0; i < array.length(); i++) {
				HomeAnchorItem anchor = new HomeAnchorItem();
				JSONObject obj = (JSONObject) array.get(i);
				anchor.setUserId(obj.getString("userId"));
				anchor.setAvatar(obj.getString("avatar"));
				anchor.setNick(StringUtils.unescapeHtml(obj.getString("nick")));
				anchor.setRoomId(EntityParser.optInt(obj, "roomId", 0));
				anchor.setLiveCoverUrl(EntityParser.optString(obj, "liveCoverUrl"));
				anchor.setOnlineUserCount(EntityParser.optInt(obj, "onlineUserCount", 0));
				anchor.setSourceType(EntityParser.optInt(obj, "sourceType", 0));
				anchor.setFollowedCount(EntityParser.optInt(obj, "followedCount", 0));
				anchor.setFollowed(EntityParser.optBoolean(obj, "followed", false));
				anchor.setLocation(EntityParser.optString(obj, "location"));
				anchor.setLevel(EntityParser.optInt(obj, "level", 0));
				anchor.setWealthLevel(EntityParser.optInt(obj, "wealthLevel", 0));
				anchor.setSex(EntityParser.optInt(obj, "sex", 1));
				anchor.setIntro(StringUtils.unescapeHtml(EntityParser.optString(obj, "intro")));
				anchor.setLive(EntityParser.optInt(obj, "live", 0));
				anchor.setRoomName(EntityParser.optString(obj, "roomName"));
				anchor.setVerified(EntityParser.optInt(obj, "verified", -1));
				anchor.setType(type);
				anchors.add(anchor);
			}
		} catch (JSONException e) {
			Logger.logThrowable(e);
		}
		return anchors;
	}
	
	public List<HomeListItem> getItems() {
		return items;
	}
	
	/**
	 * Also true right after clear when a subclass added nothing.
	 */
	public boolean isEmpty() {
		return items == null || items.isEmpty();
	}
	
	public void clear() {
		items.clear();
	}
	
	public int getPageSize() {
		return 7;
	}
}
