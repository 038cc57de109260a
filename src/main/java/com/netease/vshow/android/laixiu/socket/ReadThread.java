package com.netease.vshow.android.laixiu.socket;

import android.os.Message;

import com.netease.vshow.android.laixiu.util.Logger;

import java.io.ByteArrayOutputStream;

/**
 * Splits incoming bytes on CRLF and posts each line to the handler as what=1.
 */
public class ReadThread extends Thread {

    final SocketClient client;

    public ReadThread(SocketClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        int len = 0;
        try {
            while (client.socket != null && client.socket.isConnected()
                    && !client.socket.isInputShutdown()) {
                client.buffer = new ByteArrayOutputStream();
                // Bytes are decoded with the platform charset, while WriteThread encodes UTF-8; a
                // multi-byte character split across reads may decode wrongly.
                byte[] buffer = new byte[1024];
                while (client.state != 1 && (len = client.inputStream.read(buffer)) != -1
                        && client.socket != null && client.socket.isConnected()
                        && !client.socket.isInputShutdown()) {
                    client.buffer.write(buffer, 0, len);

                    // 读取缓冲
                    String responseBody = new String(client.buffer.toByteArray());
                    // Every complete line is handled per read; a trailing partial line stays
                    // buffered until more bytes arrive.
                    int feedPos = responseBody.indexOf("\r\n");
                    while (feedPos != -1) {
                        String pendingTemp = responseBody;
                        responseBody = responseBody.substring(0, feedPos);
                        client.buffer.flush();
                        client.buffer.reset();
                        // The text after the CRLF is written back so a partial next line carries
                        // over.
                        client.buffer.write(
                                pendingTemp.substring(feedPos + "\r\n".length(),
                                        pendingTemp.length()).getBytes(), 0,
                                pendingTemp.substring(feedPos + "\r\n".length(),
                                        pendingTemp.length()).getBytes().length);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = responseBody;
                        Logger.logDebugTagged("enterRoom", " handler.sendMessage(msg)111----->" + msg.obj);
                        if (null != client.handler) {
                            client.handler.sendMessage(msg);
                        }
                        responseBody = pendingTemp.substring(feedPos + "\r\n".length());
                        feedPos = responseBody.indexOf("\r\n");
                    }
                }
                client.buffer.flush();
                client.buffer.close();
                if (len == -1) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
