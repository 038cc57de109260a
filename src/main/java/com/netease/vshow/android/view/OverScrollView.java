/*
 * A ScrollView whose first child follows the finger at half speed when the scroll position is at
 * the top or bottom, and is animated back on release. onFinishInflate binds the child, and
 * onTouchEvent passes every event to handleTouch before normal scrolling. originalRect holds the
 * child's bounds from the first edge drag and doubles as the moved flag: non-empty means the child
 * is displaced, and resetPosition empties it.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 回弹ScrollView
 */
public class OverScrollView extends ScrollView {

	/** 内容View */
	private View contentView;
	
	/** 是否已开始拖动 */
	private boolean pulling = false;
	
	/** 内容View的初始位置 */
	private Rect originalRect = new Rect();
	
	/** 最后一次手指所在的Y,用来判断是否已经向上或向下划过 */
	private float lastTouchY;
	
	public OverScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 恢复到初始位置
	 */
	public void resetPosition()
	{
		// The child is laid out back at its saved bounds at once while a 200 ms translate
		// animation plays over it; emptying the rect afterwards marks it as not moved.
		TranslateAnimation tran = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
		tran.setDuration(200);
		contentView.startAnimation(tran);
		contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
		originalRect.setEmpty();
	}
	
	/**
	 * 触摸事件
	 * @param event
	 */
	public void handleTouch(MotionEvent event)
	{
		switch(event.getAction())
		{
			case MotionEvent.ACTION_UP:
			{
				if(isMoved())
				{
					resetPosition();
				}
				// Cleared so the first move of the next drag does not jump by the distance from
				// the last gesture.
				pulling = false;
			}break;
			case MotionEvent.ACTION_MOVE:
			{
				// x is the finger travel since the previous move, positive when moving up; it
				// stays 0 on the first move after a release. Example: lastTouchY 300, y 280 gives
				// x = 20, and at an edge the child shifts up by 10 px.
				int x = 0;
				//最新位置
				float y = event.getY();
				//第一个移动事件不产生位移
				if(pulling)
				{
					//记录y的变化
					 x = (int)(lastTouchY-y);
				}
				lastTouchY = y;
				
				//判断是否到了边缘
				if(isAtScrollEdge())
				{
					//边缘了
					//记录边缘
					if(originalRect.isEmpty())
					{
						//记录
						originalRect.set(contentView.getLeft(),contentView.getTop(),contentView.getRight(),contentView.getBottom());
					}
					//开始移动
						contentView.layout(contentView.getLeft(), contentView.getTop()-x/2, 
							contentView.getRight(), contentView.getBottom()-x/2);
				}
				pulling = true;
			}break;
		}
	}
	
	public boolean isMoved()
	{
		return !originalRect.isEmpty();
	}
	
	/**
	 * scrollHeight is the child height minus the viewport; for a 1000 px child in a 600 px view,
	 * the edges are scrollY 0 and 400. A child shorter than the view gives a negative value, so
	 * only scrollY 0 matches.
	 */
	public boolean isAtScrollEdge()
	{
		//判断是滚动状态
		int scrollHeight = contentView.getMeasuredHeight() - getHeight();
		int dist = getScrollY();
		if(dist == 0 || dist == scrollHeight)
		{
			//停在了两个边缘？
			return true;
		}
		return false;

	}
	
	/**
	 * 初始化绑定内容
	 */
	@Override
	protected void onFinishInflate()
	{
		//有xml填充，拿到第一个子节点作为内容节点
		if(getChildCount()>0)
		{
			// Only the first child is used; with no children contentView stays null and
			// onTouchEvent skips handleTouch.
			contentView = getChildAt(0);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		//有内容View时先处理回弹
		if(contentView != null)
		{
			handleTouch(event);
		}
		// ScrollView always handles the event afterwards, so normal scrolling and its return value
		// are kept.
		return super.onTouchEvent(event);
	}
}
