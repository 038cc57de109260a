/*
 * Sends the queued strings of a SocketConnection, each one as UTF-8 followed by CRLF, and waits on
 * sendLock while the queue is empty. It runs while the socket is open and ends when it is
 * interrupted during the wait, which is what disconnect does.
 */
package com.netease.vshow.android.love.socket;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class WriteThread extends Thread {
    final SocketConnection connection;

    public WriteThread(SocketConnection con) {
        super();
        connection = con;
    }

    @Override
    public void run() {
        while (connection.socket != null && connection.socket.isConnected()
                && !connection.socket.isOutputShutdown()) {
            // 先检查sendQueue是否为空，否则等待有新数据时再发送
            String data = null;
            // A string has already been polled when it is written, so one that fails to write is
            // dropped after its trace is printed. Empty strings are skipped.
            while ((data = connection.sendQueue.poll()) != null) {
                // 发送给服务器
                try {
                    if (connection.socket != null && connection.socket.isConnected()
                            && !connection.socket.isOutputShutdown() && !TextUtils.isEmpty(data)) {
                        connection.outputStream.write((data + "\r\n").getBytes("UTF-8"));
                        connection.outputStream.flush();
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // 等待新数据
            synchronized (connection.sendLock) {
                try {
                    // The queue is checked for emptiness while sendLock is held, so a send that
                    // arrives between the drain and the wait still wakes this thread.
                    if (connection.sendQueue.isEmpty()) connection.sendLock.wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
