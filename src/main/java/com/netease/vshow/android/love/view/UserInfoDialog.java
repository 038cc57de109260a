/*
 * Shows one user-profile dialog at a time. show closes any open dialog, inflates the profile
 * layout and fills the avatar, nickname, sex, age, weight, height and location from a LoveProfile.
 * It sets the first button's label and colours from the flag and the follow or like state. The
 * button clicks go to FollowLikeClickListener and ProfileActionClickListener, which receive this
 * instance. The window is sized to 80% of the screen width, and the avatar's height to 75% of that
 * width.
 */
package com.netease.vshow.android.love.view;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.love.entity.LoveProfile;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserInfoDialog {
	/**
	 * The dialog last opened through this instance; it is replaced on each show.
	 */
	Dialog dialog;

	UserInfoDialog() {
	}
	
	/**
	 * Callers that come through this method share PopupHolder.instance and its dialog field.
	 */
	public static final UserInfoDialog getInstance(){
		return PopupHolder.instance;
	}
	
	/**
	 * flag picks the button's role: true shows the follow state, false shows the like state with
	 * the like count. profile must be non-null, since its getters are called for logging before
	 * anything else.
	 */
	public void show(boolean flag, final LoveProfile profile,
                     final LoveRoomActivity activity,
                     final FollowActionCallback followCallback) {
		Logger.logInfoWithTag("dialogUerInfo", "dialogUerInfo getProfile: " + flag);
		Logger.logInfoWithTag("dialogUerInfo", "dialogUerInfo nick: " + profile.getNick());
		Logger.logInfoWithTag("dialogUerInfo", "dialogUerInfo isHasFollowed: " + profile.isHasFollowed());
		Logger.logInfoWithTag("dialogUerInfo", "dialogUerInfo isHasLiked: " + profile.isHasLiked());
		Logger.logInfoWithTag("dialogUerInfo", "dialogUerInfo getFollowCount: " + profile.getFollowCount());
		Logger.logInfoWithTag("dialogUerInfo", "dialogUerInfo getFollowedCount: " + profile.getFollowedCount());
		// Dismissing first keeps at most one dialog from this instance on screen; a second show
		// replaces the first.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// An empty BitmapDrawable replaces the default window background, so only the inflated
		// layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = activity.getLayoutInflater().inflate(
		        R.layout.dialog_user_info, null, false);
		ImageView imageViewAvatar = (ImageView) view
		        .findViewById(R.id.dialog_image_view_avatar);
		// An empty or null avatar URL skips the load, and the layout's own image stays.
		if(!TextUtils.isEmpty(profile.getAvatar())) {
			ImageLoader.getInstance().displayImage(profile.getAvatar(), imageViewAvatar);
		}
		final Button butLike = (Button) view.findViewById(R.id.dialog_button_like);
		
		Button butProfile = (Button) view.findViewById(R.id.dialog_button_profile);
		
		// Each show inflates a fresh view, so the not-followed and not-liked branches keep the
		// layout's background; only the done states swap it.
		butLike.setVisibility(View.VISIBLE);
		if (flag) {
			if (profile.isHasFollowed()) {
				butLike.setText(activity.getResources().getString(R.string.txt_love_room_follow_done));
				butLike.setBackgroundResource(R.drawable.bg_mine_unfollow_button);
				butLike.setTextColor(activity.getResources().getColor(
						R.color.color_f51cb4));
			}else {
				butLike.setText(activity.getResources().getString(R.string.txt_follow_added));
				butLike.setTextColor(activity.getResources().getColor(
						R.color.color_ffffff));
			}
		} else {
			if (profile.isHasLiked()) {
				// For example, a liked profile with a liked count of 12 shows the liked label
				// followed by "(12)".
				butLike.setText(activity.getResources().getString(R.string.txt_love_room_liked) + "(" + profile.getLikedCount() + ")");
				butLike.setBackgroundResource(R.drawable.bg_mine_unfollow_button);
				butLike.setTextColor(activity.getResources().getColor(
						R.color.color_f51cb4));
			}else {
				butLike.setText(activity.getResources().getString(R.string.txt_love_room_like));
				butLike.setTextColor(activity.getResources().getColor(
						R.color.color_ffffff));
			}
		}
		
		TextView nick = (TextView) view
				.findViewById(R.id.dialog_text_view_nick);
		nick.setText(StringUtils.unescapeHtml(profile.getNick()));
		nick.getPaint().setFakeBoldText(true);
		
		TextView sex = (TextView) view
				.findViewById(R.id.dialog_text_view_sex);
		// Sex values other than 1 or 2 leave the text as the layout defines it.
		if (profile.getSex() == 1) {
			sex.setText(activity.getResources().getString(R.string.txt_love_room_sex_male));
		} else if (profile.getSex() == 2) {
			sex.setText(activity.getResources().getString(R.string.txt_love_room_sex_female));
		}
		
		TextView age = (TextView) view
				.findViewById(R.id.dialog_text_view_age);
		// Each number gets its unit string appended; for example, age 25 shows as "25" followed by
		// the age unit text.
		age.setText(profile.getAge() + activity.getResources().getString(R.string.txt_love_room_user_age));
		
		TextView weight = (TextView) view
				.findViewById(R.id.dialog_text_view_weight);
		weight.setText(profile.getWeight() + activity.getResources().getString(R.string.txt_love_room_user_weight));
		
		TextView height = (TextView) view
				.findViewById(R.id.dialog_text_view_height);
		height.setText(profile.getHeight() + activity.getResources().getString(R.string.txt_love_room_user_height));
		
		TextView location = (TextView) view
				.findViewById(R.id.dialog_text_view_location);
		location.setText(profile.getLocation());
		
		final Button likeButton = butLike;
		likeButton.setOnClickListener(new FollowLikeClickListener(this, activity, flag, profile, followCallback, butLike));
		
		butProfile.setText(R.string.see_user_detail_info);
		butProfile.setOnClickListener(new ProfileActionClickListener(this, activity, profile));
		
		
		dialog.setContentView(view);
		// 修改弹出框的宽高
		Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		
		
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
		.getAttributes(); // 获取对话框当前的参数值
		// For example, a display 1080 px wide gives a dialog width of 864 px and, below, an avatar
		// height of 864 * 0.75 = 648 px.
		p.width = (int) (d.getWidth() * 0.8F); // 宽度设置为屏幕的0.8
		dialog.getWindow().setAttributes(p); // 设置生效
		ViewGroup.LayoutParams header_lp = imageViewAvatar.getLayoutParams();
		header_lp.height = (int) (p.width * 0.75F);
		imageViewAvatar.setLayoutParams(header_lp);

		// A freshly built dialog is not showing yet, so this check passes on each call.
		if (!dialog.isShowing()) {
			dialog.show();
		}
		
	}

}
