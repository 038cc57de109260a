/*
 * A horizontal LinearLayout that prepares Universal Image Loader options for avatars:
 * default_avatar for empty, failed and loading states, cached in memory and on disk. Only the
 * two-argument constructor sets the orientation, keeps the context and builds these options.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class GuardView extends LinearLayout {
	private Context context;	
	private DisplayImageOptions displayOptions;
	
	
	@SuppressLint("NewApi")
	public GuardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);		
	}	
	
	public GuardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.showImageOnLoading(R.drawable.default_avatar)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}	

}
