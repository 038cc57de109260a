/*
 * Callbacks the user dialogs fire to speak to or gag a user.
 */
package com.netease.vshow.android.laixiu.dialog;

import com.netease.vshow.android.laixiu.entity.User;

/**
* 用户操作
*/
public interface UserActionListener {

  void onSpeakTo(User user);

  void onGagUser(String userId);
}
