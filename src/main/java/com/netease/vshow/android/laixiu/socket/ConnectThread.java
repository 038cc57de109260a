package com.netease.vshow.android.laixiu.socket;

import com.netease.vshow.android.laixiu.util.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ConnectThread extends Thread {

    final SocketClient client;

    public ConnectThread(SocketClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // Retries back to back with no delay until connected, closed by disconnect() or the attempt
        // counter passes 10 (up to 11 tries).
        while (client.state != 200 && client.state != 1 && client.connectAttempts <= 10) {
            try {
                Logger.logDebugTagged("enterRoom", "connectSocket--111---->");
                client.connect();
            } catch (SocketTimeoutException e) {
                Logger.logTagged("tag", "网络连接超时");
            } catch (IOException e) {
                // 网络异常
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
