/*
 * Drains SocketClient.sendQueue onto the socket, one "\r\n"-terminated UTF-8 line per item, and
 * sleeps on the shared lock while the queue is empty.
 */
package com.netease.vshow.android.socket;

import android.text.TextUtils;

import com.netease.mobidroid.DATracker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class WriteThread extends Thread {

	final SocketClient client;
	public WriteThread(SocketClient client) {
		this.client = client;
	}
	@Override
	public void run() {
		while (client.socket != null && client.socket.isConnected() && !client.socket.isOutputShutdown()) {
			while (true) {
				String temp = client.sendQueue.poll();
				if (temp != null) {
					try {
						if(client.socket == null || !client.socket.isConnected() || 
								client.socket.isOutputShutdown()
								|| TextUtils.isEmpty(temp)){
							continue;
						}
						// The "\r\n" ending is what ReadThread splits on, so "ab" goes out as the
						// four bytes a, b, \r and \n.
						client.output.write((temp+"\r\n").getBytes("UTF-8"));
						client.output.flush();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						DATracker.getInstance().trackExceptionWithCallstack(e);
					} catch (IOException e) {
						e.printStackTrace();
						DATracker.getInstance().trackExceptionWithCallstack(e);
					} catch (Exception e) {
						e.printStackTrace();
						DATracker.getInstance().trackExceptionWithCallstack(e);
					}
				} else {
					synchronized (client.lock) {
						try {
							// The queue is checked while the lock is held, so a send that adds
							// after this check cannot notify before the wait begins, and no
							// wake-up is missed.
							if (client.sendQueue.isEmpty()) {
								client.lock.wait();
							}
						} catch (InterruptedException e) {
							// An interrupt from disconnect ends the thread.
							return;
						}
					}
					// 被唤醒后重新检查连接状态
					break;
				}
			}
		}
	}
}
