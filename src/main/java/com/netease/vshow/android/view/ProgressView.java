/*
 * Draws a circular progress ring in onDraw: a thin outline whose color shows whether progress is
 * running and, while running, an arc from twelve o'clock that moves one step further on each
 * redraw. setProgress and setSegmentCount store values and request a redraw through
 * postInvalidate, which may be called from any thread. stepCount is static, shared by every
 * instance, and sets how many steps make a full circle.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;

public class ProgressView extends View {

	private Paint ringPaint;
	private Paint backPaint;
	private int segmentCount;
	private int progressColor;
	private int activeTrackColor;
	private int idleColor;
	private BitmapDrawable icon;
	private Paint textPaint;
	private int labelColor;
	private float textSize;
	private int textColor;
	private int progress;
	private boolean running;

	/**
	 * Must stay nonzero, because onDraw uses it as a modulus and a divisor.
	 */
	static public int stepCount=30;

	public ProgressView(Context context) {
		super(context);
		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ProgressView);
		// Attributes are read by index into the ProgressView styleable array, falling back to the
		// defaults given when absent; index 5 must be a bitmap drawable or absent for the cast.
		progress = typedArray.getInt(0, 0);

		segmentCount = typedArray.getInt(1, 10);
		progressColor = typedArray.getColor(3, Color.RED);
		activeTrackColor = typedArray.getColor(2, Color.GRAY);
		idleColor = typedArray.getColor(4, Color.BLACK);
		labelColor = typedArray.getColor(6, Color.RED);
		textSize = typedArray.getDimension(7, 18);
		textColor = typedArray.getColor(8, Color.WHITE);
		icon = (BitmapDrawable) typedArray.getDrawable(5);
		typedArray.recycle();
		
		// Called after the attributes are read, because textPaint takes textColor and textSize; in
		// the one-argument constructor both stay 0.
		initPaints();
	}

	private void initPaints() {
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);

		backPaint = new Paint();

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(textSize);
	}

	public void setProgress(int progress) {
		// Any negative value stops the ring (running false, progress 0); zero or more makes it
		// run.
		running = progress >= 0;
		this.progress = running ? progress : 0;
		postInvalidate();
	}

	public void setSegmentCount(int segmentCount) {
		this.segmentCount = segmentCount;
		postInvalidate();
	}
	
	public void setStepCount(int stepCount){
		ProgressView.stepCount = stepCount;
	}

	@Override
	public void onDraw(Canvas canvas) {

		int center_x = getWidth() / 2;
		int center_y = getHeight() / 2;
		// Half the shorter side, reduced by 5 px below; a 100×80 view gives radius 40, then 35,
		// and an oval from (15,5) to (85,75).
		int radius = getWidth() < getHeight() ? getWidth() / 2 : getHeight() / 2;

		// Used only as a guard: it is 0 when the radius is 0, so an empty or zero-size view just
		// calls super.
		int diameter=(int)(radius*Math.sqrt(2));
		if(getWidth()<=0||getHeight()<=0||diameter<=0){
			super.onDraw(canvas);
			return ;
		}
		radius -= 5;
		RectF oval = new RectF(center_x - radius, center_y - radius, center_x
				+ radius, center_y + radius);		
		
		//draw background
		ringPaint.setStyle(Paint.Style.STROKE);
		if (running)
			ringPaint.setColor(activeTrackColor);
		else
			ringPaint.setColor(idleColor);
		ringPaint.setStrokeWidth(DensityUtils.dipToPx(getContext(),1f));
		canvas.drawOval(oval, ringPaint);

		if (running) {
			// Each draw advances one step and wraps. With stepCount 30, progress 29 becomes 30 and
			// sweeps 360°, then the next draw gives 30 % 30 + 1 = 1 and a 12° arc; 360 * progress
			// is computed before dividing, so fractions of a degree are truncated.
			progress = (progress%stepCount);
			progress+=1;
			if(progress !=0){
				//draw progress
				ringPaint.setColor(progressColor);
				canvas.drawArc(oval, -90, 360 * progress/stepCount, false, ringPaint);
			}
		}
		ringPaint.setStyle(Paint.Style.FILL);
		ringPaint.setColor(labelColor);
		ringPaint.setTextAlign(Paint.Align.CENTER);

		super.onDraw(canvas);
	}

}
