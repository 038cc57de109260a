/*
 * Watchdog for one traceroute ping. Its background step is empty; onPostExecute, on the UI thread,
 * replaces any pending watchdog on the session's uiHandler with a new 30-second one. If that fires
 * while currentIndex still equals the captured expectedPing, it shows a timeout toast, cancels the
 * ping task, clears running and sends message 101.
 */
package com.netease.vshow.android.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.netease.vshow.android.R;

public class PingTimeoutTask extends AsyncTask<Void, Void, Void> {

	final TracerouteRunner session;

	TracerouteTask pingTask;

	int expectedPing;

	public PingTimeoutTask(TracerouteRunner session, TracerouteTask pingTask, int expectedPing) {
		this.session = session;
		this.pingTask = pingTask;
		this.expectedPing = expectedPing;
	}

	protected Void emptyInBackground(Void... params) {
		return null;
	}

	// cancels the ping task if it is still the current one after 30 seconds
	protected void scheduleTimeout(Void result) {
		// The Handler is created lazily on the UI thread, so it runs on the main looper.
		if (session.uiHandler == null) {
			session.uiHandler = new Handler();
		}
		if (session.pendingRunnable != null) {
			// Only one watchdog is pending per session; each newer ping replaces the older one's.
			session.uiHandler.removeCallbacks(session.pendingRunnable);
		}
		session.pendingRunnable = new Runnable() {
			@Override
			public void run() {
				if (pingTask != null) {
					Log.e("TracerouteWithPing", expectedPing + " task.isFinished()" + session.currentIndex + " " + (expectedPing == session.currentIndex));
					if (expectedPing == session.currentIndex) {
						Toast.makeText(session.activity, session.activity.getString(R.string.stream_ping_time_out), Toast.LENGTH_SHORT).show();
						// The flag makes handlePingResult return early; cancel(true) also asks the
						// AsyncTask to stop with interruption.
						pingTask.setCancelled(true);
						pingTask.cancel(true);
						session.running = false;
						Message msg = session.handler.obtainMessage();
						msg.what = 101;
						msg.sendToTarget();
					}
				}
			}
		};
		session.uiHandler.postDelayed(session.pendingRunnable, 30000);
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return emptyInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		scheduleTimeout(result);
	}
}
