/*
 * Shows a full-width popup with the current anchor's profile, follow count and guard row, filled
 * from the hosting live activity's state when the popup is built. The constructor configures the
 * window and then calls initViews. initViews binds the views, fills the name, avatar, details and
 * follow state, and seeds the guard row with the contribution manager's guards and counts of zero.
 * It then starts an asynchronous request whose AnchorLevelCallback later sets the level badge
 * through getLevelDrawable and the package-private levelIcon. Later guard updates arrive through
 * the GuardListView methods, and taps are routed through onClick.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.gift.GuardListView;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.LocationDatabase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AnchorInfoPopup extends PopupWindow implements View.OnClickListener, GuardListView {
	private final View contentView;
	private static final String TAG = AnchorInfoPopup.class.getName();
	/**
	 * Package-private so GuardItemClickHandler can reach the activity to open user info and guard
	 * actions.
	 */
	final MLLiveActivity activity;
	private ImageView avatarView;
	private TextView nameView;
	private TextView sexView;
	private TextView ageView;
	private TextView locationView;
	private TextView introView;
	private TextView guardCountView;
	private TextView followButton;
	private View followBg;
	private MLGuardListView guardListView;
	/**
	 * Package-private because AnchorLevelCallback sets its image once the level response arrives.
	 */
	ImageView levelIcon;

	public AnchorInfoPopup(MLLiveActivity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.ml_live_anchor_info_layout, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		setOutsideTouchable(true);

		// 设置弹出窗体的背景，设置透明度
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置弹出窗体动画效果
		setAnimationStyle(R.style.MLLiveLeftPopupWindowAnimation);
		// Runs last, after the window is configured, because it reads activity state and starts
		// the level request.
		initViews();
	}

	/**
	 * Maps a level to its badge: 0 to 5 each have their own drawable, anything above 5 reuses the
	 * level-5 badge, and negative values return 0, which the callback treats as no badge. For
	 * example 7 gives ml_live_anchor_level05 and -1 gives 0.
	 */
	final int getLevelDrawable(int appAnchorLevel) {
		int result = 0;
		
		switch (appAnchorLevel) {
		case 0:
			result = R.drawable.ml_live_anchor_level00;
			break;
		case 1:
			result = R.drawable.ml_live_anchor_level01;
			break;
		case 2:
			result = R.drawable.ml_live_anchor_level02;
			break;
		case 3:
			result = R.drawable.ml_live_anchor_level03;
			break;
		case 4:
			result = R.drawable.ml_live_anchor_level04;
			break;
		case 5:
			result = R.drawable.ml_live_anchor_level05;
			break;
		default:
			if(appAnchorLevel > 5) {
				result = R.drawable.ml_live_anchor_level05;
			}
		}

		return result;
	}
	/**
	 * Posts the room id as a form parameter to a fixed endpoint through ApiClient.postArray, and
	 * the callback receives the parsed result; being static, it needs no popup instance.
	 */
	public static void requestAnchorInfo(JsonArrayCallback callback, int roomId) {
		final String URL = "http://www.live.example/spe-data/api/applive/getAnchorInfo.htm";
		RequestParams params = new RequestParams();
		params.put("roomId", roomId);
		ApiClient.postArray(URL, params, callback);
	}

	private void initViews() {
		guardListView = (MLGuardListView) contentView.findViewById(R.id.ml_live_audience_guards);
		avatarView = (ImageView) contentView.findViewById(R.id.ml_live_anchor_info_avatar);
		levelIcon = (ImageView) contentView.findViewById(R.id.ml_live_anchor_info_const_level);
		nameView = (TextView) contentView.findViewById(R.id.ml_live_anchor_info_name);
		sexView = (TextView) contentView.findViewById(R.id.ml_live_anchor_info_sex);
		ageView = (TextView) contentView.findViewById(R.id.ml_live_anchor_info_age);
		locationView = (TextView) contentView.findViewById(R.id.ml_live_anchor_info_city);
		followBg = contentView.findViewById(R.id.ml_live_button_follow_bg);
		followButton = (TextView) contentView.findViewById(R.id.ml_live_button_follow);
		introView = (TextView) contentView.findViewById(R.id.ml_live_anchor_info_instroduction);
		guardCountView = (TextView) contentView.findViewById(R.id.ml_text_audience_count);
		avatarView.setOnClickListener(this);
		followButton.setOnClickListener(this);
		contentView.findViewById(R.id.ml_live_anchor_info_dismiss).setOnClickListener(this);

		// The name field is filled with the activity's anchor user id.
		nameView.setText(activity.getAnchorUserId());
		String url = activity.getStreamUrl();
		if (!TextUtils.isEmpty(url)) {
			// Requests a 200x200 thumbnail of the stream URL; when the URL is empty the avatar
			// keeps its layout default.
			ImageLoader.getInstance().displayImage(ImageUrlUtils.buildThumbnailUrl(url, 200, 200, 0), avatarView);
		}

		LiveAnchor anchor = activity.getAnchor();

		// Without an anchor object, the sex, age, location, intro and follow views all keep their
		// layout defaults.
		if (anchor != null) {
			// Any sex value other than 1 is shown as female.
			if (anchor.getSex() == 1) {
				sexView.setText(R.string.male);
			} else {
				sexView.setText(R.string.female);
			}

			ageView.setText(String.valueOf(anchor.getAge()));
			String cityName = LocationDatabase.getProvinceNameById(activity, anchor.getProvinceId());
			locationView.setText(cityName);
			String intro = anchor.getIntro();
			// A null or empty intro falls back to the default intro string.
			intro = TextUtils.isEmpty(intro) ? activity.getString(R.string.ml_live_default_intro) : intro;
			introView.setText(intro);
			updateFollowState();
		}

		// Seeds the guard row with counts of 0, so the counter reads (0/0) until showGuards
		// delivers real totals.
		showGuards2(activity.getContributionManager().getGuards(), 0, 0);
		loadLevel();
	}

	private void loadLevel() {
		AnchorLevelCallback callback = new AnchorLevelCallback(this);
		// Asynchronous: the level icon changes only if the response arrives while the popup is
		// still showing.
		requestAnchorInfo(callback, activity.getRoomId());
	}

	@Override
	public void onGuardInfoChanged() {
		// Refreshes only the follow button; the guard row is updated separately through
		// showGuards.
		updateFollowState();
	}

	@Override
	public void showGuards(List<GuardEntity> guardList, int totalGuardCount, int mineGuardCount) {
		showGuards2(guardList, totalGuardCount, mineGuardCount);
	}

	/**
	 * Reads the anchor afresh from the activity on each call. A followed anchor gets a transparent
	 * background, the followed icon, grey text and a non-clickable button, so the follow branch of
	 * onClick cannot fire again. Otherwise the follow background, the follow icon and the pink
	 * text return, with clicks enabled. The count text changes only when an anchor exists.
	 */
	public void updateFollowState() {
		LiveAnchor anchor = activity.getAnchor();

		boolean followed = (anchor != null && anchor.isFollowed());

		if (followed) {
			followBg.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
			followButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.live_list_followed), null, null, null);
			followButton.setClickable(false);
			followButton.setTextColor(0xff999999);
		} else {
			followBg.setBackgroundResource(R.drawable.ml_live_button_follow_bg);
			followButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.live_list_follow), null, null, null);
			followButton.setClickable(true);
			followButton.setTextColor(0xFFF02C95);
		}

		if (anchor != null) {
			followButton.setText(String.valueOf(anchor.getFollowedCount()));
		}
	}

	/**
	 * Rebuilds the guard row, installs a fresh click handler each time, and writes the counter as
	 * (mine/total); for example, mine 2 and total 5 give (2/5).
	 */
	public void showGuards2(List<GuardEntity> guardList, int totalGuardCount, int mineGuardCount) {
		guardListView.setGuards(guardList, totalGuardCount, mineGuardCount);
		guardListView.setListener(new GuardItemClickHandler(this));
		guardCountView.setText("(" + mineGuardCount + "/" + totalGuardCount + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Records the follow tap, then hands the action to the activity's requestTopSkin.
		case R.id.ml_live_button_follow:
			LiveEventTracker.trackInfoFollow();
			activity.requestTopSkin();
			break;
		case R.id.ml_live_anchor_info_dismiss:
			dismiss();
			break;
		// Avatar taps are only tracked; no navigation happens here.
		case R.id.ml_live_anchor_info_avatar:
			LiveEventTracker.trackInfoAvatar();
			break;
		}

	}
}
