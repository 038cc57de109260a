/*
 * Carries out actions from the user-info dialogs on the hosting room: speaking to a user and
 * gagging one. Both methods do nothing unless the activity is a RoomActivity.
 */
package com.netease.vshow.android.laixiu.dialog;

import android.app.Activity;

import com.netease.vshow.android.laixiu.action.GagUserAction;
import com.netease.vshow.android.laixiu.activity.RoomActivity;
import com.netease.vshow.android.laixiu.entity.SpeaktoUser;
import com.netease.vshow.android.laixiu.entity.User;

final class RoomUserActionListener implements UserActionListener {

  final Activity activity;

  RoomUserActionListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onSpeakTo(User user) {
    if (activity instanceof RoomActivity) {
      // Only the id and nickname are copied into the SpeaktoUser handed to speakToUser.
      SpeaktoUser su = new SpeaktoUser();
      su.setUserId(user.getUserId());
      su.setNick(user.getNick());
      ((RoomActivity) activity).speakToUser(su);
    }
  }

  @Override
  public void onGagUser(String userId) {

    if (activity instanceof RoomActivity) {
      GagUserAction action = new GagUserAction();
      // The gag action carries the room's current live id and type 1 and is sent as a chat message
      // in its toString form.
      action.setLiveId(((RoomActivity) activity).room.getLiveId());
      action.setUserId(userId);
      action.setType(1);
      ((RoomActivity) activity).sendChat(action.toString());
    }
  }
}
