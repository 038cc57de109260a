/*
 * Draws a number centred inside a thin ring sized to the view's width. The paints are set up once
 * in the constructor, and onDraw reads the current number each time the view is drawn.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;

/**
 * 有数字的小圆圈
 */
public class CircleDigitView extends View {
	
	/**
	 * Read only in onDraw.
	 */
	private int number = 0;
	
	private Paint ringPaint;
	private Paint textPaint;
	private Context context;

	public CircleDigitView(Context context) {
		super(context);
		this.context = context;
		initPaints();
	}

	public CircleDigitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	public CircleDigitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}

	private void initPaints(){
		ringPaint = new Paint();
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setAntiAlias(true);
		
		ringPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.2f));
		ringPaint.setColor(getContext().getResources().getColor(R.color.red_round));
		
		textPaint = new Paint();
		textPaint.setColor(Color.RED);
		textPaint.setAntiAlias(true);
		// The size is in raw pixels and is not scaled by density, unlike the ring's stroke width.
		textPaint.setTextSize(30);
		textPaint.setTextAlign(Align.CENTER);
	}
	
	public void setNumber(int number){
		this.number = number;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int cx=getWidth()/2;
		int cy=getHeight()/2;
		// The radius comes from the width alone, 2 px in from the side edges; in a view taller
		// than it is wide, the ring is still centred vertically.
		int radius = getWidth()/2 - 2;
		canvas.drawCircle(cx, cy, radius, ringPaint);
		Rect targetRect = new Rect(0,0,getWidth(),getHeight());
		// Example: height 40 with font top -32 and bottom 8 gives (40 - 8 - 32) / 2 + 32 = 32, so
		// the glyph box spans 0 to 40.
		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// baseline that centers the text vertically
		int baseline = targetRect.top + (targetRect.bottom - targetRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
		canvas.drawText(String.valueOf(number), targetRect.centerX(), baseline, textPaint);
	}
	
	

}
