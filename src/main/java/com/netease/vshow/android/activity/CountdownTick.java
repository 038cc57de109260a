/*
 * Runs one second of the SMS resend countdown, reaching PhoneRegisterActivity through the task's
 * handler.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.R;

class CountdownTick implements Runnable {
  final PhoneRegisterCountdownTask task;

  CountdownTick(PhoneRegisterCountdownTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // remainingSeconds is decremented after each check, so starting from 60 the button shows 60
    // down to 1. At 0 the phone field reopens, the image code is cleared and requested again, the
    // label is restored and the task is cancelled.
    if(task.handler.activity.remainingSeconds <= 0) {
      task.handler.activity.phoneInput.setEnabled(true);
      task.handler.activity.imageCodeInput.setText("");
      task.handler.activity.requestVerifyCode();
      task.handler.activity.nextButton.setText(task.handler.activity.getResources().getString(R.string.get_verify_code_hint));
      task.handler.activity.countdownTask.cancel();
    } else {
      task.handler.activity.nextButton.setText(task.handler.activity.remainingSeconds + task.handler.activity.getResources().getString(R.string.resend_code_hint));
    }
    task.handler.activity.remainingSeconds--;
  }
}
