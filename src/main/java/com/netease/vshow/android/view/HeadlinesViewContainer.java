/*
 * Hosts the headline banner and a separate lamps task badge, both fed by messages from the
 * RoomActivity that must be the context. Construction registers this container as a chat message
 * listener and issues two text template requests. Each headline message becomes a HeadlinesEntity
 * whose animation type is chosen against the previous entity. While the last comboHeadLineInfo
 * said the headline is ongoing, showEntity adds a HeadlinesView child only when fewer than two
 * exist, or rebinds one, and starts an animation whose listener objects receive its events. Lamps
 * messages replace the lamps entity and refresh the badge view passed to bindView.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.action.YearAwardLightTaskInfoAction;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.HeadlinesEntity;
import com.netease.vshow.android.entity.HeatLampsEntity;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeadlinesViewContainer extends FrameLayout implements MessageListener {
	
	/**
	 * The same object as context, cast in init. It supplies message registration, the handler for
	 * the lamps ticker and sendRequest.
	 */
	RoomActivity activity;
	Context context;
	private View containerView;
	private TextView taskText;
	private View rewardView;
	private TextView countDownText;
	/**
	 * Latest parsed lamps state; refreshTask does nothing while it is null.
	 */
	private HeatLampsEntity lampsEntity;
	/**
	 * Only the most recently created ticker is kept, and onMessage cancels that one before a
	 * refresh.
	 */
	private HeatLampsTicker lampsTicker;
	SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

	/**
	 * Set only by comboHeadLineInfo and kept across messages, so comboHeadLineMsg entries are
	 * shown only if the last info message said isOngoing. It starts false, so entries parsed
	 * before any info message are recorded but not shown.
	 */
	private boolean ongoing = false;

	public HeadlinesViewContainer(final Context context) {
		super(context);
		init(context);
	}

	public HeadlinesViewContainer(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeadlinesViewContainer(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Each request gets its own TaskRefreshRunnable holding this container.
	 */
	private void registerListeners() {
		ApiRequests.requestTextTemplate(new TaskRefreshRunnable(this));
		ApiRequests.requestTextTemplateByUrl(new TaskRefreshRunnable(this));
	}
	
	/**
	 * Rotates the activity's headlines icon in 150 ms about its top-right corner, the pivot
	 * sitting at full width and zero height. The icon is fetched once from the activity, which
	 * must then be a LiveActivity, and cached in rotateView. A HeadlineSlideOutListener holding
	 * the same angles and entity receives the animation's events.
	 */
	final void rotateFlash(float from, float to, HeadlinesEntity entity) {
		if (rotateView == null) {
			rotateView = ((LiveActivity)activity).getHeadlinesIcon();
		}

		rotateView.setVisibility(View.VISIBLE);
		RotateAnimation reverseRotate = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
		reverseRotate.setDuration(150);
		reverseRotate.setInterpolator(new LinearInterpolator());
		reverseRotate.setAnimationListener(new HeadlineSlideOutListener(this, from, to, entity));
		rotateView.startAnimation(reverseRotate);
	}
	
	/**
	 * Maps the task id to a badge background: ids 3 and 4 use the year_award4 and year_award3
	 * drawables as listed, and any unknown id falls back to the id 1 drawable.
	 */
	private void setBadgeBackground(int type) {
		switch (type) {
		case 1:
			containerView.setBackgroundResource(R.drawable.year_award1_bg);
			break;

		case 2:
			containerView.setBackgroundResource(R.drawable.year_award2_bg);
			break;

		case 3:
			containerView.setBackgroundResource(R.drawable.year_award4_bg);
			break;
			
		case 4:
			containerView.setBackgroundResource(R.drawable.year_award3_bg);
			break;
			
		default:
			containerView.setBackgroundResource(R.drawable.year_award1_bg);
			break;
		}
		
	}
	
	ImageView rotateView;
	/**
	 * Runs from every constructor, and the cast fails unless the context is a RoomActivity.
	 * Registering through addChatMessage is what lets onMessage receive responses.
	 */
	private void init(Context context) {
		this.context = context;
		activity = (RoomActivity)this.context;
		activity.addChatMessage(this);
		registerListeners();
	}
	
	
	/**
	 * Moves the view down from one own height above its place to its place in 1000 ms and holds
	 * the end position. A HeadlineSwitchListener gets the view and the entity.
	 */
	private void slideInFromLeft(final HeadlinesView view, final HeadlinesEntity entity) {
		view.clearAnimation();
		
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,
				TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,
				TranslateAnimation.RELATIVE_TO_SELF,
				-1.0f,
				TranslateAnimation.RELATIVE_TO_SELF,
				0.0f);

		translateAnimation.setFillAfter(true);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setDuration(1000);
		translateAnimation.setAnimationListener(new HeadlineSwitchListener(this, view, entity));
		view.startAnimation(translateAnimation);
	}

	/**
	 * Moves the view up by its own height in 150 ms and holds it there. A HeadlineSlideListener
	 * gets this container and the entity.
	 */
	final void slideOutToBottom(final HeadlinesView view, final HeadlinesEntity entity) {
		view.clearAnimation();

		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,
				TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,
				TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,
				TranslateAnimation.RELATIVE_TO_SELF,
				-1.0f);

		translateAnimation.setFillAfter(true);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setDuration(150);
		translateAnimation.setAnimationListener(new HeadlineSlideListener(this, entity));

		view.startAnimation(translateAnimation);
	}
    
	/**
	 * setTag binds the entity and starts the banner's countdown, and the current room URL is
	 * copied in.
	 */
	private HeadlinesView createView(HeadlinesEntity entity) {
		HeadlinesView view = new HeadlinesView(context);
		view.setTag(entity);
		view.setUrl(roomUrl);
		return view;
	}

	/**
	 * Slides the view in from one own width to the right over 500 ms and holds the end. A
	 * HeadlineRemoveListener gets the view and the entity.
	 */
	private void slideInFromRight(final HeadlinesView view, final HeadlinesEntity entity) {
		view.clearAnimation();

		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF,
				1.0f,
				TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,
				TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,
				TranslateAnimation.RELATIVE_TO_SELF,
				0.0f);

		translateAnimation.setFillAfter(true);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setDuration(500);
		translateAnimation.setAnimationListener(new HeadlineRemoveListener(this, view, entity));

		view.startAnimation(translateAnimation);
	}

	/**
	 * Picks the action from the child count and the animation type. With no child, only a DEFAULT
	 * entity adds a banner and slides it in. With one child, COME adds the new banner on top at
	 * index 1 and slides it in from the right, and KICK adds it underneath at index 0 and starts
	 * the icon rotation. NONE rebinds the existing banner in place. Any other combination is
	 * ignored.
	 */
	private void showEntity(HeadlinesEntity entity) {
		Logger.logMessage("HeadlinesViewGroup","getChildCount--->"+getChildCount());
		Logger.logMessage("HeadlinesViewGroup","getAnimationType--->"+entity.getAnimationType());
		// currentEntity was already replaced by the incoming entity in onMessage, so its type
		// picks the child to rebind. COME rebinds index 1, the banner COME adds, and KICK rebinds
		// index 0, the one KICK adds. Other types change nothing.
		if (getChildCount() == 2) {
			if (currentEntity.getAnimationType() == HeadlinesEntity.TYPE_ANIMATION_COME) {
				HeadlinesView v = (HeadlinesView)getChildAt(1);
				v.setTag(entity);
				v.setUrl(roomUrl);
			} else if (currentEntity.getAnimationType() == HeadlinesEntity.TYPE_ANIMATION_KICK) {
				HeadlinesView v = (HeadlinesView)getChildAt(0);
				v.setTag(entity);
				v.setUrl(roomUrl);
			}
		} else if (getChildCount() == 0 && entity.getAnimationType() == HeadlinesEntity.TYPE_ANIMATION_DEFAULT) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			setVisibility(View.VISIBLE);
			HeadlinesView view = createView(entity);
			addView(view, params);
			slideInFromLeft(view, entity);
		} else if (getChildCount() == 1 && entity.getAnimationType() == HeadlinesEntity.TYPE_ANIMATION_COME) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			HeadlinesView view = createView(entity);
			addView(view, 1, params);
			slideInFromRight(view, entity);
		} else if (getChildCount() == 1 && entity.getAnimationType() == HeadlinesEntity.TYPE_ANIMATION_KICK) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			HeadlinesView view = createView(entity);
			addView(view, 0, params);
			rotateFlash(0f, -90f, entity);
		} else if (getChildCount() == 1 && entity.getAnimationType() == HeadlinesEntity.TYPE_ANIMATION_NONE) {
			HeadlinesView v = (HeadlinesView)getChildAt(0);
			v.setTag(entity);
			v.setUrl(roomUrl);
		}
	}
	
	/**
	 * Clamps negative seconds to 0, shows the time as mm:ss after a leading space and creates a
	 * new ticker. With time left, the ticker is posted one second later on the activity's handler.
	 * At 0, a YearAwardLightTaskInfoAction is sent instead.
	 */
	void startLampsCountdown(HeatLampsEntity e) {
		if (e.getLeftSecond() < 0) {
			e.setLeftSecond(0);
		}
		final Date date = new Date(e.getLeftSecond() * 1000);
		countDownText.setText(" "+timeFormat.format(date));
		
		lampsTicker = new HeatLampsTicker(this, e);
		if (e.getLeftSecond() > 0) {
			activity.handler.postDelayed(lampsTicker, 1000);
		} else {
			YearAwardLightTaskInfoAction action = new YearAwardLightTaskInfoAction();
			activity.sendRequest(action.toString());
		}
	}
	
	/**
	 * Applies the lamps status: 0 and unknown values hide the whole badge, and 1 shows ticket
	 * progress, e.g. 30/100 between two strings. 2 shows the reward view and starts its countdown,
	 * and 3 shows the end background. Statuses 1 to 3 do not make the badge visible here;
	 * onMessage does that before calling.
	 */
	private void refreshTask() {
		
		
		if(lampsEntity!=null){
		switch (lampsEntity.getStatus()) {
		case 0:
			taskText.setVisibility(View.GONE);
			rewardView.setVisibility(View.GONE);
			containerView.setVisibility(View.GONE);
			break;

		case 1:
			taskText.setVisibility(View.VISIBLE);
			rewardView.setVisibility(View.GONE);
			taskText.setText(context.getResources().getString(R.string.str_year_progress)+" "+lampsEntity.getTicket()+"/"+lampsEntity.getTaskTicket()+context.getResources().getString(R.string.str_b));
			setBadgeBackground(lampsEntity.getTaskId());
			break;
			
		case 2:
			taskText.setVisibility(View.GONE);
			rewardView.setVisibility(View.VISIBLE);
			startLampsCountdown(lampsEntity);
			setBadgeBackground(lampsEntity.getTaskId());
			break;
		
		case 3:
			taskText.setVisibility(View.GONE);
			rewardView.setVisibility(View.GONE);
			containerView.setBackgroundResource(R.drawable.year_awardend_bg);
			break;
			
		default:
			taskText.setVisibility(View.GONE);
			rewardView.setVisibility(View.GONE);
			containerView.setVisibility(View.GONE);
			break;
		}
		}
	}
	
	/**
	 * Must be called before any lamps message, since onMessage and refreshTask read containerView
	 * and the views found here. Clicks on the badge go to a ContainerClickListener holding this
	 * container.
	 */
	public void bindView(final View v) {
		containerView = v;
		taskText = (TextView)containerView.findViewById(R.id.text_task);
		rewardView = containerView.findViewById(R.id.view_lamps);
		countDownText = (TextView)containerView.findViewById(R.id.text_reset_time);
		containerView.setOnClickListener(new ContainerClickListener(this));
	}
	/**
	 * Entity from the last parsed headline message, whether or not it was shown. Its sender id and
	 * countdown decide the next message's animation type.
	 */
	private HeadlinesEntity currentEntity;
	
	/**
	 * Given to each banner for its right-side dialog at the moment it is created or rebound.
	 */
	String roomUrl = null;


	String lastMessage = null;

	@Override
	public void onMessage(final String respType, final int respStatus, final int respCode, final JSONObject respBody, final JSONObject extras) {
		// Headline messages need status 200. Each body field is read only when present and not
		// null, so a missing field keeps the entity's default.
		if((respType.equals("comboHeadLineInfo") || respType.equals("comboHeadLineMsg")) && respStatus==200) {
			Logger.logMessage("HeadlinesViewGroup","respType:"+respType+" respBody: "+respBody);
			HeadlinesEntity headlinesEntity = new HeadlinesEntity();
			try {
				if (!respBody.isNull("leftSeconds")) {
					headlinesEntity.setCountDownTime(respBody.getInt("leftSeconds"));
				}
				if (!respBody.isNull("group")) {
					headlinesEntity.setGroupCount(respBody.getInt("group"));
				}
				if (!respBody.isNull("quantity")) {
					headlinesEntity.setQuantity(respBody.getInt("quantity"));
				}
				if (!respBody.isNull("level")) {
					headlinesEntity.setLevel(respBody.getInt("level"));
				}
				
				// getBoolean throws when isOngoing is absent, and the catch below then drops the
				// whole message before currentEntity changes.
				if(respType.equals("comboHeadLineInfo")){
					ongoing = respBody.getBoolean("isOngoing");
				}
				
				if (!respBody.isNull("roomId")) {
					headlinesEntity.setRoomId(respBody.getInt("roomId"));
				}
				if (!respBody.isNull("gift")) {
					JSONObject gf = respBody.getJSONObject("gift");
					if (!gf.isNull("name")) {
						headlinesEntity.setHeadlinesName(gf.getString("name"));
					}
				}
				if (!respBody.isNull("fromUser")) {
					JSONObject fromObj = respBody.getJSONObject("fromUser");
					if (!fromObj.isNull("nick")) {
						// Nicknames arrive HTML-escaped and are unescaped before they are
						// displayed.
						headlinesEntity.setFromUserNick(StringUtils.unescapeHtml(fromObj.getString("nick")));
					}
					if (!fromObj.isNull("userId")) {
						headlinesEntity.setFromUserId(fromObj.getString("userId"));
					}
				}
				if (!respBody.isNull("toUser")) {
					JSONObject toObj = respBody.getJSONObject("toUser");
					if (!toObj.isNull("nick")) {
						headlinesEntity.setToUserNick(StringUtils.unescapeHtml(toObj.getString("nick")));
					}
				}
				
				
				// The first parsed message uses DEFAULT. Later ones use NONE for the same sender,
				// KICK while the previous entity's countdown time is above 0, and COME otherwise.
				// For example, a new sender arriving when the previous entity had 40 seconds left
				// gets KICK, and with 0 seconds left gets COME.
				if (currentEntity == null){
					headlinesEntity.setAnimationType(HeadlinesEntity.TYPE_ANIMATION_DEFAULT);
					currentEntity = headlinesEntity;
				} else{
					// A current entity without a sender id never counts as the same sender.
					if (currentEntity.getFromUserId() != null && currentEntity.getFromUserId().equals(headlinesEntity.getFromUserId())) {
						headlinesEntity.setAnimationType(HeadlinesEntity.TYPE_ANIMATION_NONE);
					} else if (currentEntity.getCountDownTime()>0){
						headlinesEntity.setAnimationType(HeadlinesEntity.TYPE_ANIMATION_KICK);
					} else {
						headlinesEntity.setAnimationType(HeadlinesEntity.TYPE_ANIMATION_COME);
					}
					currentEntity = headlinesEntity;
				}
				
				if(ongoing){
					showEntity(headlinesEntity);
				}
			} catch (Exception e) {
				Logger.logDebugTagged("HeadlinesViewGroup","e: Message"+e.getMessage());
			}

		} else if (respType.equals("yearAwardLightTaskInfo") ||
				respType.equals("yearAwardLightTaskInfoMsg") && respStatus==200) {
			// The branch condition accepts yearAwardLightTaskInfo with any status but needs 200
			// for yearAwardLightTaskInfoMsg, because && binds tighter than ||.
			lampsEntity = VShowJsonParser.parseHeatLamps(respBody);
			// A badge hidden by status 0 is shown again before the new status is applied.
			if(containerView.getVisibility()==View.GONE){
				containerView.setVisibility(View.VISIBLE);
			}
			// Cancels the pending tick of the previous countdown, so refreshTask can start a fresh
			// one for status 2.
			if(activity.handler != null){
				if(lampsTicker != null){
					activity.handler.removeCallbacks(lampsTicker);
				}
			}
			refreshTask();

		}

			
	}

	
}
