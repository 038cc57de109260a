/*
 * Routes logout Handler messages to NELogoutAPIAbstractActivity together with its resultCode,
 * writing a debug log line first, and ignores them once the activity is marked destroyed.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

import com.netease.vshow.android.utils.Logger;

class LogoutHandlerCallback implements Handler.Callback {
  final NELogoutAPIAbstractActivity activity;

  LogoutHandlerCallback(NELogoutAPIAbstractActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {
    if (!activity.destroyed) {
      Logger.logDebugWithTag("NELogoutAPIAbstractActivity","handleMessage: msg: " + msg);
      activity.handleLogoutMessage(msg, activity.resultCode);
    }
    // True marks every message as handled, including dropped ones.
    return true;
  }
}
