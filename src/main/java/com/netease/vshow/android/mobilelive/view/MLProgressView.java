/*
 * Draws a ring with an optional background image inside it, an outline, a progress arc that
 * advances one step on each draw while running, and a small dot at the upper right showing a
 * number. setProgress starts or stops the arc, and setNumber changes the number. Both request a
 * redraw through postInvalidate, which may be called from any thread.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;

public class MLProgressView extends View
{

	/*轮廓线的颜色*/
	private int strokeColor;
	/*进度条的背景颜色，也是已经走过的颜色*/
	private int progressColor;
	/**小圆点的颜色*/
	private int circleColor;
	/*现在的进度*/
	private int progress;
	/**
	 * Number drawn in the corner dot; it defaults to 10 when the view is inflated from XML.
	 */
	private int number;
	/**
	 * Becomes true once setProgress gets a non-negative value; only then is the arc drawn.
	 */
	private boolean running;
	
	private int textColor;
	private float textSize;
	
	private BitmapDrawable backgroundImage;
	private Paint strokePaint;
	private Paint textPaint;
	private Paint bitmapPaint;
	
	public MLProgressView(Context context)
	{
		super(context);
		initPaints();
	}
	public MLProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Attributes are read by index into R.styleable.MLProgressView, so each index must follow
		// that styleable's declared order.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MLProgressView);
		progress = typedArray.getInt(0, 0);
		number = typedArray.getInt(1, 10);
		progressColor =  typedArray.getColor(3, 0xffff0000);
		strokeColor = typedArray.getColor(2, 0xff888888);
		
		circleColor = typedArray.getColor(5, 0xffff0000);
		textSize = typedArray.getDimension(6, 18);
		textColor = typedArray.getColor(7, 0xffffffff);
		
		// The drawable must be a BitmapDrawable or the cast fails; when it is absent, no image is
		// drawn.
		backgroundImage = (BitmapDrawable) typedArray.getDrawable(4);

		typedArray.recycle();
		initPaints();
	}

	private void initPaints()
	{
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);

		bitmapPaint = new Paint();
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		// Text color and size come from the fields, so the one-argument constructor leaves both at
		// 0.
		textPaint.setColor(textColor);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(textSize);
	}

	public void setProgress(int progress)
	{
		// Negative values stop the arc and reset progress to 0.
		if(progress >= 0)
		{
			this.progress = progress;
			this.running = true;
		} else
		{
			this.progress = 0;
			this.running = false;
		}
		this.postInvalidate();
	}

	public void setNumber(int value) {
		number = value;
		this.postInvalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		int radius = 0;
		// The radius is half the smaller side, which keeps the circle inside the view.
		if(getWidth() < getHeight())
		{
			radius = getWidth() / 2;
		} else
		{
			radius = getHeight() / 2;
		}
		
		if(backgroundImage != null)
		{
			// Scales the image to the circle's inscribed square, side radius·√2, placed radius/√2
			// up and left of the center. For radius 100 that is a 141-pixel square starting about
			// 70.7 pixels from the center.
			Bitmap bmp = Bitmap.createScaledBitmap(backgroundImage.getBitmap(),
					(int) (radius * Math.sqrt(2)), (int) (radius * Math.sqrt(2)), false);
			canvas.drawBitmap(bmp, (float)(centerX - radius / Math.sqrt(2)), (float)(centerY - radius / Math.sqrt(2)), bitmapPaint);
		}
		
		// Shrinks the ring by 5 pixels so the stroke is not clipped at the view's edge.
		radius -= 5;
		int radius2 = radius;
		RectF oval = new RectF(centerX - radius, centerY - radius, centerX
				+ radius, centerY + radius);

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(strokeColor);
		strokePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(),2));
		canvas.drawOval(oval, strokePaint);
		if (running) {
			// Progress wraps at 60 and is incremented on every draw, so each redraw advances the
			// arc 6 degrees. Progress 14 becomes 15 and draws 90 degrees; 59 becomes 60 and draws
			// the full circle.
			progress %= 60;
			int angle = ++progress * 360 / 60;
			if (angle != 0) {
				strokePaint.setColor(progressColor);
				canvas.drawArc(oval, -90, angle, false, strokePaint);
			}
		}
		
		strokePaint.setStyle(Paint.Style.FILL);
		strokePaint.setColor(circleColor);
		strokePaint.setTextAlign(Paint.Align.CENTER); 
		// The dot sits on the ring up and to the right of the center, offset by radius/√2 on each
		// axis.
		float circleY = (float) (centerY - radius2 / Math.sqrt(2));
		float circleX = (float) (centerX + radius2 / Math.sqrt(2));
		canvas.drawCircle(circleX + 1, circleY + 1, DensityUtils.dpToPx(getContext(),6.6666f), strokePaint);
		// Two-digit numbers are shifted further left than single digits so they still sit over the
		// dot.
		if (number > 9) {
			canvas.drawText(number+"", circleX - DensityUtils.dpToPx(getContext(),5), circleY + DensityUtils.dpToPx(getContext(),4), textPaint);
		} else {		
			canvas.drawText(number+"", circleX -  DensityUtils.dpToPx(getContext(),2), circleY + DensityUtils.dpToPx(getContext(),4), textPaint);
		}
		super.onDraw(canvas);
	}
}
