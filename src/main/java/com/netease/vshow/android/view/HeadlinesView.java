/*
 * Shows one headline entry: sender and receiver nicknames, a group count, a gift description and
 * an mm:ss countdown, styled by the entry's level. Data arrives through setTag. It cancels every
 * callback pending on this view's own handler, binds the entity's fields, restarts the countdown
 * and picks colours and backgrounds. While time remains, updateCountDown posts a
 * HeadlineCountDownTask one second later. Clicks on the right area open a dialog with the URL
 * given to setUrl. Clicks on the left area open the entity's room unless it is the current one, so
 * the context must be a RoomActivity.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.HeadlinesEntity;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeadlinesView extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * Kept from the constructor for inflation, resources, dialogs, toasts and the RoomActivity
	 * cast in onClick.
	 */
	private Context context;
	private TextView fromUserNameText;
	private TextView toUserNameText;
	private TextView groupCountText;
	private TextView descriptionText;
	private TextView countDownText;
	ImageView animatedIcon;
	private TextView rightLabelText;
	private View levelBackground;
	private ImageView levelIcon;
	private View clickableArea;
	/**
	 * Entity bound by the last non-null setTag; onClick reads its room id.
	 */
	private HeadlinesEntity entity;

	/**
	 * Turns a countdown held as milliseconds in a Date into two-digit minutes and seconds.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
	
	/**
	 * Bound to the thread that constructs the view. setTag clears everything posted to it before
	 * binding a new entity.
	 */
	private Handler handler = new Handler();

	public HeadlinesView(Context context) {
	    super(context);
	    this.context = context;
	    initViews();
    }

	public HeadlinesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public HeadlinesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	/**
	 * Clears any children first, then inflates the layout without a parent. The inflated root
	 * therefore gets explicit MATCH_PARENT width and WRAP_CONTENT height when it is added below.
	 * Both the left and right containers send their clicks to onClick.
	 */
	private void initViews() {
		removeAllViews();
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Creates a ViewGroup from XML
		View view = vi.inflate(R.layout.view_group_headlines_old, null);
		fromUserNameText = (TextView)view.findViewById(R.id.user_name_from);
		toUserNameText = (TextView)view.findViewById(R.id.user_name_to);
		groupCountText = (TextView)view.findViewById(R.id.group_count);
		descriptionText = (TextView)view.findViewById(R.id.gift_description);
		countDownText = (TextView)view.findViewById(R.id.count_down);
		animatedIcon = (ImageView)view.findViewById(R.id.animated_icon);
		rightLabelText = (TextView)view.findViewById(R.id.right_label);
		levelBackground = view.findViewById(R.id.left_container);
		levelIcon = (ImageView)view.findViewById(R.id.type_icon);
		clickableArea = view.findViewById(R.id.right_container);
		
		clickableArea.setOnClickListener(this);
		levelBackground.setOnClickListener(this);
		
		// Adds the view to the layout
		addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Colour set for levels 1 and 2: names and count share one colour, and countdown, description
	 * and label share another.
	 */
	private void setPrimaryTextColors() {
		fromUserNameText.setTextColor(getResources().getColor(R.color.c01));
		toUserNameText.setTextColor(getResources().getColor(R.color.c01));
		groupCountText.setTextColor(getResources().getColor(R.color.c01));
		
		countDownText.setTextColor(getResources().getColor(R.color.c10));
		descriptionText.setTextColor(getResources().getColor(R.color.c10));
		rightLabelText.setTextColor(getResources().getColor(R.color.c10));
	}
	
	/**
	 * Colour set for level 3, where the group count gets a colour of its own.
	 */
	private void setSecondaryTextColors() {
		fromUserNameText.setTextColor(getResources().getColor(R.color.c02));
		toUserNameText.setTextColor(getResources().getColor(R.color.c02));
		groupCountText.setTextColor(getResources().getColor(R.color.c14));
		
		countDownText.setTextColor(getResources().getColor(R.color.c05));
		descriptionText.setTextColor(getResources().getColor(R.color.c05));
		rightLabelText.setTextColor(getResources().getColor(R.color.c05));
	}
	
	/**
	 * A negative remaining time is clamped to 0 and written back into the entity itself. While the
	 * time is above 0, a HeadlineCountDownTask holding this view and the same entity is posted one
	 * second later; at 0 nothing further is scheduled.
	 */
	final void updateCountDown(HeadlinesEntity entity) {
		
		if (entity.getCountDownTime() < 0) {
			entity.setCountDownTime(0);
		}
		
		final Date date = new Date(entity.getCountDownTime() * 1000);
		countDownText.setText(timeFormat.format(date));
		
		if (entity.getCountDownTime() > 0) {
			handler.postDelayed(new HeadlineCountDownTask(this, entity), 1000);
		}
	}
	
	/**
	 * Only level 3 entries animate. The icon is shown and slid horizontally in 150 ms from the 20
	 * dip margin to the view width minus 20, 55 and 50 dip. For example, if those convert to 60,
	 * 165 and 150 px on a 1080 px wide view, the icon moves from x 60 to x 705. A
	 * HeadlineHideListener holding this view receives the animation's events.
	 */
	public void playSlideAnimation(HeadlinesEntity e) {
		if (e.getLevel() == 3) {
			animatedIcon.setVisibility(View.VISIBLE);
			animatedIcon.clearAnimation();
			int totalSize = getWidth();
			int leftMargin = DensityUtils.dip2px(context, 20.0f);
			int rightLayoutWidth = DensityUtils.dip2px(context, 55.0f);
			int left_count_wid = DensityUtils.dip2px(context, 50.0f);	
			Logger.logDebugTagged("HeadlinesView","totalSize--0->"+getMeasuredWidth());
			Logger.logDebugTagged("HeadlinesView","totalSize--->"+totalSize);
			Logger.logDebugTagged("HeadlinesView","leftMargin--->"+leftMargin);
			Logger.logDebugTagged("HeadlinesView","rightLayoutWidth--->"+rightLayoutWidth);
			
			TranslateAnimation translateAnimation = new TranslateAnimation(
					leftMargin,
					totalSize-leftMargin-rightLayoutWidth-left_count_wid,
					
					0.0f,
					0.0f);
			
			translateAnimation.setInterpolator(new LinearInterpolator());
			translateAnimation.setDuration(150);
			translateAnimation.setAnimationListener(new HeadlineHideListener(this));
			animatedIcon.startAnimation(translateAnimation);
		}
	}
	
    /**
     * Handed to the dialog opened from the right container; null until setUrl is called.
     */
    private String url = null;

	
	public void setUrl(String u){
		url = u;
	};

	@Override
    public void onClick(View v) {
	   switch (v.getId()) {
	case R.id.right_container:
		DialogUtils.showDialog(context, url, 0);
		break;
	case R.id.left_container:
		// The same room as the hosting RoomActivity only shows a short toast instead of opening
		// the room again.
		if (((RoomActivity)context).getRoomId() == entity.getRoomId()) {
			Toast.makeText(context, context.getResources().getString(R.string.is_current_room), Toast.LENGTH_SHORT).show();
		} else {
		    ActivityNavigator.openLiveRoomByType(context, entity.getRoomId(), 0);
		}
	default:
		break;
	}
    }
	
	/**
	 * A non-null tag must be a HeadlinesEntity. A null tag only updates the stored tag and leaves
	 * the display and countdown as they were.
	 */
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);

		if (tag != null) {
			
			if (handler != null){
				// Removes any countdown task scheduled on this handler for the previous entity
				// before the new one starts its own.
				handler.removeCallbacksAndMessages(null);
			    Logger.logDebugTagged("HeadlinesView","HeadlinesView--->removeCallbacksAndMessages---"+handler);

			}
			entity = (HeadlinesEntity)tag;
			fromUserNameText.setText(entity.getFromUserNick());
			toUserNameText.setText(entity.getToUserNick());
		    groupCountText.setText(entity.getGroupCount()+"");	
		    // Builds the gift line from the to string, the quantity, the heze string and the gift
		    // name, joined without spaces.
		    String description = getResources().getString(R.string.to)+entity.getQuantity()+getResources().getString(R.string.heze)+entity.getHeadlinesName();
		    descriptionText.setText(description);
		    updateCountDown(entity);
			// Levels 1 and 2 share the primary colours and the green icon and differ only in
			// background. Level 3 uses the orange set. Any other level keeps whatever styling the
			// view already had.
			switch (entity.getLevel()) {
			case 1:
				setPrimaryTextColors();
				levelIcon.setImageResource(R.drawable.type_icon_green);
				levelBackground.setBackgroundResource(R.drawable.green_base_bg);
				break;
				
			case 2:
				setPrimaryTextColors();
				levelIcon.setImageResource(R.drawable.type_icon_green);
				levelBackground.setBackgroundResource(R.drawable.blue_base_bg);
				break;
				
			case 3:
				setSecondaryTextColors();
				levelIcon.setImageResource(R.drawable.type_icon_orange);
				levelBackground.setBackgroundResource(R.drawable.orange_base_bg);
				break;

			default:
				break;
			}
		}
	    
	    
	}
	
}
