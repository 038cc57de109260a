/*
 * Keeps one line-based socket connection. startConnecting runs ConnectThread, which retries
 * connect until it succeeds, disconnect runs, or retries run out. A successful connect starts a
 * heartbeat timer, a ReadThread that turns incoming lines into handler messages, and a WriteThread
 * that drains sendQueue. The package-visible fields are shared state that those threads read
 * directly.
 */
package com.netease.vshow.android.socket;

import android.os.Handler;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.EnterAction;
import com.netease.vshow.android.action.ReconnectAction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

public class SocketClient {
	
	private final int	stateClosed		= 1;
	private final int	stateConnected	= 200;
	Socket socket;
	Handler handler;
	private String host;
	private int port;
	int retryCount = 0;
	private final int maxRetries = 10;
	private ReadThread readThread;
	private WriteThread writeThread;
	private ConnectThread connectThread;
	/**
	 * Starts at 0, which is neither value, so ConnectThread's loop keeps running until connect or
	 * disconnect sets it.
	 */
	int connectionState;		// 1:close 200:connect
	private Timer heartbeatTimer;		//发送心跳
	OutputStream output;
	InputStream input;
	ByteArrayOutputStream buffer;
	LinkedBlockingQueue<String> sendQueue = new LinkedBlockingQueue<String>();
	final Object lock = new Object();
	private ReconnectAction reconnectAction;
	private EnterAction enterAction;
	
	public SocketClient(String host, int port, Handler handler, EnterAction enterAction) {
		this.host = host;
		this.port = port;
		this.handler = handler;
		this.enterAction = enterAction;
	}
	
	final void connect() throws IOException {
		// Counted before the attempt, so a connect that throws still uses up a retry;
		// ConnectThread stops once the count passes 10.
		retryCount++;
		socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), 10000);
		if (socket != null && socket.isConnected()) {
			connectionState = stateConnected;

			output = socket.getOutputStream();
			
			//开启心跳
			if(socket!=null&&socket.isConnected()){
				heartbeatTimer = new Timer();
				// The first beat comes after 50000 ms and then every 50000 ms, each on the Timer's
				// own thread.
				heartbeatTimer.schedule(new HeartbeatTask(this), 
						50000, 50000);
			}
			
			input = socket.getInputStream();
			readThread = new ReadThread(this);
			readThread.start();
			
			//进入房间命令
			sendEnterAction();
			
			// The enter command was only queued above, so it waits in sendQueue until this writer
			// starts and drains it.
			writeThread = new WriteThread(this);
			writeThread.start();
		}
	}

	public void startConnecting() {
		connectThread = new ConnectThread(this);
		connectThread.start();
	}
	
	public void send(String content) {
		sendQueue.add(content);
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	
	/**
	 * 进入房间命令
	 */
	public void sendEnterAction(){
		try {
			// enterAction wins when both are set, and the command text is the object's toString.
			if(enterAction!=null){
				send(enterAction.toString());
			}else if(reconnectAction!=null){
				send(reconnectAction.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
	
	public void disconnect() {
		try {
			if(heartbeatTimer!=null){
				heartbeatTimer.cancel();
				heartbeatTimer = null;
			}
			if(socket!=null && socket.isConnected()){
				if(!socket.isInputShutdown()){
					socket.shutdownInput();
				}
				
				if(!socket.isOutputShutdown()){
					socket.shutdownOutput();
				}
				socket.close();
				// A null socket, together with the closed state set below, makes ReadThread and
				// WriteThread leave their loops.
				socket = null;
				
				if(buffer!=null){
					buffer.close();
				}
			}
			if(readThread!=null && readThread.isAlive()){
				readThread.interrupt();
				readThread = null;
			}
			if(writeThread!=null && writeThread.isAlive()){
				writeThread.interrupt();
				writeThread = null;
			}
			if(connectThread!=null && connectThread.isAlive()){
				connectThread.interrupt();
				connectThread = null;
			}
			
			connectionState = stateClosed;
			sendQueue.clear();
		} catch (IOException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		
	}
}
