/*
 * Shows one audio-room entry made of an avatar, a nickname, a number and a looping four-frame
 * flower animation. Every constructor runs init, which inflates the layout into this view and
 * wires the click listeners, so the child views exist before setData or setVisibility is called.
 * setData stores and displays its values, then passes the number to ApiRequests together with a
 * LiveAudioLoadCallback bound to this view. The flower animation starts when setVisibility makes
 * the view visible and stops when it hides it.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.message.ApiRequests;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LiveAudioView extends RelativeLayout {
	
	private CircleImageView avatar;
	private TextView nicknameText;
	private ImageView flowerImage;
	private LinearLayout infoLayout;
	private Button sendButton;
	private AnimationDrawable flowerAnimation;
	/**
	 * Package-private, like countText, count, type and rank, so other classes in this package can
	 * read or change it.
	 */
	ActivityTransitionListener listener;
	private String avatarUrl;
	private String nickname;
	TextView countText;
	int count;
	int type;
	int rank;
	
	Context context;

	public LiveAudioView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LiveAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	@SuppressLint("NewApi") public LiveAudioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	/**
	 * Inflating with this view as the root attaches the layout's children here, which is why the
	 * findViewById calls below can find them.
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.live_audio_info, this);
		
		avatar = (CircleImageView)findViewById(R.id.audio_avatar);
		nicknameText = (TextView)findViewById(R.id.audio_nickname);
		flowerImage = (ImageView)findViewById(R.id.audio_flower_image);
		countText = (TextView)findViewById(R.id.audio_flower_count);
		infoLayout = (LinearLayout)findViewById(R.id.audio_info_layout);
		sendButton = (Button)findViewById(R.id.send_message_button);
		
		// Four frames at 500 ms each give a two-second cycle, and setOneShot(false) makes it
		// repeat until stop() is called.
		flowerAnimation = new AnimationDrawable();
		flowerAnimation.setOneShot(false);
		flowerAnimation.addFrame(getResources().getDrawable(R.drawable.xhdpi_audio_fen), 500);
		flowerAnimation.addFrame(getResources().getDrawable(R.drawable.xhdpi_audio_hong_02), 500);
		flowerAnimation.addFrame(getResources().getDrawable(R.drawable.xhdpi_audio_hong_03), 500);
		flowerAnimation.addFrame(getResources().getDrawable(R.drawable.xhdpi_audio_hong), 500);
		flowerImage.setBackgroundDrawable(flowerAnimation);
		infoLayout.setClickable(true);
		infoLayout.setOnClickListener(new LiveAudioClickListener(this));
		sendButton.setOnClickListener(new LiveAudioButtonListener(this));
	}
	
	/**
	 * The request result goes to a LiveAudioLoadCallback that holds this view.
	 */
	private void loadCount(int position) {
		ApiRequests.requestNiceRoomId(position, new LiveAudioLoadCallback(this));
	}
	
	public void setListener(ActivityTransitionListener aListener) {
		listener = aListener;
	}

	/** The old home's listener: handed the picture url the strip shows (null once it hides). */
	public interface ClickListener {
		void onClick(String url);
	}

	private ClickListener urlListener;

	/**
	 * Overloads setListener(ActivityTransitionListener), so a bare null argument will not compile
	 * without a cast to one of the two types.
	 */
	public void setListener(ClickListener aListener) {
		urlListener = aListener;
	}

	/**
	 * urlListener is called with no null check, so setListener(ClickListener) has to be called
	 * before this.
	 */
	public void setUrl(String url) {
		avatarUrl = url;
		urlListener.onClick(url);
	}
	
	/**
	 * roompos is both stored as count and shown as-is in countText before loadCount sends it off.
	 * An empty avatar url falls back to the xhdpi_tui drawable; an empty name leaves the previous
	 * nickname text in place.
	 */
	public void setData(String userAvatar, String userName, int roompos, int type, int currentRank) {
		avatarUrl = userAvatar;
		nickname = userName;
		count = roompos;
		this.type = type;
		rank = currentRank;
		
		if(!TextUtils.isEmpty(userAvatar)) {
			ImageLoader.getInstance().displayImage(userAvatar, avatar);
		} else {
			avatar.setImageResource(R.drawable.xhdpi_tui);
		}
		if(!TextUtils.isEmpty(userName)) {
			nicknameText.setText(""+userName);
		}
		countText.setText(""+roompos);
		loadCount(roompos);
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE; the super call runs first, so the
		// view's state is already updated when the animation starts or stops.
		switch(visibility) {
		case 0:
			flowerAnimation.start();
			break;
		case 4:
		case 8:
			flowerAnimation.stop();
			break;
		}
	}

}
