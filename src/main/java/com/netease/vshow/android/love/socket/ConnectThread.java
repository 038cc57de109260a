/*
 * SocketConnection.startConnecting starts this thread so that connect runs off the calling thread.
 * connect raises connectAttempts itself and sets the connected state when it succeeds.
 */
package com.netease.vshow.android.love.socket;

import com.netease.vshow.android.laixiu.util.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Retries connect until connected, until disconnect sets the idle state or until the attempt
 * counter passes 10.
 */
public class ConnectThread extends Thread {
    final SocketConnection connection;

    public ConnectThread(SocketConnection con) {
        super();
        connection = con;
    }

    @Override
    public void run() {
        // The count is checked before connect increments it, so starting from zero there are at
        // most 11 calls: the last one starts at 10 and leaves 11. Failures, including the
        // 10-second timeout, are logged, and the loop retries without delay.
        while (connection.connectState != 200 && connection.connectState != 1
                && connection.connectAttempts <= 10) {
            try {
                Logger.logDebugTagged("enterRoom", "connectSocket--111---->");
                connection.connect();
            } catch (SocketTimeoutException e) {
                Logger.logTagged("tag", "网络连接超时");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
