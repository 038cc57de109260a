/*
 * Holds the views of one gift grid row; LoveGiftAdapter finds them once and reuses them through
 * the row's tag.
 */
package com.netease.vshow.android.love.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.love.view.LoveGiftFreeView;

/**
 *  礼物列表项的视图持有者
 *
 */
public class GiftViewHolder{
	
	//礼物背景，选中后显示
	public View background;
	//礼物icon
	public ImageView icon;
	//礼物价格或数量
	public TextView label;
	
	/**
	 * Shown in place of icon for type 0 gifts, carrying the gift's image, amount and progress.
	 */
	public LoveGiftFreeView freeView;
	
	public ImageView badge;
	
	public ImageView badgeSecond;
	
	public ImageView selectedMark;
	
	/**
	 * The adapter that created this holder, set once in the constructor.
	 */
	final LoveGiftAdapter adapter;
	
	public GiftViewHolder(LoveGiftAdapter adapter) {
		this.adapter = adapter;
	}
	
}
