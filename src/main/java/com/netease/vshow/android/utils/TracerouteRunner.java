/*
 * Runs a traceroute as a series of pings started on the UI thread. ping posts startTraceroute,
 * which resets the per-host state and starts the first TracerouteTask with the maximum TTL. The
 * fields are package-private and the task is given this runner, so the per-host state lives here.
 * isNetworkAvailable reports whether the active network is connected. The parse methods turn one
 * ping's text output into the replying address and the round-trip time.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.netease.vshow.android.entity.TracerouteContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * A traceroute made of pings with a rising TTL (TracerouteTask, one per hop): the hosts of the queue one
 * after the other, each host's hops as one result group; the handler gets 100 when all are done, 101 on a
 * timeout, 102 on an error and 105 without network.
 */
public class TracerouteRunner {

	private static final String FROM_PING = "From";
	private static final String FROM_PING_LOWER = "from";
	private static final String PARENTHESIS_OPEN = "(";
	private static final String PARENTHESIS_CLOSE = ")";
	private static final String TIME_PING = "time=";

	final Activity activity;
	final Queue<String> commands;
	final List<List<TracerouteContainer>> resultGroups;
	final Handler handler;
	/**
	 * Replaced with a new list on each start, so a list held elsewhere for the previous host is
	 * not changed by the next one.
	 */
	List<TracerouteContainer> results = new ArrayList<TracerouteContainer>();
	String targetHost;
	int pingCount;
	float lossRate;
	String lastOutput;
	int currentIndex;
	boolean running;
	Handler uiHandler;
	Runnable pendingRunnable;

	public TracerouteRunner(Activity activity, Queue<String> commands,
			List<List<TracerouteContainer>> resultGroups, Handler handler) {
		this.activity = activity;
		this.commands = commands;
		this.resultGroups = resultGroups;
		this.handler = handler;
	}

	/** Starts the traceroute of host on the UI thread (the hop tasks are AsyncTasks). */
	public void ping(final String host, final int maxTtl) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startTraceroute(host, maxTtl);
			}
		});
	}

	void startTraceroute(String host, int maxTtl) {
		// All per-host state is reset before the first hop task runs, since the runner is reused
		// for each host of the queue.
		targetHost = host;
		pingCount = 1;
		currentIndex = 1;
		lastOutput = null;
		results = new ArrayList<TracerouteContainer>();
		running = true;
		new TracerouteTask(this, maxTtl).execute();
	}

	boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService may give null; then the network counts as unavailable.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The address a hop answered from ("From a.b.c.d" / "from host (a.b.c.d)"), else the target's. */
	String parseFromAddress(String ping) {
		int index = ping.indexOf(FROM_PING);
		if (index < 0) {
			index = ping.indexOf(FROM_PING_LOWER);
		}
		if (index < 0) {
			return parsePingTarget(ping);
		}
		// Skips the word and the space after it. Both spellings are four letters, so
		// FROM_PING.length() fits either. For example, "From a.b.c.d: icmp_seq=1 ..." leaves
		// "a.b.c.d: icmp_seq=1 ...".
		String ip = ping.substring(index + FROM_PING.length() + 1);
		int end = ip.indexOf("\n");
		if (end >= 0) {
			ip = ip.substring(0, end);
		}
		// A host name with the address in parentheses wins: "from gw (a.b.c.d) ..." yields
		// a.b.c.d.
		if (ip.contains(PARENTHESIS_OPEN) && ip.contains(PARENTHESIS_CLOSE)) {
			return ip.substring(ip.indexOf(PARENTHESIS_OPEN) + 1, ip.indexOf(PARENTHESIS_CLOSE));
		}
		// Otherwise the address ends at the first colon, else at the first space, else at the line
		// end. The earlier example is cut at ":" to a.b.c.d.
		int stop = ip.contains(":") ? ip.indexOf(":") : ip.indexOf(" ");
		return stop >= 0 ? ip.substring(0, stop) : ip;
	}

	/** The target address of the "PING host (a.b.c.d)" line. */
	String parsePingTarget(String ping) {
		int open = ping.indexOf(PARENTHESIS_OPEN);
		int close = ping.indexOf(PARENTHESIS_CLOSE);
		// Gives "" when the parentheses are missing or out of order.
		return open >= 0 && close > open ? ping.substring(open + 1, close) : "";
	}

	/** The round-trip time of the reply ("time=12.3 ms"), "0" when there is none. */
	String parseTime(String ping) {
		int index = ping.indexOf(TIME_PING);
		if (index < 0) {
			return "0";
		}
		String time = ping.substring(index + TIME_PING.length());
		int end = time.indexOf(" ");
		// "time=12.3 ms" gives "12.3". With no space after the value, trim removes a trailing
		// newline instead.
		return end >= 0 ? time.substring(0, end) : time.trim();
	}
}
