package com.netease.vshow.android.activity;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {
  final SmsCodeResponseHandler handler;

  CountdownTask2(SmsCodeResponseHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {  
    handler.activity.runOnUiThread(new CountdownTick(this));
  }
};
