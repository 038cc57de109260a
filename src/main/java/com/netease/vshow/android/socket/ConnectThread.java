package com.netease.vshow.android.socket;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ConnectThread extends Thread {
	final SocketClient client;
	public ConnectThread(SocketClient client) {
		this.client = client;
	}
	@Override
	public void run() {
		// Stops once connect sets the state to 200, disconnect sets it to 1 or retryCount passes 10;
		// the increment happens inside connect.
		while (client.connectionState != 200 && client.connectionState != 1 && client.retryCount <= 10) {
			try {
				client.connect();
			} catch (SocketTimeoutException e) {
				DATracker.getInstance().trackException(e);
				// A timeout is logged and tracked, then the loop retries right away with no delay.
				Logger.logErrorWithTag("tag", "网络连接超时");
				DATracker.getInstance()
						.trackExceptionWithCallstack(e);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
	}
}
