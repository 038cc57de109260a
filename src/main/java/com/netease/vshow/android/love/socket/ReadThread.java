/*
 * Reads the socket input of a SocketConnection and splits it into lines ending in CRLF. Each line
 * goes to the connection's handler as a Message with what set to 1. Bytes after the last CRLF stay
 * in the shared readBuffer until more data completes the line. The thread ends when the stream
 * ends, when the socket closes or shuts down its input, or when a read throws, for example after
 * disconnect closes the socket.
 */
package com.netease.vshow.android.love.socket;

import android.os.Message;

import com.netease.vshow.android.laixiu.util.Logger;

import java.io.ByteArrayOutputStream;

public class ReadThread extends Thread {
    final SocketConnection connection;

    public ReadThread(SocketConnection con) {
        super();
        connection = con;
    }

    @Override
    public void run() {
        try {
            while (connection.socket != null && connection.socket.isConnected()
                    && !connection.socket.isInputShutdown()) {

                // A fresh buffer is made on each pass of the outer loop; bytes left in the
                // previous buffer are not carried over.
                connection.readBuffer = new ByteArrayOutputStream();
                final byte[] recBuffer = new byte[1024];
                int readLen = 0;
                // connectState 1 is the idle state that disconnect sets. It is checked before the
                // blocking read.
                while (connection.connectState != 1
                        && (readLen = connection.inputStream.read(recBuffer)) != -1
                        && connection.socket != null && connection.socket.isConnected()
                        && !connection.socket.isInputShutdown()) {

                    connection.readBuffer.write(recBuffer, 0, readLen);
                    // Takes every complete line out of the buffer. For example, buffered
                    // "ab\r\ncd" gives index 2, posts "ab", and writes "cd" back from offset 4.
                    while (true) {
                        byte[] collected = connection.readBuffer.toByteArray();
                        final String tempFlag = "\r\n";
                        int index = indexOfCrlf(collected);
                        if (index == -1) {
                            break;
                        } else {
                            // Decodes the line with the platform default charset.
                            String result = new String(collected, 0, index);
                            connection.readBuffer.flush();
                            connection.readBuffer.reset();
                            int start = index + tempFlag.length();
                            connection.readBuffer.write(collected, start, collected.length - start);

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            Logger.logDebugTagged("enterRoom"," handler.sendMessage(msg)111----->"+msg.obj);
                            if (connection.handler != null) {
                                connection.handler.sendMessage(msg);
                            }
                        }
                    }
                }
                connection.readBuffer.flush();
                connection.readBuffer.close();
                // -1 means end of stream, so the outer loop ends. Otherwise the outer loop reads
                // again while the socket is still open.
                if (readLen == -1) {
                    break;
                }
            }
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns the index of the first '\r' directly followed by '\n', or -1 if there is none. An
     * array shorter than two bytes gives -1.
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
