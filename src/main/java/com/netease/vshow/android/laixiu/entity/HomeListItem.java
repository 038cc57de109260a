/*
 * Wraps one row of the home list as a type code plus an untyped payload. Callers can also set an
 * optional tag, an int flag and a first-of-type marker.
 */
package com.netease.vshow.android.laixiu.entity;

public class HomeListItem {

	public static final int TYPE_BANNER = 0;// 横幅图片
	public static final int TYPE_TITLE = 1;// 一级分割标题
	public static final int TYPE_ROW_LIVE = 2;// 直播
	public static final int TYPE_ROW_FOLLOW = 3;// 关注
	public static final int TYPE_ROW_NEWS = 4;// 资讯
	public static final int TYPE_TALENT = 5;// 才艺主播
	public static final int TYPE_EMPTY_LIVE_FOLLOWS = 6;// 没有关注任何主播时显示的空视图
	/**
	 * Equals the number of row types, since the codes run from 0 through 6.
	 */
	public static final int TYPE_COUNT = 7;

	private int mType;
	/**
	 * Held as Object, so whoever reads it must cast it to the class that goes with mType.
	 */
	private Object mData;
	private Object mTag;
	private int mFlag;
	/**
	 * Defaults to false; it turns true only when setIsFirstOfType is called.
	 */
	private boolean mIsFirstOfType;

	public HomeListItem(int type, Object data) {
		mType = type;
		mData = data;
	}

	public Object getData() {
		return mData;
	}

	public int getFlag() {
		return mFlag;
	}

	public Object getTag() {
		return mTag;
	}

	public int getType() {
		return mType;
	}

	public boolean isFirstOfType() {
		return mIsFirstOfType;
	}

	public void setData(Object data) {
		mData = data;
	}

	public void setFlag(int flag) {
		mFlag = flag;
	}

	public void setIsFirstOfType(boolean first) {
		mIsFirstOfType = first;
	}

	public void setTag(Object tag) {
		mTag = tag;
	}

	public void setType(int type) {
		mType = type;
	}

}
