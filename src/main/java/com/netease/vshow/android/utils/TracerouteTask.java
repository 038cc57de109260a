/*
 * Runs one hop of a ping-based traceroute on a shared TracerouteRunner session. In the background
 * it pings session.targetHost once with TTL session.pingCount and starts a PingTimeoutTask
 * watchdog. It then parses the reply into a TracerouteContainer, resolves its host name and
 * appends it to session.results. On the UI thread, handlePingResult pings again with a new TTL,
 * finishes this target and starts the next queued command, or reports through numbered messages on
 * session.handler.
 */
package com.netease.vshow.android.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.TracerouteContainer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;

class TracerouteTask extends AsyncTask<Void, Void, String> {

	final TracerouteRunner session;
	/**
	 * Set by PingTimeoutTask on timeout; handlePingResult then skips all processing.
	 */
	private boolean cancelled;
	private int maxTtl;

	public TracerouteTask(TracerouteRunner session, int maxTtl) {
		this.session = session;
		this.maxTtl = maxTtl;
	}

	protected String pingInBackground(Void... params) {
		String out = "";
		// With no network, the localized not-available text is returned as the result, and
		// handlePingResult matches it by string equality.
		if (session.isNetworkAvailable()) {
			try {
				out = runPing(session.targetHost);
				final TracerouteContainer tracerouteResult;
				// A reply with "100%" and no "exceed" becomes an entry flagged false that carries
				// the elapsed time in lossRate.
				if (out.contains("100%") && !out.contains("exceed")) {
					tracerouteResult = new TracerouteContainer("", session.parseFromAddress(out), session.lossRate, false);
				} else {
					// On the last TTL the time parsed from the output is used; on earlier TTLs the
					// time measured in runPing is used.
					tracerouteResult = new TracerouteContainer("", session.parseFromAddress(out), session.pingCount == this.maxTtl ? Float.parseFloat(session.parseTime(out)) : session.lossRate, true);
				}
				Log.e("qlong", "urlToPing----->" + session.targetHost);
				InetAddress adress = java.net.InetAddress.getByName(tracerouteResult.getIp());
				String hostName = adress.getHostName();
				String canonicalHostName = adress.getCanonicalHostName();
				tracerouteResult.setHostname(hostName);
				Log.d("TracerouteWithPing", "这个是trace信息--->" + tracerouteResult.toString());
				session.results.add(tracerouteResult);
			} catch (final Exception e) {
				// handleError shows toasts, so it runs on the UI thread; returning "" makes
				// handlePingResult skip the branch logic.
				session.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleError(e);
					}
				});
				return "";
			}
		} else {
			out = session.activity.getString(R.string.stream_network_not_available);
		}
		return out;
	}

	protected void handlePingResult(String pingTaskResult) {
		if (cancelled) {
			super.onPostExecute(pingTaskResult);
			return;
		}
		try {
			if (!"".equals(pingTaskResult)) {
				if (session.activity.getString(R.string.stream_network_not_available).equals(pingTaskResult)) {
					Message msg = session.handler.obtainMessage();
					msg.what = 105;
					msg.sendToTarget();
				} else {
					Log.e("qlong", "比较ip----->" + session.results.get(session.results.size() - 1).getIp());
					// An IP equal to lastOutput means the target answered. Example: maxTtl 30 and
					// the target reached at TTL 8 set pingCount to 30, drop that entry, and ping
					// once more so the final entry uses the parsed time.
					if (session.results.get(session.results.size() - 1).getIp().equals(session.lastOutput)) {
						if (session.pingCount < this.maxTtl) {
							session.pingCount = this.maxTtl;
							session.results.remove(session.results.size() - 1);
							new TracerouteTask(session, maxTtl).execute();
						} else {
							// Finishing a target stores its results, removes its command from the
							// queue, then starts the next command or sends 100 when the queue is
							// empty.
							session.resultGroups.add(session.results);
							Log.d("qlong", "domainQueue.size()---->" + session.commands.size());
							session.running = false;
							if (session.commands.size() > 0) {
								session.commands.remove();
							}
							if (session.commands.size() > 0 && !session.running) {
								session.startTraceroute(session.commands.peek(), this.maxTtl);
							} else if (session.commands.size() == 0) {
								Message msg = session.handler.obtainMessage();
								msg.what = 100;
								msg.sendToTarget();
							}
						}
					} else {
						// Target not yet reached: the TTL goes up by one, for example 3 to 4, and
						// the next hop is pinged.
						if (session.pingCount < this.maxTtl) {
							session.pingCount++;
							new TracerouteTask(session, maxTtl).execute();
						} else {
							session.resultGroups.add(session.results);
							Log.d("qlong", "domainQueue.size()---->" + session.commands.size());
							session.running = false;
							if (session.commands.size() > 0) {
								session.commands.remove();
							}
							if (session.commands.size() > 0 && !session.running) {
								session.startTraceroute(session.commands.peek(), this.maxTtl);
							} else if (session.commands.size() == 0) {
								Message msg = session.handler.obtainMessage();
								msg.what = 100;
								msg.sendToTarget();
							}
						}
					}
				}
			}
			// currentIndex advances after every result that is not cancelled; PingTimeoutTask
			// compares against it.
			session.currentIndex++;
		} catch (final Exception e) {
			session.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					handleError(e);
				}
			});
		}
		super.onPostExecute(pingTaskResult);
	}

	/**
	 * An IllegalArgumentException, which runPing throws on empty output, shows the
	 * service-unavailable toast; any other error shows the retry toast. Both stop the session and
	 * send 102.
	 */
	private void handleError(Exception exception) {
		Log.e("TracerouteWithPing", exception.toString());
		if (exception instanceof IllegalArgumentException) {
			Toast.makeText(session.activity, session.activity.getString(R.string.stream_service_unavailable), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(session.activity, session.activity.getString(R.string.stream_popular_nedd_retry), Toast.LENGTH_SHORT).show();
		}
		session.running = false;
		Message msg = session.handler.obtainMessage();
		msg.what = 102;
		msg.sendToTarget();
		session.currentIndex++;
	}

	@SuppressLint("NewApi")
	private String runPing(String urlToPing) throws IOException {
		String command = "ping -c 1 -t %d ";
		// Example: pingCount 5 gives "ping -c 1 -t 5 " followed by the host, one packet with TTL
		// 5.
		String cmd = String.format(command, session.pingCount);
		Log.d("TracerouteWithPing", "Will launch : " + cmd + urlToPing);
		long start = System.nanoTime();
		// The watchdog starts before the process, so a ping that hangs still times out.
		new PingTimeoutTask(session, this, session.pingCount).execute();
		Process pingProcess = Runtime.getRuntime().exec(cmd + urlToPing);
		BufferedReader stdInput = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));
		String out = "";
		// The time from start to the last line containing From or from is stored in lossRate in
		// milliseconds; for example, 25,000,000 ns becomes 25.0.
		for (String s; (s = stdInput.readLine()) != null;) {
			out += s + "\n";
			if (s.contains("From") || s.contains("from")) {
				long now = System.nanoTime();
				session.lossRate = (now - start) / 1000000f;
			}
		}
		pingProcess.destroy();
		if (out.equals("")) {
			throw new IllegalArgumentException();
		}
		// only used for retrieving the IP of the target.
		if (session.pingCount == 1) {
			// Only the TTL-1 ping sets lastOutput, so each target must start at pingCount 1 for
			// the target-reached check to work.
			session.lastOutput = session.parsePingTarget(out);
		}
		return out;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	protected String doInBackground(Void... params) {
		return pingInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handlePingResult(result);
	}
}
