/*
 * Writer for SocketClient: it drains sendQueue, writing each non-empty message as UTF-8 followed
 * by CRLF and flushing after each one. Then it waits on sendLock until send adds more. It runs
 * while the socket is connected with output open, and it ends when interrupted during the wait.
 */
package com.netease.vshow.android.laixiu.socket;

import android.text.TextUtils;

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
                String message = client.sendQueue.poll();
                if (message != null) {
                    try {
                        if (client.socket != null && client.socket.isConnected() && !client.socket.isOutputShutdown()) {
                            if (!TextUtils.isEmpty(message)) {
                                // A failed write is printed and that message is lost; draining
                                // continues with the next one.
                                client.outputStream.write((message + "\r\n").getBytes("UTF-8"));
                                client.outputStream.flush();
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }
            synchronized (client.sendLock) {
                try {
                    // The empty check and the wait happen under the lock that send notifies under,
                    // so a message queued in between is not missed.
                    if (client.sendQueue.isEmpty()) {
                        client.sendLock.wait();
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
