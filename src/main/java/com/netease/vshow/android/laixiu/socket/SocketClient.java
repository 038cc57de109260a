/*
 * Owns one TCP chat connection and the threads that serve it. startConnecting runs ConnectThread,
 * which calls connect until state becomes 200 or 1 or the attempts run out. connect opens the
 * socket, starts the heartbeat timer and ReadThread, queues the enter or reconnect line, then
 * starts WriteThread. Outgoing text goes through sendQueue, with sendLock waking WriteThread, and
 * ReadThread delivers incoming lines to handler. disconnect stops the timer, closes the socket,
 * interrupts the threads, sets state 1 and drops queued text.
 */
package com.netease.vshow.android.laixiu.socket;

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

public class SocketClient {

    private final int stateClosed = 1;
    private final int stateConnected = 200;
    private final int maxAttempts = 10;

    private final String host;
    private final int port;
    final Handler handler;

    Socket socket;
    InputStream inputStream;
    OutputStream outputStream;
    ByteArrayOutputStream buffer;

    private ReadThread readThread;
    private WriteThread writeThread;
    private ConnectThread connectThread;

    private Timer heartbeatTimer;
    final LinkedBlockingQueue<String> sendQueue = new LinkedBlockingQueue<String>();
    final Object sendLock = new Object();

    private EnterAction enterAction;
    private ReconnectAction reconnectAction;

    /**
     * 0 until a connect succeeds, 200 after that, and 1 after disconnect; ConnectThread and
     * ReadThread test it to stop.
     */
    int state;
    int connectAttempts = 0;

    public SocketClient(String host, int port, Handler handler, EnterAction enterAction) {
        this.host = host;
        this.port = port;
        this.handler = handler;
        this.enterAction = enterAction;
    }

    final void connect() throws IOException {
        // Counted before the attempt, so failed and timed-out tries also count toward
        // ConnectThread's limit.
        ++connectAttempts;
        socket = new Socket();
        // Blocks up to 10 seconds and throws SocketTimeoutException on timeout, which
        // ConnectThread catches before it retries.
        socket.connect(new InetSocketAddress(host, port), 10000); // 最多10s超时时间
        if (socket != null && socket.isConnected()) {
            state = stateConnected;
            outputStream = socket.getOutputStream();
            if (socket != null && socket.isConnected()) {
                heartbeatTimer = new Timer();
                heartbeatTimer.schedule(new HeartbeatTask(this), 50000L, 50000L);
            }
            inputStream = socket.getInputStream();

            readThread = new ReadThread(this);
            readThread.start();

            // 进入聊天室或重连聊天室
            sendEnterOrReconnect();

            // WriteThread starts after the enter or reconnect line is queued, so that line is the
            // first one it writes; heartbeats follow only after 50 seconds.
            writeThread = new WriteThread(this);
            writeThread.start();
        }
    }

    public void startConnecting() {
        connectThread = new ConnectThread(this);
        connectThread.start();
    }

    public void send(String text) {
        // The text is queued first and the notify happens under sendLock, so a WriteThread about
        // to wait either sees the item or is woken.
        sendQueue.add(text);
        synchronized (sendLock) {
            sendLock.notifyAll();
        }
    }

    public void sendEnterOrReconnect() {
        try {
            // enterAction wins when both actions are set. Any exception while building the text is
            // printed and nothing is queued.
            if (enterAction != null) {
                send(enterAction.toString());
            } else if (reconnectAction != null) {
                send(reconnectAction.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        try {
            // stop timer
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
                heartbeatTimer = null;
            }

            // close socket
            if (socket != null && socket.isConnected()) {
                if (!socket.isInputShutdown()) {
                    socket.shutdownInput();
                }
                if (!socket.isOutputShutdown()) {
                    socket.shutdownOutput();
                }
                socket.close();
                socket = null;
                if (buffer != null) {
                    buffer.close();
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

            state = stateClosed;
            sendQueue.clear();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
