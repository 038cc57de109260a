/*
 * SurfaceView subclass that lsMediaCapture.startVideoPreview takes as its preview surface. Its
 * three constructors only forward to SurfaceView's, and they leave the ratio and preview size
 * fields at zero.
 */
package com.netease.LSMediaCapture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class lsSurfaceView extends SurfaceView{
	
	@SuppressWarnings("unused")
	private float ratio;
	private int previewWidth;
	private int previewHeight;
	
	public lsSurfaceView(Context context){
		super(context);
	}
	
	public lsSurfaceView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public lsSurfaceView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
}
