package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.NetworkUtils;
import com.netease.vshow.android.utils.ProfileNavigator;
import com.netease.vshow.android.view.VideoLoadView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A banner item that shows a ChangeEntity's cover, avatar, title, author and follow state, with an
 * optional inline video. onFinishInflate binds the views and detaches the video view. bind fills
 * the content and stops any playback. startPlayback re-attaches the video view and plays the
 * banner URL, but only when the network type is 0 and a banner URL exists. stopPlayback releases
 * the player and detaches it again. The mute state is static and shared by every item.
 */
public class CycleBannerVideoItem extends RelativeLayout implements View.OnClickListener {

	private FollowChangeListener clickListener;

	private ViewGroup playerContainer;

	ImageView soundButton;

	CommonVideoView videoView;

	VideoLoadView loadView;

	private ImageView coverImage;

	private CircleImageView avatar;

	Context context;

	private TextView titleText;

	private TextView authorText;

	private Button followButton;

	private View profileArea;

	TextView countText;

	/**
	 * The cover size is in pixels from dimens. It is used to resize the cover image URL and as the
	 * video's custom bounds.
	 */
	protected int coverWidth;

	protected int coverHeight;

	private int position;

	ChangeEntity item;

	public CycleBannerVideoItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		coverWidth = context.getResources().getDimensionPixelSize(R.dimen.change_cover_thumb_width);

		coverHeight = context.getResources().getDimensionPixelSize(R.dimen.change_cover_thumb_height);

		this.context = context;
	}

	public CycleBannerVideoItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Detaching the video view here is undone by startPlayback, which adds it back.
	 */
	final void hidePlayer() {
		playerContainer.setVisibility(GONE);
		playerContainer.removeView(videoView);
		soundButton.setVisibility(View.INVISIBLE);
		countText.setVisibility(View.INVISIBLE);
	}

	final void showUnfollowed() {
		followButton.setBackgroundResource(R.drawable.red_bg);
		followButton.setTextColor(context.getResources().getColor(R.color.red7c));
		followButton.setText("\u5173\u6ce8");
	}

	final void showFollowed() {
		followButton.setBackgroundResource(R.drawable.gray_bg6);
		followButton.setTextColor(context.getResources().getColor(R.color.gray));
		followButton.setText("\u5df2\u5173\u6ce8");
	}

	public void startPlayback() {
		if (item == null || videoView == null) {
			return;
		}
		ChangeEntity change = item;
		if (NetworkUtils.getNetworkType(getContext()) == 0 && !TextUtils.isEmpty(change.getBanner())) {
			playing = true;
			// Removing first means the view is never added twice. Index 0 draws it beneath the
			// container's other children.
			playerContainer.removeView(videoView);
			playerContainer.addView(videoView, 0);
			playerContainer.setVisibility(VISIBLE);
			videoView.setPlaybackListener(new PlayerStateHandler(CycleBannerVideoItem.this));
			// setCustomSize switches to mode 2, but the next line overrides that with mode 1, so
			// the video fills coverWidth and its height follows the video ratio.
			videoView.setCustomSize(coverWidth, coverHeight);
			videoView.setLayoutMode(1);
			videoView.setUrl(change.getBanner());
			videoView.play(true);

		}
	}

	/**
	 * isVisible() is treated as "already followed". The trailing stop() keeps a reused item from
	 * showing the previous entry's video.
	 */
	public void bind(ChangeEntity li, int pos) {
		item = li;
		position = pos;

		ImageLoader.getInstance().displayImage(
				ImageUrlUtils.getResizedUrl(li.getImageUrl(), coverWidth, coverHeight), coverImage);

		ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(li.getContent(), 120, 120, 90), avatar);

		titleText.setText(li.getDescription());

		authorText.setText(li.getCode2());

		if (li.isVisible()) {
			showFollowed();
		} else {
			showUnfollowed();
		}
		stop();
	}

	boolean playing;

	public void stopPlayback(boolean force) {
		if (videoView != null) {
			playing = false;
			// force releases the player even when it is not playing. The player area is hidden
			// either way.
			if (force || videoView.isPlaying()) {
				videoView.release();
			}
			hidePlayer();
		}
	}

	/**
	 * Static, so a toggle in one item flips the state that every other item's next toggle reads.
	 */
	static boolean soundOn = true;

	public boolean isPlaying() {
		return videoView != null && videoView.isPlaying();
	}

	public void stop() {
		stopPlayback(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar:
		case R.id.profile_area:
			// The context must be a FragmentActivity, or this cast throws.
			ProfileNavigator.openProfile((FragmentActivity) context, item.getTitle(), clickListener);
			break;
		case R.id.opt_sound:
			if (soundOn) {
				soundButton.setImageResource(R.drawable.sound_off_selector);
				// Volume is set to 0 for mute and 100 for sound on.
				videoView.setVolume(0.0F);
				soundOn = false;
			} else {
				soundButton.setImageResource(R.drawable.sound_on_selector);
				videoView.setVolume(100.0F);
				soundOn = true;
			}
			break;
		case R.id.action_follow:

			if (!LoginInfo.isLogin()) {
				// Users who are not logged in are sent to the login screen and no request is made.
				ActivityNavigator.openLogin(context, "lookaroundactivity");
			} else {
				// Requests the opposite of the current follow state. FollowResponseHandler
				// receives the result.
				BoboApiClient.setFollow(item.getTitle(), !item.isVisible(), new FollowResponseHandler(
						CycleBannerVideoItem.this));
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		playerContainer = (ViewGroup) findViewById(R.id.videoContainer);

		videoView = (CommonVideoView) findViewById(R.id.videoView);

		loadView = (VideoLoadView) findViewById(R.id.loadView);

		coverImage = (ImageView) findViewById(R.id.change_cover);

		soundButton = (ImageView) findViewById(R.id.opt_sound);

		countText = (TextView) findViewById(R.id.opt_counter);

		profileArea = findViewById(R.id.profile_area);

		avatar = (CircleImageView) findViewById(R.id.avatar);

		titleText = (TextView) findViewById(R.id.change_title);

		followButton = (Button) findViewById(R.id.action_follow);

		authorText = (TextView) findViewById(R.id.change_author);

		// This runs after the child video view finished its own inflation, so it replaces the
		// buffer strategy that view set for itself.
		videoView.setBufferStrategy(0);

		// The video view stays out of the hierarchy until startPlayback adds it back.
		playerContainer.removeView(videoView);

		soundButton.setOnClickListener(this);

		followButton.setOnClickListener(this);

		profileArea.setOnClickListener(this);

		avatar.setOnClickListener(this);

		// A tap elsewhere on the item goes to BannerClickListener, while the listed child views
		// keep their own handling in onClick.
		this.setOnClickListener(new BannerClickListener(this));

		clickListener = new BannerFollowListener(this);
	}
}
