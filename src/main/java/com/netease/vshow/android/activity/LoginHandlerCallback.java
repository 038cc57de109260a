/*
 * Routes login Handler messages to NELoginAPIAbstractActivity with its current loginResult,
 * dropping any that arrive once the activity is marked destroyed.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandlerCallback implements Handler.Callback {
  final NELoginAPIAbstractActivity activity;

  LoginHandlerCallback(NELoginAPIAbstractActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {
    if (!activity.destroyed) {
      activity.handleLoginMessage(msg, activity.loginResult);
    }
    // Returning true marks the message consumed, so the Handler's own handleMessage never runs.
    return true;
  }
}
