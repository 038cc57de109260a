package com.netease.vshow.android.activity;

/**
 * One tick of the bind-phone countdown, run once per timer period.
 */
class CountdownTask implements Runnable {
    final BindPhoneCountdownTask owner;

    CountdownTask(BindPhoneCountdownTask bindphonecountdowntask) {
        super();
        owner = bindphonecountdowntask;
    }

    @Override
    public void run() {
        // A paused activity keeps showing the number instead of re-enabling the button.
        if(owner.activity.remainingSeconds <= 0 && !owner.activity.isPaused) {
            owner.activity.countdownButton.setBackgroundResource(0x7f020055);
            owner.activity.countdownButton.setEnabled(true);
            owner.activity.countdownButton.setText(0x7f060150);
            owner.activity.timer.cancel();
            owner.activity.isCounting = false;
        } else {
            owner.activity.countdownButton.setText((new StringBuilder()).append(owner.activity.remainingSeconds).append(owner.activity.getResources().getString(0x7f0604b3)).toString());
        }
        // The decrement runs on both branches, so after reaching zero the value keeps going
        // negative until the timer stops.
        owner.activity.remainingSeconds--;
    }
}
