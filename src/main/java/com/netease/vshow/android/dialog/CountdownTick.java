/*
 * Runs one countdown step on the UI thread: it shows the remaining seconds on the get-code button,
 * or re-enables the button for resending once the count reaches zero.
 */
package com.netease.vshow.android.dialog;

import com.netease.vshow.android.R;

class CountdownTick implements Runnable {

	final CountdownTask task;

	CountdownTick(CountdownTask countdownTask) {
		task = countdownTask;
	}

	public void run() {
		if (task.host.countdownSeconds <= 0 && !task.host.codeExpired) {
			task.host.getCodeButton.setBackgroundResource(R.drawable.green_background);
			task.host.getCodeButton.setEnabled(true);
			task.host.getCodeButton.setText(R.string.fragment_bind_resend_code);
			task.host.countdownTask.cancel();
			task.host.codeSent = false;
		} else {
			task.host.getCodeButton.setText(task.host.countdownSeconds
					+ task.host.activity.getResources().getString(R.string.fragment_bind_sent_suffix));
		}
		// The decrement comes after the display, so a start of 60 shows 60 first.
		task.host.countdownSeconds--;
	}

}
