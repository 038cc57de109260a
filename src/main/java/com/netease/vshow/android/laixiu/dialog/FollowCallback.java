/*
 * Applies the result of a follow or unfollow request to a UserInfoDialog. The requested state is
 * fixed at construction. On status "1" it is written into the dialog's user, reported to any
 * FollowStateListener and shown in both follow buttons and the followed count. Any other status
 * only toasts the server message.
 */
package com.netease.vshow.android.laixiu.dialog;

import android.widget.Toast;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CustomToast;

/**
* 提交 关注/取消关注 回调
*/
class FollowCallback implements JsonArrayCallback {

  final UserInfoDialog dialog;
  final String targetUserId;
  /**
   * Holds the state that was requested, not the state before the request; UserInfoDialog passes
   * the negation of the current flag.
   */
  final boolean followed;

  FollowCallback(UserInfoDialog dialog, boolean currFollowState, String targetUserId) {
    this.dialog = dialog;
    this.followed = currFollowState;
    this.targetUserId = targetUserId;
  }

  @Override
  public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {
  }

  @Override
  public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject arg3) {
    try {
      if ("1".equals(arg3.getString("status"))) {
        CustomToast.makeText(dialog.context, arg3.getString("msg"), Toast.LENGTH_SHORT).show();
        dialog.user.setFollowed(followed);

        if (dialog.followListener != null) {
          dialog.followListener.onFollowChanged(targetUserId, followed);
        }

        // The buttons are styled from user.isFollowed() after setFollowed, with the same text and
        // colors bindUser uses.
        if (dialog.user.isFollowed()) {
          dialog.followButton.setText(R.string.room_info_followed);
          dialog.followButton.setTextColor(dialog.context.getResources().getColor(
              R.color.theme_background_color));
          dialog.bottomFollowButton.setText(R.string.room_info_followed);
          dialog.bottomFollowButton.setTextColor(dialog.context.getResources().getColor(
              R.color.theme_background_color));
          // When following, the shown count is the stored count plus one, so 10 becomes 11; the
          // User's stored count is not changed here.
          dialog.followedCountView.setText("" + (dialog.user.getFollowedCount() + 1));
        } else {
          dialog.followButton.setText(R.string.room_info_follow);
          dialog.followButton.setTextColor(dialog.context.getResources().getColor(
              R.color.follow_state_color));
          dialog.bottomFollowButton.setText(R.string.room_info_follow);
          dialog.bottomFollowButton.setTextColor(dialog.context.getResources().getColor(
              R.color.follow_state_color));
          dialog.followedCountView.setText((dialog.user.getFollowedCount()) + "");
        }

      } else {
        CustomToast.makeText(dialog.context, arg3.getString("msg"), Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      Logger.logThrowable(e);
    }
  }
}
