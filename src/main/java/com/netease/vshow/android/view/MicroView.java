/*
 * A horizontal LinearLayout that, when built from XML, prepares one image-loader display
 * configuration: the same drawable is used for empty, failed and in-progress loads, and results
 * are cached in memory and on disk. Only the two-argument constructor sets the orientation, the
 * context and these options; the other two leave them unset.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 麦序view
 */
public class MicroView extends LinearLayout {

	/** 上下文 */
	private Context context;
	
	/** 图片显示设置 */
	private DisplayImageOptions imageOptions;
	
	public MicroView(Context context) {
		super(context);
	}

	public MicroView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		//方向
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		//加载通用图片选项
		imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(2130838551)
		.showImageOnFail(2130838551)
		.showImageOnLoading(2130838551)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}

	@SuppressLint("NewApi")
	public MicroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
