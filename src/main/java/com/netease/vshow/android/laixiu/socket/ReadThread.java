/*
 * Reader for SocketClient's socket: it reads raw bytes into the client's shared buffer, cuts them
 * at each CRLF, and posts each line to the client's Handler as a Message with what set to 1. It
 * stops when the peer closes the stream, the client's state becomes closed, the socket is shut or
 * gone, or an exception escapes.
 */
package com.netease.vshow.android.laixiu.socket;

import android.os.Message;

import com.netease.vshow.android.laixiu.util.Logger;

import java.io.ByteArrayOutputStream;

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
                // Bytes are decoded with the platform charset, while WriteThread encodes UTF-8.
                byte[] buffer = new byte[1024];
                // State is checked before each blocking read, so after disconnect the loop stops
                // once the current read returns.
                while (client.state != 1 && (len = client.inputStream.read(buffer)) != -1
                        && client.socket != null && client.socket.isConnected()
                        && !client.socket.isInputShutdown()) {
                    client.buffer.write(buffer, 0, len);

                    // 读取缓冲
                    byte[] pending = client.buffer.toByteArray();
                    // Every complete line is handled per read; a trailing partial line stays
                    // buffered until more bytes arrive.
                    int feedPos = indexOfCrlf(pending);
                    while (feedPos != -1) {
                        // For example, pending "ab\r\ncd" gives feedPos 2, posts "ab" and keeps
                        // "cd".
                        String responseBody = new String(pending, 0, feedPos);
                        client.buffer.flush();
                        client.buffer.reset();
                        // The bytes after the CRLF are written back so a partial next line carries
                        // over.
                        client.buffer.write(pending, feedPos + 2, pending.length - feedPos - 2);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = responseBody;
                        Logger.logDebugTagged("enterRoom", " handler.sendMessage(msg)111----->" + msg.obj);
                        if (null != client.handler) {
                            client.handler.sendMessage(msg);
                        }
                        pending = client.buffer.toByteArray();
                        feedPos = indexOfCrlf(pending);
                    }
                }
                client.buffer.flush();
                client.buffer.close();
                // A value of -1 means the peer closed the stream, which ends the thread instead of
                // starting a new buffer.
                if (len == -1) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the \r in the first CRLF, or -1; a trailing \r on its own is not
     * matched until its \n arrives.
     */
    private static int indexOfCrlf(byte[] data) {
        for (int i = 0; i + 1 < data.length; i++) {
            if (data[i] == '\r' && data[i + 1] == '\n') {
                return i;
            }
        }
        return -1;
    }
}
