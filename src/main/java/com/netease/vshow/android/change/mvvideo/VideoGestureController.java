/*
 * Turns touch gestures on the video view into player actions. Taps go to the PlaybackControl, and
 * drags seek, change the music stream volume or change window brightness. The controller owns the
 * views, measured size, drag mode, bitmaps and enable flags, and VideoGestureListener reads and
 * writes them as the GestureDetector reports events. The drag mode is chosen on a gesture's first
 * scroll and cleared on ACTION_UP, which also hides the seek overlay.
 */
package com.netease.vshow.android.change.mvvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class VideoGestureController implements
		android.view.View.OnTouchListener {

	ImageView thumbnailView;
	Bitmap originalBitmap;
	Bitmap flippedBitmap;
	TextView currentTimeText;
	TextView durationText;
	RelativeLayout overlayLayout;

	int currentVolume = -1;
	AudioManager audioManager;
	int maxVolume;

	/**
	 * A value of -1 means the window brightness has not been read yet. The first brightness drag
	 * reads it, and later gestures reuse the stored value.
	 */
	float currentBrightness = -1;

	/**
	 * Taken from the overlay's layout bounds and 0 until its first layout. Width splits the screen
	 * into fifths for choosing the mode, and height scales brightness changes.
	 */
	int screenWidth;
	int screenHeight;

	Context context;

	/**
	 * Current drag mode, 0 when none has been chosen; it is reset on every ACTION_UP.
	 */
	int scrollMode = 0;

	private GestureDetector gestureDetector;
	PlaybackControl listener;

	/**
	 * Each flag disables one gesture. A disabled tap returns false, and a disabled drag mode is
	 * never chosen.
	 */
	boolean singleTapEnabled = true;
	boolean doubleTapEnabled = true;

	boolean seekEnabled = true;
	boolean volumeEnabled = true;
	boolean brightnessEnabled = true;

	public VideoGestureController(Context ctx, View touchView,
			View overlayView, PlaybackControl controller) {
		this.context = ctx;
		this.listener = controller;
		bindViews(touchView, overlayView);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void bindViews(View touchView, View overlayView) {

		overlayLayout = (RelativeLayout) overlayView
				.findViewById(R.id.mc_video_progress_overlay);
		currentTimeText = (TextView) overlayView
				.findViewById(R.id.mc_video_current_text);
		durationText = (TextView) overlayView
				.findViewById(R.id.mc_video_duration_text);
		thumbnailView = (ImageView) overlayView
				.findViewById(R.id.mc_video_progress_overlay_thumbnail);

		// Being long-clickable makes the view's own touch handling consume ACTION_DOWN when
		// onTouch returns false, as it does for a down event. The later move and up events
		// therefore still reach this listener.
		touchView.setLongClickable(true);
		touchView.setOnTouchListener(this);

		overlayView
				.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

					@Override
					public void onLayoutChange(View v, int left, int top,
							int right, int bottom, int oldLeft, int oldTop,
							int oldRight, int oldBottom) {

						screenWidth = right - left;
						screenHeight = bottom - top;

					}

				});

		gestureDetector = new GestureDetector(context,
				new VideoGestureListener(this));
		// With long press off, a finger held still and then moved still produces scroll events
		// instead of being taken as a long press.
		gestureDetector.setIsLongpressEnabled(false);

		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Read here and again on every volume drag, so volume changed elsewhere, such as with the
		// hardware keys, is the starting point.
		currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		// The original icon is shown while fast-forwarding and the mirrored copy while rewinding.
		originalBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.seek_ico);
		flippedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
				originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);

		// Draw a horizontally mirrored copy of the seek icon
		Canvas flippedCanvas = new Canvas(flippedBitmap);
		Matrix matrix = flippedCanvas.getMatrix();
		// Scaling x by -1 mirrors the image around x = 0, and the translation moves it back into
		// the bitmap. With width 40, a pixel at x 10 lands at 30.
		matrix.setScale(-1, 1);
		matrix.postTranslate(originalBitmap.getWidth(), 0);
		flippedCanvas.drawBitmap(originalBitmap, matrix, null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Up resets the mode so the next gesture chooses again. The event still goes to the
		// detector so that taps complete.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			scrollMode = 0;
			if (overlayLayout != null)
				overlayLayout.setVisibility(View.GONE);
		}

		return gestureDetector.onTouchEvent(event);

	}

}
