/*
 * Dialog listener for the user info fragment: cancel opens the room activity's recharge page, and
 * confirm does nothing.
 */
package com.netease.vshow.android.mobilelive.fragment;

import com.netease.vshow.android.dialog.DialogActionListener;

class ChatDialogCallback
  implements DialogActionListener
{
  final UserInfoDialogFragment host;

  ChatDialogCallback(UserInfoDialogFragment fragment)
  {
    this.host = fragment;
  }

  @Override
  public void onCancel()
  {
    this.host.roomActivity.openRechargePage();
  }

  @Override
  public void onConfirm()
  {
  }
}
