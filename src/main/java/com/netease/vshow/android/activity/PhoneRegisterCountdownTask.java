/*
 * Runs on the Timer's own thread and hands each tick to a CountdownTick on the UI thread of the
 * handler's activity.
 */
package com.netease.vshow.android.activity;

import java.util.TimerTask;

class PhoneRegisterCountdownTask extends TimerTask {
  final SmsCodeResponseHandler handler;

  PhoneRegisterCountdownTask(SmsCodeResponseHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {  
    // Views may only be touched on the UI thread, so the tick is posted there instead of running
    // here.
    handler.activity.runOnUiThread(new CountdownTick(this));
  }
};
