/*
 * Holds the views of one expression grid row; LoveExpressionAdapter finds them once and reuses
 * them through the row's tag.
 */
package com.netease.vshow.android.love.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 *  表情列表项的视图持有者
 *
 */
public class ExpressionViewHolder{

	//表情背景，选中后显示
	public View background;
	//表情icon
	public ImageView icon;
	//表情描述
	public TextView label;
	
	/**
	 * LoveExpressionAdapter hides this for positions 5 to 9 when the list has 6 to 15 items.
	 */
	public ImageView badge;
	
	public ImageView badgeSecond;
	
	public ImageView selectedMark;
	
	final LoveExpressionAdapter adapter;
	
	public ExpressionViewHolder(LoveExpressionAdapter adapter) {
		this.adapter = adapter;
	}
	
	
}
