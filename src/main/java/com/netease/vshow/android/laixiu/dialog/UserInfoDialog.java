/*
 * Shows a user's profile card and lets the viewer follow the user, open more actions or start
 * speaking to them. onCreate inflates the layout and wires the views. It then picks the self or
 * other layout from the logged-in id and the source type, and requests the profile.
 * UserInfoCallback binds the reply through bindUser, and FollowCallback later updates the shared
 * user and the follow views, which are package-visible for that reason.
 */
package com.netease.vshow.android.laixiu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.PushLiveActivity;
import com.netease.vshow.android.laixiu.activity.WatchLiveActivity;
import com.netease.vshow.android.laixiu.entity.User;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserInfoDialog extends Dialog implements View.OnClickListener {

  /**
   * Kept for the callbacks, which use it for toasts and resources.
   */
  Context context;
  /**
   * Starts as an empty User so a follow click before the profile arrives reads a non-null object;
   * UserInfoCallback replaces it.
   */
  User user = new User();

  private String userId;
  /**
   * Records where the dialog was opened, as set by create: 0 for the watch page, 1 for the push
   * page, 2 for anything else. It also becomes the UserMoreDialog mode.
   */
  private int sourceType = 0;
  private RelativeLayout container;
  private ImageView closeButton;
  private ImageView moreButton;
  private CircleImageView avatarView;
  private TextView nameView;
  private ImageView verifiedIcon;
  private ImageView genderIcon;
  private ImageView levelIcon;
  private TextView locationView;
  private TextView introView;
  private TextView followCountView;
  private TextView scoreView;
  private Button actionButton;
  private LinearLayout actionLayout;
  Button followButton;
  Button bottomFollowButton;
  TextView followedCountView;
  /**
   * Optional; FollowCallback notifies it after a successful follow change.
   */
  FollowStateListener followListener;

  private UserActionListener actionListener;

  public UserInfoDialog(Context context, String userId, int sourceType, UserActionListener listener) {
    super(context, R.style.UserInfoStyle);
    this.context = context;
    this.userId = userId;
    this.sourceType = sourceType;
    this.actionListener = listener;
  }

  /**
   * Derives sourceType from the activity class, with PushLiveActivity giving 1, WatchLiveActivity
   * 0 and anything else 2, and wraps the activity in a RoomUserActionListener.
   */
  public static UserInfoDialog create(Activity activity, String userId) {
    int sourceType = 0;
    if (activity instanceof PushLiveActivity) {
      sourceType = 1;
    } else if (activity instanceof WatchLiveActivity) {
      sourceType = 0;
    } else {
      sourceType = 2;
    }

    return new UserInfoDialog(activity, userId, sourceType, new RoomUserActionListener(activity));
  }

  /**
   * Runs after setContentView in onCreate, since findViewById needs the inflated layout; all five
   * buttons route to this dialog's onClick.
   */
  private void initViews() {
    container = (RelativeLayout) findViewById(R.id.user_info_container);
    closeButton = (ImageView) findViewById(R.id.btn_close);
    moreButton = (ImageView) findViewById(R.id.btn_more);
    avatarView = (CircleImageView) findViewById(R.id.img_avatar);
    verifiedIcon = (ImageView) findViewById(R.id.icon_verified);
    nameView = (TextView) findViewById(R.id.text_name);
    genderIcon = (ImageView) findViewById(R.id.icon_gender);
    levelIcon = (ImageView) findViewById(R.id.icon_level);
    locationView = (TextView) findViewById(R.id.text_location);
    introView = (TextView) findViewById(R.id.text_intro);
    followCountView = (TextView) findViewById(R.id.text_follow_cnt);
    followedCountView = (TextView) findViewById(R.id.text_followed_cnt);
    scoreView = (TextView) findViewById(R.id.text_score);
    actionButton = (Button) findViewById(R.id.btn_action);
    actionLayout = (LinearLayout) findViewById(R.id.layout_bottom);
    followButton = (Button) findViewById(R.id.btn_follow);
    bottomFollowButton = (Button) findViewById(R.id.btn_bottom_follow);

    closeButton.setOnClickListener(this);
    moreButton.setOnClickListener(this);
    followButton.setOnClickListener(this);
    actionButton.setOnClickListener(this);
    bottomFollowButton.setOnClickListener(this);
  }

  /**
   * Copies the profile fields into the views; UserInfoCallback calls it once the response is
   * parsed.
   */
  void bindUser(User user) {

    // 头像
    String avatar = user.getAvatar();
    ImageLoader.getInstance().displayImage(avatar, avatarView);

    // 大V
    if (user.getVerified() == 2) {
      verifiedIcon.setVisibility(View.VISIBLE);
    } else {
      verifiedIcon.setVisibility(View.GONE);
    }

    // 姓名
    nameView.setText(user.getNick());

    // 性别
    if (user.getSex() == 1) {
      genderIcon.setImageResource(R.drawable.ic_man_normal);
    } else {
      genderIcon.setImageResource(R.drawable.ic_woman_normal);
    }

    int levelResId;
    // The level icon is looked up by name. An anchor at level 5 uses drawable anchor5, and a
    // non-anchor uses wealth5 for wealth level 5. getIdentifier returns 0 when no such drawable
    // exists, so anchor1 or wealth1 is used instead.
    if (this.user.isAnchor()) {
      int level = this.user.getAnchorLevel();
      int resId = context.getResources().getIdentifier("anchor" + level, "drawable",
          context.getPackageName());
      levelResId = resId > 0 ? resId : R.drawable.anchor1;
    } else {
      int level = this.user.getWealthLevel();
      int resId = context.getResources().getIdentifier("wealth" + level, "drawable",
          context.getPackageName());
      levelResId = resId > 0 ? resId : R.drawable.wealth1;
    }

    levelIcon.setBackgroundResource(levelResId);

    // 位置
    locationView.setText(user.getLocation());

    // 描述
    String intro = user.getIntro();
    // An empty or null intro falls back to a placeholder string.
    if (TextUtils.isEmpty(intro)) {
      intro = context.getResources().getString(R.string.info_display_no_intro);
    }
    introView.setText(intro);

    // 关注
    followCountView.setText("" + user.getFollowCount());

    // 被关注
    followedCountView.setText("" + user.getFollowedCount());

    // 积分
    scoreView.setText(context.getResources().getString(R.string.user_info_score) + " " + user.getUserScore());

    // 关注状态
    if (user.isFollowed()) {
      // Both states use the same text and colors FollowCallback applies, which keeps the two
      // follow buttons in step.
      followButton.setText(R.string.room_info_followed);
      followButton.setTextColor(context.getResources().getColor(R.color.theme_background_color));
      bottomFollowButton.setText(R.string.room_info_followed);
      bottomFollowButton.setTextColor(context.getResources().getColor(R.color.theme_background_color));
    } else {
      followButton.setText(R.string.room_info_follow);
      followButton.setTextColor(context.getResources().getColor(R.color.follow_state_color));
      bottomFollowButton.setText(R.string.room_info_follow);
      bottomFollowButton.setTextColor(context.getResources().getColor(R.color.follow_state_color));
    }

  }

  // 关注或取消关注
  private void toggleFollow(String targetId, boolean follow) {
    // A logged-out viewer is sent to login and no request is made.
    if (LoginInfo.isLogin()) {
      String userId = LoginInfo.getUserId();
      // Following oneself is refused locally with a toast.
      if (userId.equals(targetId)) {
        CustomToast.makeText(context, R.string.tips_follow_self, Toast.LENGTH_SHORT).show();
      } else {
        // targetId must be a decimal number, or Long.valueOf throws NumberFormatException; the
        // callback receives the requested state and applies it on success.
        ApiRequest.follow(Long.valueOf(targetId), follow, new FollowCallback(this, follow, targetId));
      }
    } else {
      ActivityNavigator.openLogin(context, "watchactivity");
    }
  }

  /**
   * The self check wins over sourceType: on one's own card the more, action and bottom follow
   * controls stay hidden whatever the source. In both cases the profile is requested afterwards.
   */
  private void updateMode() {
    if (LoginInfo.getUserId().equals(userId)) {// 自己
      showSelfLayout();
    } else {
      showOtherLayout();
      // From other pages only the bottom follow button shows; from the live pages the more button
      // and the action bar show and the bottom follow button is hidden.
      if (sourceType == 2) {
        moreButton.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        bottomFollowButton.setVisibility(View.VISIBLE);
      } else {
        moreButton.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        bottomFollowButton.setVisibility(View.GONE);
      }
    }
    loadUserInfo();
  }

  /**
   * Shows every control and sizes the container to the full card height; updateMode then hides
   * some of them by source type.
   */
  private void showOtherLayout() {
    moreButton.setVisibility(View.VISIBLE);
    actionLayout.setVisibility(View.VISIBLE);
    bottomFollowButton.setVisibility(View.VISIBLE);
    int width = (int) context.getResources().getDimension(R.dimen.user_info_dialog_width);
    int height = (int) context.getResources().getDimension(R.dimen.user_info_dialog_height);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
    container.setLayoutParams(params);
  }

  /**
   * Hides the controls for acting on another user and uses the shorter card height.
   */
  private void showSelfLayout() {
    moreButton.setVisibility(View.GONE);
    actionLayout.setVisibility(View.GONE);
    bottomFollowButton.setVisibility(View.GONE);
    int width = (int) context.getResources().getDimension(R.dimen.user_info_dialog_width);
    int height = (int) context.getResources().getDimension(R.dimen.user_info_dialog_height_short);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
    container.setLayoutParams(params);
  }

  private void loadUserInfo() {
    ApiRequest.getUserInfo(userId, new UserInfoCallback(this));
  }

  public void setFollowListener(FollowStateListener listener) {
    this.followListener = listener;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_close:
        dismiss();
        break;
      case R.id.btn_more:
        // The more dialog reuses sourceType as its mode, which decides whether its button reports
        // or mutes.
        new UserMoreDialog(context, userId, sourceType, actionListener).show();
        break;
      case R.id.btn_follow:
      case R.id.btn_bottom_follow:
        // Requests the opposite of the current flag; the views change only when FollowCallback
        // sees success.
        boolean isFollowed = user.isFollowed();
        toggleFollow(userId, !isFollowed);
        break;
      case R.id.btn_action:
        // Dismisses the dialog before calling onSpeakTo with the currently loaded user.
        dismiss();
        if (actionListener != null) {
          actionListener.onSpeakTo(user);
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The no-title request has to come before setContentView, and initViews has to come before
    // updateMode, which uses the views.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    setContentView(R.layout.dialog_user_info);
    initViews();
    updateMode();
  }
}
