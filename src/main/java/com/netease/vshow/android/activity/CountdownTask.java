/*
 * One UI tick of the send-code countdown. While countdown is above zero, the button shows the
 * remaining count plus a suffix string. At zero it restores the button's background, text and
 * enabled state, cancels the owning task and sets countdownStopped.
 */
package com.netease.vshow.android.activity;

class CountdownTask implements Runnable {
    final BindPhoneCountdownTask owner;

    CountdownTask(BindPhoneCountdownTask bindphonecountdowntask) {
        super();
        owner = bindphonecountdowntask;
    }

    @Override
    public void run() {
        if(owner.activity.countdown <= 0 && !owner.activity.countdownStopped) {
            owner.activity.sendCodeButton.setBackgroundResource(0x7f020055);
            owner.activity.sendCodeButton.setEnabled(true);
            owner.activity.sendCodeButton.setText(0x7f060150);
            owner.cancel();
            owner.activity.countdownStopped = true;
        } else {
            owner.activity.sendCodeButton.setText((new StringBuilder()).append(owner.activity.countdown).append(owner.activity.getResources().getString(0x7f0604b3)).toString());
        }
        // The decrement runs on every tick, including the stopping one. Starting at 2, the ticks
        // show 2, then 1, then reset the button, leaving countdown at -1.
        owner.activity.countdown--;
    }
}
