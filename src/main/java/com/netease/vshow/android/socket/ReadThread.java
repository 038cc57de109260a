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
			while (client.socket != null && client.socket.isConnected() && !client.socket.isInputShutdown()) {
				client.buffer = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				// State 1 means closed; disconnect sets it so this loop exits.
				while (client.connectionState != 1) {
					int read = client.input.read(buf);
					if(read == -1){
						break;
					}
					
					if(client.socket == null || !client.socket.isConnected() || client.socket.isInputShutdown()){
						break;
					}
					
					client.buffer.write(buf, 0, read);
					// The buffered bytes are decoded with the platform charset, although the
					// writer sends UTF-8.
					String packet = new String(client.buffer.toByteArray());
					// Only the first line per read is sent on, and the rest stays buffered until
					// the next read arrives.
					int k = packet.indexOf("\r\n");
					if (k != -1) {
						String temp = packet.substring(0,k);
						//读取命令完整，剩余数据留在缓冲区
						client.buffer.flush();
						client.buffer.reset();
						// Rewrites the bytes that follow the "\r\n" so the partial next message is
						// kept for the next read.
						byte[] remainBuf = packet.substring(k+"\r\n".length(), packet.length()).getBytes();
						client.buffer.write(remainBuf, 0, remainBuf.length);
						Message msg = new Message();
						// Each complete line is sent to the handler as what == 1 with the text as
						// obj.
						msg.what = 1;
						msg.obj = temp;
						if(client.handler != null){
							client.handler.sendMessage(msg);
						}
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
}
