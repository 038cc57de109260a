/*
 * Keeps a free-flower count for the signed-in user, runs a one-second Timer while that count is
 * below a threshold, and plays a rising-flower animation for each successful send. The count comes
 * from onFlowerResponse or setFlowerCount and drops by one in onSendResponse; each of these then
 * calls updatePolling, which starts or stops the Timer and reports the count to a
 * GiftCountListener. onTick advances a step counter, wraps it past ProgressView.stepCount with a
 * dismiss notice, and reports each step to the same listener. Five reusable ImageViews, tracked by
 * slotUsed, carry the rising flowers.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.DensityUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LiveGiftFreeFlowerView extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * Count at or above which updatePolling stops the timer; for example, with 10, a count of 9
	 * keeps polling and 10 stops it.
	 */
	private int threshold = 10;
	private int flowerCount;

	private RelativeLayout container;
	private ImageView flowerButton;
	NewProgressView progressView;
	private GiftActionListener listener;
	private LiveGiftCallback loginListener;
	private boolean polling;
	private Timer timer;
	private TimerTask timerTask;
	private int tickCount;
	private ArrayList<ImageView> flowerViews;
	/**
	 * Parallel to flowerViews: true while that slot's ImageView has been handed an animation.
	 */
	boolean[] slotUsed;
	private GiftCountListener callback;
	/**
	 * Read only when updatePolling is called with resume set.
	 */
	private boolean autoSend = true;
	/**
	 * Chooses the highlighted flower image for the next successful send.
	 */
	private boolean pending;
	private Random random = new Random();
	/**
	 * Time in ms of the last failed send, not of the last toast shown.
	 */
	private long lastToastTime;

	private Context context;

	public LiveGiftFreeFlowerView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LiveGiftFreeFlowerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	@SuppressLint("NewApi") public LiveGiftFreeFlowerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * The flower starts at the progress view's position and rises 100 dp straight up while scaling
	 * from 0.2 to 1.5 about its bottom centre. It begins fading 400 ms in; AnimationSet(true)
	 * makes all three parts share the set's decelerate interpolator, and the set runs for 1000 ms.
	 */
	@SuppressLint("NewApi") private AnimationSet createFlyAnimation(ImageView flowerView) {
		AnimationSet animSet = new AnimationSet(true);
		
		float top;
		float left;
		// getX and getY exist from API 11; before that the layout position is used, which leaves
		// out any translation.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			top = progressView.getTop();
			left = progressView.getLeft();
		} else {
			top = progressView.getY();
			left = progressView.getX();
		}
		
		Animation tra = new TranslateAnimation(left, left, top, top - DensityUtils.dip2px(context, 100.0F));
		animSet.addAnimation(tra);

		Animation alp = new AlphaAnimation(1, 0);
		alp.setDuration(600);
		alp.setStartOffset(400);

		animSet.addAnimation(alp);

		Animation sca = new ScaleAnimation(0.2F, 1.5F, 0.2F, 1.5F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 1.0F);
		animSet.addAnimation(sca);

		animSet.setDuration(1000);
		animSet.setInterpolator(new DecelerateInterpolator());

		return animSet;
	}

	private void init() {
		initViews();
		initState();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.live_gift_send_free_flower, this);
		
		container = (RelativeLayout)findViewById(R.id.flower_panel);
		progressView = (NewProgressView)findViewById(R.id.flower_progress);
		progressView.setIcon(R.drawable.xhdpi_xhs);
		progressView.setStepCount(120);
		flowerButton = (ImageView)findViewById(R.id.flower_icon);
		flowerButton.setOnClickListener(this);
	}
	
	/**
	 * Logged-out users start at 10, equal to the default threshold, while logged-in users start at
	 * 0 until the server reports a count. tickCount starts at -1 so the first onTick reports step
	 * 0.
	 */
	private void initState() {
		if(!LoginInfo.isLogin()) {
			flowerCount = 10;
		} else {
			flowerCount = 0;
		}
		progressView.setCount(flowerCount);
		tickCount = -1;
		if (progressView != null) {
			progressView.setProgress(tickCount);
		}
		callback = new FlowerCountCallbackImpl(this);
		initFlowerViews();
	}

	/**
	 * Example with a stepCount of 120: steps 0 to 120 are reported in turn, the next tick goes to
	 * 121, which fires onDismiss and is reported as 0.
	 */
	final void onTick() {
		tickCount++;
		if (tickCount > ProgressView.stepCount) {
			if (listener != null)
				listener.onDismiss();
			tickCount = 0;
		}
		if (callback != null)
			callback.onCountSelected(tickCount);
	}

	/**
	 * Reports the full current count, not the change.
	 */
	private void notifyCountChanged() {
		if (callback != null) {
			callback.onCountRemoved(flowerCount);
		}
	}

	/**
	 * The five ImageViews are added to this layout once, hidden, and reused for every flower.
	 */
	private void initFlowerViews() {
		int len = 5;
		flowerViews = new ArrayList<ImageView>(len);
		slotUsed = new boolean[len];
		for (int i = 0; i < len; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setVisibility(View.GONE);
			addView(imageView);
			flowerViews.add(imageView);
			slotUsed[i] = false;
		}
	}

	/**
	 * Cancels the task and the Timer; startPolling creates a new Timer when it schedules again.
	 * The -1 resets the progress display.
	 */
	public void stop() {
		if (polling) {
			polling = false;
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}

		// -1 is reported even when polling was already off.
		if (callback != null)
			callback.onCountSelected(-1);
	}

	public void setThreshold(int value) {
		threshold = value;
	}
	
	public void setListener(GiftActionListener value) {
		listener = value;
	}
	public void setLoginListener(LiveGiftCallback loginListener) {
		this.loginListener = loginListener;
	}

	/**
	 * On 200 the count is replaced by the result's amount, which throws JSONException when the key
	 * is missing; any other status stops polling.
	 */
	public void onFlowerResponse(String action, int status, int cost, JSONObject result, JSONObject error) throws JSONException {
		if (status == 200) {
			flowerCount = result.getInt("amount");
			updatePolling(false, false);
			notifyCountChanged();
		} else {
			stop();
		}
	}

	public void startPolling(boolean immediate) {
		if(!LoginInfo.isLogin()) {
			return;
		}
		// While polling is on, a second call does nothing, so immediate matters only for the call
		// that actually starts the timer.
		if (!polling) {
			polling = true;
			timerTask = new FreeFlowerTimerTask(this);
			// start at once or after two minutes, then tick every second
			long offset = immediate ? 0 : 120000;
			if (timer == null)
				timer = new Timer();
			// Timer.schedule with a period runs with fixed delay, so each run is timed from the
			// previous one; step 0 is reported to the callback straight away.
			timer.schedule(timerTask, offset, 1000);
			if (callback != null)
				callback.onCountSelected(0);
		}
	}

	/**
	 * Three cases: resume polls only if autoSend is on and the count is below threshold, otherwise
	 * it stops; delay only starts polling below threshold and never stops it; neither flag stops
	 * at or above threshold and polls below it. Example with threshold 10 and count 12: the resume
	 * and plain cases stop, while the delay case leaves the timer as it was.
	 */
	public void updatePolling(boolean resume, boolean delay) {
		if (resume) {
			if (autoSend && flowerCount < threshold) {
				startPolling(true);
			} else {
				stop();
			}
		} else {
			if (delay) {
				if (flowerCount < threshold) {
					startPolling(true);
				}
			} else {
				if (flowerCount >= threshold) {
					stop();
				} else {
					startPolling(true);
				}
			}
		}
	}

	/**
	 * Ignored while logged out, so the count set by initState stays.
	 */
	public void setFlowerCount(int count) {
		if(LoginInfo.isLogin()) {
			flowerCount = count;
			updatePolling(true, false);
			notifyCountChanged();
		}
	}

	public void onSendResponse(String action, int status, int cost, JSONObject result, JSONObject error) throws JSONException {
		if (status == 200) {
			// The count never goes below 0, but a flower is still animated on every success.
			if(flowerCount > 0) {
				flowerCount--;
			}
			addFlower(pending);
			updatePolling(false, true);
			notifyCountChanged();
		} else {
			// lastToastTime is updated on every failure, so failures closer together than 2000 ms
			// show only the first toast.
			if(System.currentTimeMillis() - lastToastTime > 2000) {
				Toast.makeText(context, result.getString("error"), Toast.LENGTH_SHORT).show();
			}
			lastToastTime = System.currentTimeMillis();
		}
	}

	public void setAutoSend(boolean value) {
		autoSend = value;
	}

	public void setHighlighted(boolean value) {
		pending = value;
		if(pending) {
			progressView.setIcon(R.drawable.xhdpi_huahong);
		} else {
			progressView.setIcon(R.drawable.xhdpi_xhs);
		}
	}

	/**
	 * Uses the first free slot of the five; when all five are busy, no flower is drawn.
	 */
	public void addFlower(boolean hl) {
		// first free animation slot, -1 when all are busy
		int index = -1;
		for (int i = 0; i < 5; i++) {
			if (!slotUsed[i]) {
				index = i;
				break;
			}
		}

		if (index != -1) {
			ImageView flowerView = flowerViews.get(index);
			if(!hl) {
				flowerView.setImageResource(R.drawable.xhdpi_xhs);
			} else {
				flowerView.setImageResource(R.drawable.xhdpi_huahong);
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, 
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// The left margin is a random 0 to 37 dp and the bottom margin 20 dp, so flowers start
			// at slightly different places along the bottom edge.
			lp.setMargins(DensityUtils.dip2px(context, random.nextInt(38)), 
					0, 0, 
					DensityUtils.dip2px(context, 20.0F));
			flowerView.setLayoutParams(lp);
			AnimationSet flyAnimation = createFlyAnimation(flowerView);
			flowerView.startAnimation(flyAnimation);
			flowerView.setVisibility(View.VISIBLE);
			// The slot stays marked busy until something clears slotUsed; the listener receives
			// both the index and the view.
			slotUsed[index] = true;
			flyAnimation.setAnimationListener(new FlowerFadeListener(this, index, flowerView));
		}
	}

	/**
	 * A logged-in tap goes to the GiftActionListener; a logged-out tap goes to the login callback
	 * instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flower_icon:
			if (LoginInfo.isLogin()) {
				if (listener != null) {
					listener.onAction();
				}
			} else {
				if (loginListener != null) {
					loginListener.onConfirm();
				}
			}
			break;
		}
	}

}
