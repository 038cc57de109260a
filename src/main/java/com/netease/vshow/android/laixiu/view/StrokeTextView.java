/*
 * Outlined text made of two text views. A detached inner TextView painted with a stroke style
 * draws first, then this view paints its normal fill text over it. The inner view copies this
 * one's text in onMeasure and follows its measure, layout and layout params, so the glyphs line
 * up.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.vshow.android.R;

/**
 * 支持描边效果的支持View
 */
public class StrokeTextView extends TextView {
	/**
	 * Never added to a parent; it is measured, laid out and drawn only through this view's
	 * callbacks.
	 */
	private TextView strokeView = null;

	public StrokeTextView(Context context) {
		super(context);

		strokeView = new TextView(context);
		applyStrokeStyle();
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		strokeView = new TextView(context, attrs);
		applyStrokeStyle();
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		strokeView = new TextView(context, attrs, defStyle);
		applyStrokeStyle();
	}

	public void applyStrokeStyle() {
		final TextPaint tp = strokeView.getPaint();
		// A 3-pixel stroke around each glyph; the part outside the fill shows as the outline.
		tp.setStrokeWidth(3);
		tp.setStyle(Paint.Style.STROKE);
		strokeView.setTextColor(getResources().getColor(R.color.frame_bg));
		strokeView.setGravity(getGravity());
	}

	public void setStrokeColor(int color) {
		strokeView.setTextColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawn first so the fill text from super covers the inner half of the stroke.
		strokeView.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		strokeView.layout(left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence text = strokeView.getText();
		// Text is synced here, before both measure calls, so the stroke view measures the same
		// string.
		if (text == null || !text.equals(getText())) {
			strokeView.setText(getText());
			postInvalidate();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		strokeView.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		strokeView.setLayoutParams(params);
	}
}
