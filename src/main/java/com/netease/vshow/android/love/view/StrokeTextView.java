/*
 * Draws outlined text by pairing this view with a second TextView built from the same attributes.
 * That overlay paints the text with a stroke in strokeColor, and the normal fill is drawn on top.
 * onMeasure copies the text into the overlay, and onLayout and setLayoutParams mirror the size and
 * position so both layers line up.
 */
package com.netease.vshow.android.love.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class StrokeTextView extends TextView
{
    private TextView overlayView = null;
    /**
     * Stroke width in pixels; it stays 3 unless the strokeWidth attribute sets a dimension.
     */
    private int strokeWidth;
    private int strokeColor;

    public StrokeTextView(Context context)
    {
        this(context, null);
    }
    
    public StrokeTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    public StrokeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        overlayView = new TextView(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
        updateStyle();
    }
    private void readAttributes(Context context, AttributeSet attrs, int defStyle)
    {
    	strokeWidth = 3;
    	int defColor = getResources().getColor(R.color.color_black);
    	strokeColor = defColor;
    	
        // read attributes
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView, defStyle, 0);
        try
        {
            strokeWidth = array.getDimensionPixelSize(R.styleable.StrokeTextView_strokeWidth, 3);
            strokeColor = array.getColor(R.styleable.StrokeTextView_strokeColor, defColor);
        }
        finally
        {
            array.recycle();
        }
    }
    public void updateStyle()
    {
        // The stroke is set on the overlay's own paint, so it affects only the outline layer.
        // Gravity is copied as a value, so this must be called again after this view's gravity
        // changes.
        TextPaint textPaint = overlayView.getPaint();
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStyle(Paint.Style.STROKE);
        overlayView.setTextColor(strokeColor);
        overlayView.setGravity(getGravity());
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        // Order matters: the overlay is drawn first, so the filled text covers the inner half of
        // the stroke and leaves an outline around the letters.
        overlayView.draw(canvas);
        super.onDraw(canvas);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        overlayView.layout(left, top, right, bottom);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	CharSequence text = overlayView.getText();
        // The text is synced only here, so a new text reaches the outline on the next measure
        // pass; postInvalidate schedules a redraw with it.
        if (text == null || !text.equals(getText()))
        {
            overlayView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        overlayView.measure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        overlayView.setLayoutParams(params);
    }
}
