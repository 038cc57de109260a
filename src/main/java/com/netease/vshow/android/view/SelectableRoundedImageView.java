/*
 * Clips the image's drawing to a rounded rectangle the size of the view, with an 8dp corner radius
 * converted to pixels once in the constructor.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（群聊图片消息的气泡），四角按 8dp 裁剪
 */
public class SelectableRoundedImageView extends ImageView {
	private final Path clip = new Path();
	private final RectF bounds = new RectF();
	private final float radius;

	public SelectableRoundedImageView(Context context) {
		this(context, null);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// For example, density 2.0 gives a 16px radius; the value stays fixed for the view's life.
		radius = 8 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path and rect are reused and rebuilt on every draw, so a size change is followed
		// without allocating; save and restore keep the clip from reaching later drawing.
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
