/*
 * Line-based TCP client for a room server. startConnecting runs ConnectThread, whose connect call
 * opens the socket, schedules HeartbeatTask, starts ReadThread, queues the enter message and
 * starts WriteThread. Outgoing strings go through sendQueue and sendLock to WriteThread, and
 * incoming lines reach the handler through ReadThread. disconnect stops the timer, closes the
 * socket, interrupts the three threads and sets the idle state, which also ends ConnectThread's
 * retry loop.
 */
package com.netease.vshow.android.love.socket;

import android.os.Handler;

import com.netease.vshow.android.laixiu.action.EnterAction;
import com.netease.vshow.android.laixiu.action.ReconnectAction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

public class SocketConnection {
    /**
     * send fills this queue and WriteThread drains it. disconnect clears it, so strings not yet
     * sent are dropped.
     */
    final LinkedBlockingQueue<String> sendQueue = new LinkedBlockingQueue<String>();
    final Handler handler;
    Socket socket;
    InputStream inputStream;
    OutputStream outputStream;
    ByteArrayOutputStream readBuffer;
    /**
     * WriteThread waits on this while the queue is empty, and send notifies it after adding a
     * string.
     */
    final Object sendLock = new Object();
    private ReadThread readThread;
    private WriteThread writeThread;
    private ConnectThread connectThread;
    private Timer heartbeatTimer;
    private ReconnectAction reconnectAction;
    private EnterAction enterAction;
    /**
     * Stays 0 until the first connect succeeds, becomes 200 once connected and 1 after disconnect.
     */
    int connectState;
    private final int idleState = 1;
    private final int connectedState = 200;
    final private String host;
    final private int port;
    int connectAttempts = 0;
    final private int maxAttempts = 10;

    public SocketConnection(String serverHost, int serverPort, Handler handler,
                            EnterAction enterAction) {
        host = serverHost;
        port = serverPort;
        this.handler = handler;
        this.enterAction = enterAction;
    }

    /**
     * The attempt is counted before connecting, so failed attempts count as well. The 10-second
     * timeout makes connect throw SocketTimeoutException, which ConnectThread logs before it
     * retries.
     */
    final void connect() throws IOException {
        ++connectAttempts;

        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), 10 * 1000); // 指定10s连接超时
        if (socket != null && socket.isConnected()) {
            connectState = connectedState;
            outputStream = socket.getOutputStream();
            // 心跳定时器：每30秒发送一次心跳
            if (socket != null && socket.isConnected()) {
                heartbeatTimer = new Timer();
                heartbeatTimer.schedule(new HeartbeatTask(this), 30 * 1000, 30 * 1000);
            }
            // 服务器接收线程
            inputStream = socket.getInputStream();
            readThread = new ReadThread(this);
            readThread.start();

            //连接成功后发送
            sendEnterMessage();

            // 客户端发送线程
            writeThread = new WriteThread(this);
            // The enter message is queued before this thread starts, and WriteThread drains the
            // queue before its first wait, so the message is still sent.
            writeThread.start();
        }
    }

    public void startConnecting() {
        connectThread = new ConnectThread(this);
        connectThread.start();
    }

    /**
     * The string is added before the lock is taken. A WriteThread that checks isEmpty under the
     * lock therefore either sees the string or receives the notify.
     */
    public void send(String data) {
        sendQueue.add(data);
        synchronized (sendLock) {
            sendLock.notifyAll();
        }
    }

    /**
     * Queues enterAction if it is set and reconnectAction otherwise; when neither is set, nothing
     * is sent.
     */
    public void sendEnterMessage() {
        try {
            if (enterAction != null) {
                send(enterAction.toString());
            } else if (reconnectAction != null) {
                send(reconnectAction.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timer is cancelled first so that no more heartbeats are queued. Closing the socket makes
     * a blocked read in ReadThread throw, and the interrupt ends WriteThread's wait.
     */
    public void disconnect() {
        try {

            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
                heartbeatTimer = null;
            }

            // 关闭收发双方
            if (socket != null && socket.isConnected()) {
                if (!socket.isInputShutdown()) {
                    socket.shutdownInput();
                }
                if (!socket.isOutputShutdown()) {
                    socket.shutdownOutput();
                }
                socket.close();
                socket = null;
                if (readBuffer != null) {
                    readBuffer.close();
                }
            }

            if (readThread != null && readThread.isAlive()) {
                readThread.interrupt();
                readThread = null;
            }

            if (writeThread != null && writeThread.isAlive()) {
                writeThread.interrupt();
                writeThread = null;
            }

            if (connectThread != null && connectThread.isAlive()) {
                connectThread.interrupt();
                connectThread = null;
            }

            // Idle state 1 ends ConnectThread's loop and ReadThread's inner read loop.
            connectState = idleState;
            sendQueue.clear();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
