package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {  
    
	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
  
    /**
     * Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a measure
     * spec. A larger value would spill into the mode.
     */
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // let the list take as much height as it needs so all items are shown
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);
    }  
  
}
