package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Each run() call moves the text 2px to the left and posts itself again every 25ms until textWidth
 * is reached.
 */
public class MarqueeTextView extends TextView implements Runnable {

	private boolean scrolling = false;
	
	/** 滚动到末端的监听器 */
	private ActionCallback endListener;
	
	/** 滚动到总距离 */
	private int textWidth;
	
	/** 滚动位移 */
	private int scrollOffset;
	
	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void run()
	{
		//开始滚动
		textWidth = (int) getPaint().measureText(getText().toString());
		scrollOffset += 2;
		// Once the offset reaches the measured text width, the end is reported and the view is hidden.
		if(scrollOffset >= textWidth)
		{
			//走到末端了
			//通知监听器到头了
			if(endListener != null)
			{
				endListener.onAction();
			}
			
			//清空滚动循环
			removeCallbacks(this);
			// Hides the text at the end so the scrolled-off position does not stay on screen.
			setVisibility(TextView.INVISIBLE);
			
			//清空标志位
			scrolling = false;
		}
		else
		{
			//产生位移
			scrollTo(scrollOffset, 0);
			//等待下次滚动
			postDelayed(this, 25);
		}
	}

}
