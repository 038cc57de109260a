/*
 * An AutoCompleteTextView that draws a one-pixel grey line along its bottom, at full opacity when
 * focused and lighter otherwise, and holds a fixed list of email domain suffixes. initView
 * attaches an EmailSuggestAdapter and an EmailTextWatcher given that same adapter, so typed text
 * and the drop-down work from one adapter.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 带有邮箱提示的注册用户控件
 */
public class RegisterAutoComplete extends AutoCompleteTextView 
{

	/** 绘画下方线条 */
	private Paint underlinePaint;
	/** 邮箱后缀 */
	static final String[] emailSuffixes = new String[] {
		"@163.com",
		"@126.com",
		"@yeah.net"};

	private Rect bounds;
	
	public RegisterAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RegisterAutoComplete(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context)
	{
		bounds = new Rect();
		//初始化绘画
		underlinePaint = new Paint();
		underlinePaint.setStyle(Paint.Style.STROKE);
		underlinePaint.setColor(Color.rgb(0x88, 0x88, 0x88));
		// Alpha is chosen from focus at creation, 255 when focused and 150 otherwise;
		// onFocusChanged keeps it matched afterwards.
		if(hasFocus())
		{
			underlinePaint.setAlpha(255);
		}
		else
		{
			//浅一点的灰色
			underlinePaint.setAlpha(150);
		}
		
		//加入下拉列表
		EmailSuggestAdapter adapter = new EmailSuggestAdapter(this, context);
		setAdapter(adapter);
		
		//设置下拉列表高度
		setDropDownHeight(290);
		
		//增加提示监听
		EmailTextWatcher listener = new EmailTextWatcher(this, adapter);
		addTextChangedListener(listener);
		
		// Threshold 1 starts filtering after the first typed character.
		setThreshold(1);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The line is drawn after super, so it lies over the background and text, on the last
		// pixel row at height - 1.
		super.onDraw(canvas);
		
		//获得下方线
		canvas.drawLine(0, getHeight()-1, getWidth()-1, getHeight()-1, underlinePaint);
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect)
	{
		// The paint alpha is updated before super handles the focus change.
		if(focused)
		{
			underlinePaint.setAlpha(255);
		}
		else
		{
			//浅一点的灰色
			underlinePaint.setAlpha(150);
		}
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
}
