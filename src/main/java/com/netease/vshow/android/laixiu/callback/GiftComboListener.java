package com.netease.vshow.android.laixiu.callback;

import com.netease.vshow.android.laixiu.entity.GiftComboEntity;
import com.netease.vshow.android.laixiu.view.LiveGiftComboView;

/**
 * 礼物连击的监听器
 */
public interface GiftComboListener {
	/**
	 * 当连击开始时回调
	 */
	void onComboStart(LiveGiftComboView view, int comboCount);

	/**
	 * 当连击持续时回调
	 */
	void onComboUpdate(LiveGiftComboView view, GiftComboEntity entity, int comboCount);

	/**
	 * 当连击结束时回调
	 */
	void onComboEnd(LiveGiftComboView view, int comboCount);
}
