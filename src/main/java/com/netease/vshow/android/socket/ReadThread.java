package com.netease.vshow.android.socket;

import android.os.Message;

import com.netease.mobidroid.DATracker;

import java.io.ByteArrayOutputStream;

public class ReadThread extends Thread {

	final SocketClient client;
	public ReadThread(SocketClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		try {
			while (client.socket != null && client.socket.isConnected() && !client.socket.isInputShutdown() && client.connectionState != 1) {
				client.buffer = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				// State 1 means closed; disconnect sets it so this loop exits.
				while (client.connectionState != 1) {
					int read = client.input.read(buf);
					if(read == -1){
						return;
					}
					
					if(client.socket == null || !client.socket.isConnected() || client.socket.isInputShutdown()){
						break;
					}
					
					client.buffer.write(buf, 0, read);
					// The buffered bytes are decoded with the platform charset, although the
					// writer sends UTF-8.
					byte[] data = client.buffer.toByteArray();
					// Every complete line in the buffer is sent on, and the rest stays buffered
					// until the next read arrives.
					int start = 0;
					int k;
					while ((k = indexOfLineEnd(data, start)) != -1) {
						String temp = new String(data, start, k - start);
						start = k + 2;
						Message msg = new Message();
						// Each complete line is sent to the handler as what == 1 with the text as
						// obj.
						msg.what = 1;
						msg.obj = temp;
						if(client.handler != null){
							client.handler.sendMessage(msg);
						}
					}
					if (start > 0) {
						//读取命令完整，剩余数据留在缓冲区
						client.buffer.flush();
						client.buffer.reset();
						// Rewrites the bytes that follow the last "\r\n" so the partial next message is
						// kept for the next read.
						client.buffer.write(data, start, data.length - start);
					}
				}
				client.buffer.flush();
				client.buffer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	private static int indexOfLineEnd(byte[] data, int from) {
		for (int i = from; i + 1 < data.length; i++) {
			if (data[i] == '\r' && data[i + 1] == '\n') {
				return i;
			}
		}
		return -1;
	}
}
