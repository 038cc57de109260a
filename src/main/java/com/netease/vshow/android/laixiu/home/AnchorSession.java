/*
 * Lazily created process-wide holder for the logged-in anchor's session: a LoginAnchor plus plain
 * state, mode, count and login-flag values that callers set and read back. parseLoginAnchor builds
 * an anchor from JSON through fillAnchor, and storing it is a separate setLoginAnchor call. reset
 * drops the instance, so the next getInstance starts again from the initial field values.
 */
package com.netease.vshow.android.laixiu.home;

import com.netease.vshow.android.laixiu.entity.LoginAnchor;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorSession {
	/**
	 * Starts at -1; mode starts at Integer.MIN_VALUE, so isModeOne stays false until setMode(1).
	 */
	private int state = -1;
	private LoginAnchor loginAnchor;
	private static AnchorSession instance = null;
	private boolean loginFlag;
	private int mode = Integer.MIN_VALUE;
	private int count = 0;
	
	private AnchorSession() {
	}

	public static AnchorSession getInstance() {
		if (instance == null) {
			instance = new AnchorSession();
		}
		return instance;
	}
	
	/**
	 * A null json leaves the anchor with its constructor defaults instead of failing; missing keys
	 * fall back to the defaults passed here, e.g. roomId 0.
	 */
	private void fillAnchor(LoginAnchor anchor, JSONObject json) throws JSONException {
		if (json == null) {
			return;
		}
		anchor.setUserId(EntityParser.optString(json, "userId"));
		anchor.setUserNum(EntityParser.optLong(json, "userNum", 0L));
		anchor.setRoomId(EntityParser.optInt(json, "roomId", 0));
		anchor.setPlayurl(EntityParser.optString(json, "playurl"));
		anchor.setBindEpayAccount(EntityParser.optBoolean(json, "bindEpayAccount", false));
	}
	
	public static void reset() {
		instance = null;
	}
	
	/**
	 * Null json still yields a non-null anchor; only a JSONException from fillAnchor yields null,
	 * after logging.
	 */
	public LoginAnchor parseLoginAnchor(JSONObject json) {
		LoginAnchor anchor = new LoginAnchor();
		try {
			fillAnchor(anchor, json);
		} catch (JSONException e) {
			Logger.logErrorMessage("", e);
			anchor = null;
		}
		return anchor;
	}
	
	public void setState(int state) {
		this.state = state;
	}

	public void setLoginAnchor(LoginAnchor loginAnchor) {
		this.loginAnchor = loginAnchor;
	}

	public void setLoginFlag(boolean loginFlag) {
		this.loginFlag = loginFlag;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public LoginAnchor getLoginAnchor(){
		return loginAnchor;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * False both when no anchor is stored and when the stored one reports no user id.
	 */
	public boolean hasUserId() {
		return loginAnchor != null && loginAnchor.hasUserId();
	}
	
	public int getState() {
		return state;
	}

	public int getMode() {
		return mode;
	}

	public boolean isLoginFlag() {
		return loginFlag;
	}

	public int getCount() {
		return count;
	}
	
	public boolean isModeOne() {
		return mode == 1;
	}
}
