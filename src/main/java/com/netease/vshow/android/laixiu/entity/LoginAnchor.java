/*
 * Holds the signed-in anchor's session: access token and its timestamp, play URL, room id, user id
 * and number, cover URL and a payment-binding flag. The String constants give key names for these
 * fields. clone hands out an independent copy, and hasUserId reports whether a non-empty user id
 * is present.
 */
package com.netease.vshow.android.laixiu.entity;

import android.text.TextUtils;

import com.netease.vshow.android.laixiu.util.Logger;

import java.io.Serializable;

public class LoginAnchor implements Serializable, Cloneable {
	
	private static final long serialVersionUID = -7551147461102533090L;

	public static final String ACCESS_TOKEN = "accessToken";
	public static final String ACCESS_TOKEN_TIMESTAMP = "accessTokenTimeStamp";
	public static final String BIND_EPAY_ACCOUNT = "bindEpayAccount";
	public static final String LIVE_COVER_URL = "liveCoverUrl";
	public static final String PLAY_URL = "playurl";
	public static final String ROOM_ID = "roomId";
	public static final String USER_ID = "userId";
	public static final String USER_NUM = "userNum";

	private long userNum;
	private String accessToken;
	private String accessTokenTimestamp;
	private boolean bindEpayAccount;
	private String liveCoverUrl;
	private String playurl;
	private int roomId;
	private String userId;
	
	@Override
	public Object clone() {
		LoginAnchor r = null;
		try {
			// Object.clone makes a shallow field copy. Every field is a primitive or an immutable
			// String, so calling setters on the copy leaves the original unchanged. Because the
			// class implements Cloneable, this catch does not run in practice; if it did, the
			// error would be logged and null returned.
			r = (LoginAnchor) super.clone();
		} catch (CloneNotSupportedException e) {
			Logger.logThrowable(e);
		}
		return r;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getAccessTokenTimestamp() {
		return accessTokenTimestamp;
	}

	public String getLiveCoverUrl() {
		return liveCoverUrl;
	}

	public String getPlayurl() {
		return playurl;
	}

	public int getRoomId() {
		return roomId;
	}
	
	public String getUserId() {
		return userId;
	}
	public long getUserNum() {
		return userNum;
	}

	public boolean hasUserId() {
		// TextUtils.isEmpty is true for both null and "", so either one gives false here. A string
		// of spaces still counts as present.
		return !TextUtils.isEmpty(userId);
	}

	public boolean isBindEpayAccount() {
		return bindEpayAccount;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAccessTokenTimestamp(String accessTokenTimestamp) {
		this.accessTokenTimestamp = accessTokenTimestamp;
	}

	public void setBindEpayAccount(boolean bindEpayAccount) {
		this.bindEpayAccount = bindEpayAccount;
	}

	public void setLiveCoverUrl(String liveCoverUrl) {
		this.liveCoverUrl = liveCoverUrl;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}
	
	
}
