/*
 * Draws a horizontal bar of height barHeight: a faint white band across the top half, then an
 * opaque white rectangle whose width is the view width times (maxValue - currentValue) / maxValue.
 * The values come only from XML attributes, read once in the two-argument constructor.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;

public class AnchorUpgradeView extends View
{
	private static final int OVERLAY_COLOR = Color.parseColor("#33ffffff");

	private Paint fillPaint;
	private Paint clearPaint;

	private int maxValue;
	private int currentValue;
	private float barHeight;

	/**
	 * Without attributes, maxValue, currentValue and barHeight stay at 0, so both rectangles have
	 * zero height.
	 */
	public AnchorUpgradeView(Context context)
	{
		super(context);
		initPaints();
	}

	public AnchorUpgradeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Attributes are read by index 0, 1 and 2, with defaults of 10000, 1000 and 30px. recycle
		// returns the array, so it must come after the last read.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.anchorUpgradeView);
		maxValue = a.getInt(0, 10000);
		currentValue = a.getInt(1, 1000);
		barHeight = a.getDimension(2, 30.0F);
		a.recycle();
		initPaints();
	}

	private void initPaints()
	{
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas)
	{
		// 绘制叠加层
		fillPaint.reset();
		// The reset above clears the shader left from the previous draw, so the band is plain
		// white at alpha 51 of 255.
		fillPaint.setColor(Color.WHITE);
		fillPaint.setAlpha(51);
		canvas.drawRect(0, 0, getWidth(), barHeight / 2, fillPaint);
		// 绘制填充区域
		float ratio = (float) (maxValue - currentValue) / maxValue;
		// With the defaults the ratio is (10000 - 1000) / 10000 = 0.9, so a 200px-wide view gets a
		// 180px fill. The gradient is rebuilt on each draw because its end point depends on the
		// width and the ratio.
		final LinearGradient gradient = new LinearGradient(0,0,getWidth() * ratio, barHeight, Color.WHITE, Color.WHITE,
				Shader.TileMode.MIRROR);
		fillPaint.setAlpha(255);
		fillPaint.setShader(gradient);
		canvas.drawRect(0, 0, getWidth() * ratio, barHeight, fillPaint);
	}
}
