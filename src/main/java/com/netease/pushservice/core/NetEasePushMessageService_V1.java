/*
 * Runs an Android background service that keeps a single MQTT client connected and relays push
 * traffic between that connection and app components through broadcast intents. Apps call the
 * binder to register domains, bind accounts and send messages; each call checks the domain's
 * status in serviceMap and either publishes through send or broadcasts an error ack straight back.
 * Start intents, including those fired by AlarmManager, carry extras that prepareStart dispatches
 * on to drive heartbeats, heartbeat timeouts, reconnect backoff and message acks. Incoming
 * publishes reach publishArrived, are deduplicated against a bounded queue and rebroadcast, while
 * reconnectMap keeps per-domain timestamps and bound users so a reconnect can resume from them.
 */
package com.netease.pushservice.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import com.ibm.mqtt.IMqttClient;
import com.ibm.mqtt.MqttClient;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttNotConnectedException;
import com.ibm.mqtt.MqttPersistenceException;
import com.ibm.mqtt.MqttSimpleCallback;
import com.netease.pushservice.utils.DeviceInfo;
import com.netease.pushservice.utils.FileUtil;
import com.netease.pushservice.utils.LogUtil;
import com.netease.pushservice.utils.Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MqttSimpleCallback because init registers this instance with the client, so
 * connectionLost and publishArrived are called back here.
 */
public class NetEasePushMessageService_V1 extends Service implements
		MqttSimpleCallback {

	/**
	 * Set when prepareStart hands a plain start to connect and cleared by disconnectFromBroker, so
	 * a first start connects at most once per teardown.
	 */
	private boolean isStarted;
	/**
	 * Set on entry to prepareStart; onCreate checks it on OS versions below 4 so it runs
	 * prepareStart itself only once.
	 */
	private boolean isPrepared;
	/**
	 * Gates specify messages: cleared before every connect, set when tryToConnect sends stored
	 * reconnect data, or after three refused specify messages.
	 */
	private boolean canReceiveMessage;
	/**
	 * Created lazily by acquireWakeLock and set back to null on release; acquire does nothing
	 * while the field is set.
	 */
	private PowerManager.WakeLock wakeLock = null;

	private NetworkConnectionIntentReceiver netReceiver;
	private ServiceStartReceiver startReceiver;

	/**
	 * Recent non-specify messages used for duplicate checks; addReceivedMessageToStore drops the
	 * head once it holds more than 100 entries.
	 */
	private ConcurrentLinkedQueue<Message> messageQueue = new ConcurrentLinkedQueue<Message>();

	/**
	 * Timestamps of the last entry in the most recent specify, broadcast and attachment batches,
	 * copied into reconnectMap as resume points.
	 */
	private long lastReceivedSpecifyTime;
	private long lastReceivedBroadcastTime;
	private long lastReceivedAttachmentTime;

	/**
	 * Heartbeats sent since the interval last doubled; sendHeartBeat doubles the interval once
	 * this reaches 5.
	 */
	private int heartbeat_times;
	/**
	 * Count of reconnect alarms fired since the last successful connect; tryToConnect resets it to
	 * 0 and tryToReconnect lengthens the wait with it.
	 */
	private int retry;
	/**
	 * Specify messages refused before verification; the third refusal opens canReceiveMessage.
	 */
	private int refuseTimes;
	private int waitTime;

	private int port;
	private SharedPreferences sharedPrefs;
	/**
	 * Domains read from uninstall.dat after a connect, sent by sendUninstallMessage and then set
	 * back to null.
	 */
	private Set<String> uninstallSet;
	String sdkVersion;
	private String sdkKey;
	private String clientId;
	String uuid;

	private int android_version;

	/**
	 * Domain states kept in serviceMap; register relies on the numeric order, accepting only
	 * values from CONNECTED to REGISTER_FAILED.
	 */
	private static final int DISCONNECTED = 0;
	private static final int CONNECTED = 1;
	private static final int REGISTER_FAILED = 2;
	private static final int REGISTERED = 3;

	static final String LOGTAG = LogUtil
			.makeLogTag(NetEasePushMessageService_V1.class);

	/**
	 * Static map from domain to one of the four states; getStatus fills it and
	 * doConnectionLostWork clears it, so every domain starts again from DISCONNECTED or CONNECTED
	 * after a loss.
	 */
	static Hashtable<String, Integer> serviceMap = new Hashtable<String, Integer>();
	/**
	 * Heartbeat period in milliseconds: reset to 60 s on loss, set to 2 min on Wi-Fi and 1 min on
	 * other networks, and doubled by sendHeartBeat up to 10 min.
	 */
	static long heart_beat_interval = 60000;

	String host;
	/**
	 * Server IPs known to the service, loaded by saveLocalIP and replaced by HttpGetResult when
	 * its lookup returns a non-empty list.
	 */
	String[] storeIPs;

	/**
	 * Domain to ReconnectData, null until the first write; tryToConnect sends reconnect2 itself
	 * when it is set and otherwise asks the app for the data.
	 */
	Map<String, ReconnectData> reconnectMap = null;

	/**
	 * Domains allowed to receive specify messages before canReceiveMessage opens; tryToConnect
	 * sets it to null and bindAccount and reconnect2_ack add to it.
	 */
	List<String> availableDomains = null;
	/**
	 * Users of the memo.example domain whose non-empty signatures went out in reconnect data;
	 * reconnect2_ack uses it to choose which failed users to report.
	 */
	private List<String> reconnectUsers = new ArrayList<String>();
   
	/**
	 * Null until init succeeds and again after disconnectFromBroker; start, tryToConnect, send and
	 * sendHeartBeat tear the service down when they find it null.
	 */
	IMqttClient client;
	/**
	 * Set by ServiceStartReceiver after it stops this service; prepareStart then reruns onCreate
	 * and connect on the next plain start.
	 */
	boolean isStopped;
	/**
	 * Guard so one connection loss schedules only one reconnect; set by whoever schedules it and
	 * cleared by a successful connect or by doConnectionLostWork.
	 */
	boolean isReconnected;

	/**
	 * Binder returned by onBind. Each request method first reads the domain state through
	 * getStatus; when it is DISCONNECTED, no message is published and a JSON ack carrying the
	 * msgId and code 530 is broadcast instead.
	 */
	private IMessageService$Stub mBinder = new IMessageService$Stub() {

		@Override
		public boolean isRegistered(String domain) {
			LogUtil.d(LOGTAG, "isRegistered()...");

			boolean isRegister = false;
			Integer status = serviceMap.get(domain);
			// An unknown domain counts as DISCONNECTED here, and unlike getStatus this lookup does
			// not add the domain to serviceMap.
			int domainStatus = status != null ? status : DISCONNECTED;

			if (domainStatus == REGISTERED) {
				LogUtil.i(LOGTAG, domain + " is registered before.");
				isRegister = true;
			} else {
				LogUtil.i(LOGTAG, domain + " is not registered before.");
			}

			return isRegister;
		}

		@Override
		public boolean isConnected() {

			LogUtil.d(LOGTAG, "isConnected()...");
			return client != null && client.isConnected();
		}

		@Override
		public void sendMessage(String msgId, String domain, Map paras) {
			LogUtil.d(LOGTAG, "sendMessage()...");

			int domainStatus = getStatus(domain);
			if (domainStatus == DISCONNECTED) {
				LogUtil.i(LOGTAG, "service is not connected.");
				JSONObject errorObj = new JSONObject();
				try {
					errorObj.put("msgId", msgId);
					errorObj.put("code", 530);
				} catch (JSONException e) {
					LogUtil.e(LOGTAG, "send ordinary request put json error");
				}
				broadcastReceivedMessage(MessageType.ordinaryack, domain, domain + "/" + MessageType.ordinaryack, errorObj.toString());
			}else{
				String data = Utils.transformJSONData(MessageType.ordinary, paras, null, msgId, domain, uuid);
			    send(MessageType.ordinary, domain, data.toString());		
			    LogUtil.i(LOGTAG, "send an ordinary message and domain is " + domain);
		     }
		}

		@Override
		public void reportInfo(String msgId, String domain, Map paras) {
			LogUtil.d(LOGTAG, "reportInfo()...");

			int domainStatus = getStatus(domain);
			if (domainStatus == DISCONNECTED) {
				LogUtil.i(LOGTAG, "service is not connected.");
				JSONObject errorObj = new JSONObject();
				try {
					errorObj.put("msgId", msgId);
					errorObj.put("code", 530);
				} catch (JSONException e) {
					LogUtil.e(LOGTAG, "send report info request put json error");
				}
				broadcastReceivedMessage(MessageType.reportInfoack, domain, domain + "/" + MessageType.reportInfoack, errorObj.toString());
			}else{
				String data = Utils.transformJSONData(MessageType.reportInfo, paras, null, msgId, domain, uuid);
			    send(MessageType.reportInfo, domain, data.toString());		
			    LogUtil.i(LOGTAG, "send an report information message and domain is " + domain);
				}
		}

		@Override
		public void register(String msgId, String domain, String appId, String signature, Map paras) {
			LogUtil.d(LOGTAG, "register()...");

			Integer domainStatus = getStatus(domain);
			// Publishes only in state CONNECTED (1) or REGISTER_FAILED (2), so a failed
			// registration can be retried; REGISTERED (3) answers code 440 and DISCONNECTED (0)
			// answers code 530, both as a registerack broadcast without any publish.
			if (domainStatus >= CONNECTED && domainStatus <= REGISTER_FAILED) {
				String json = Utils.transformJSONData(MessageType.register, paras, null, uuid, Build.MODEL, Build.VERSION.RELEASE, sdkVersion, signature, appId, msgId);
				send(MessageType.register, domain, json);
			    LogUtil.i(LOGTAG, "send register message, domain is " + domain);
			}else{
				JSONObject errorObj = new JSONObject();
				if (domainStatus == DISCONNECTED) {
					LogUtil.i(LOGTAG, "service is not connected.");
					try {
						errorObj.put("msgId", msgId);
						errorObj.put("code", 530);
					} catch (JSONException e) {
						LogUtil.e(LOGTAG, "send register request put json error");
					}
				}else{
					try {
						errorObj.put("msgId", msgId);
						errorObj.put("code", 440);
					} catch (JSONException e) {
						LogUtil.e(LOGTAG, "send register request put json error");
					}
					LogUtil.i(LOGTAG, domain + " has registered before.");
				}	
				broadcastReceivedMessage(MessageType.registerack, domain, domain + "/" + MessageType.registerack, errorObj.toString());
             }
		}

		@Override
		public void bindAccount(String msgId, String userId, String domain, String appId,
				String key, String signature, String messageSubType, String pkgName, boolean allowPersonalPush, Map map) {
			LogUtil.d(LOGTAG, "bindAccount()...");

			int domainStatus = getStatus(domain);
			if (domainStatus == DISCONNECTED) {
				LogUtil.i(LOGTAG, "service is not connected.");
				JSONObject errorObj = new JSONObject();
				try {
					errorObj.put("msgId", msgId);
					errorObj.put("code", 530);
				} catch (JSONException e) {
					LogUtil.e(LOGTAG,"send bind account request put json error");
				}
				broadcastReceivedMessage(MessageType.bindack, domain, domain + "/" + MessageType.bindack, errorObj.toString());
			} else {
				// lastTime starts at "0" and takes the user's stored specify timestamp when
				// reconnectMap has one, so the server gets the point to resume from; for example a
				// stored "1500" is sent as lastTime "1500".
				String lastTime = "0";
				if (reconnectMap != null && reconnectMap.containsKey(domain)) {
					Map<String, String> userMap = reconnectMap.get(domain).getUsers();
					if (userMap != null && userMap.containsKey(userId)) {
						lastTime = userMap.get(userId);
					}
				}
				
				// Adding the domain lets its specify messages through publishArrived even while
				// canReceiveMessage is still false.
				if(availableDomains == null){
					availableDomains = new ArrayList<String>();
				}	
					availableDomains.add(domain);
				
				// Stores the signature for this user and seeds its timestamp with "0" if the user
				// is new, so the account is included in the next reconnect2 payload.
				setReconnectData(domain, MessageType.bind, userId, signature);
				// Calls the binder's own isRegistered, which reads serviceMap without changing it;
				// a registered domain gets a short reg_bind with the personal-push flag, others a
				// full bind that also carries device model, OS release, SDK version and key.
				if (isRegistered(domain)) {
					LogUtil.i(LOGTAG, domain+ " is registered and is binding account: " + userId);
					String data = Utils.transformJSONData(MessageType.reg_bind, map, null, (allowPersonalPush?"yes":"no"), userId, uuid, lastTime, msgId, signature, appId, messageSubType, pkgName);
					send(MessageType.reg_bind, domain, data);					
					LogUtil.i(LOGTAG, "send a reg_bind message and domain is " + domain +" account is "+userId);
				} else {
					LogUtil.i(LOGTAG, domain+ " is unregister and is binding account: " + userId);
					String data = Utils.transformJSONData(MessageType.bind, map, null, uuid, Build.MODEL, Build.VERSION.RELEASE, sdkVersion, key, appId, msgId, userId, lastTime, signature, messageSubType, pkgName);
					send(MessageType.bind, domain, data);
					LogUtil.i(LOGTAG, "send a bind message and domain is " + domain +" account is "+userId);
				}
			}
		}

		@Override
		public void cancelBind(String msgId, String domain, String userId) {
			LogUtil.d(LOGTAG, "cancelBind()...");

			int domainStatus = getStatus(domain);
			if (domainStatus == DISCONNECTED) {
				LogUtil.i(LOGTAG, "service is not connected.");
				JSONObject errorObj = new JSONObject();
				try {
					errorObj.put("msgId", msgId);
					errorObj.put("code", 530);
				} catch (JSONException e) {
					LogUtil.e(LOGTAG, "send cancel bind request put json error");
				}
				broadcastReceivedMessage(MessageType.cancel_bindack, domain, domain + "/" + MessageType.cancel_bindack, errorObj.toString());	
			} else {
				String data = Utils.transformJSONData(MessageType.cancel_bind, null, null, userId, msgId, uuid);
				send(MessageType.cancel_bind, domain, data.toString());
				LogUtil.i(LOGTAG, "send a cancel_bind message and domain is " + domain + " account is "+userId);
			}
		}
	};

	private void init(String brokerHostName, int port) {

		String brokerUrl = "tcp://" + brokerHostName + "@" + port;
		try {
			this.client = MqttClient.createMqttClient(brokerUrl, null);
			this.client.registerSimpleHandler(this);
		} catch (MqttException e) {
			this.client = null;
			LogUtil.e(LOGTAG, "create client failed --> mqtt exception", e);
		}
	}

	/**
	 * Receives the startservice action that start broadcasts; when Utils reports a larger-version
	 * service on the device, this service stops and tears down, and marks isStopped so a later
	 * plain start rebuilds it.
	 */
	class ServiceStartReceiver extends BroadcastReceiver {

		private final String LOGTAG = LogUtil
				.makeLogTag(ServiceStartReceiver.class);

		@Override
		public void onReceive(Context ctx, Intent intent) {
			LogUtil.d(LOGTAG, "ServiceStartReceiver onReceive()...");

			if (Utils.hasLargerVersionService(ctx)) {
				LogUtil.d(LOGTAG,
						"there is larger version service in device then stop self");
				stopSelf();
				onDestroy();
				isStopped = true;
			}
		}
	}

	/**
	 * Used by the reconnect alarm branch of prepareStart so that tryToConnect runs off the thread
	 * that delivered the intent.
	 */
	private class ReconnectionRunnable implements Runnable {

		@Override
		public void run() {
			LogUtil.i(LOGTAG, "try to connect.");
			tryToConnect();
		}
	}

	/**
	 * Reacts to connectivity changes: with no network it resets connection state and broadcasts
	 * service_disconnect with code 500; with a network but no connection it chooses the heartbeat
	 * period by network type and starts one connect thread, guarded by isReconnected.
	 */
	class NetworkConnectionIntentReceiver extends BroadcastReceiver {

		final String LOGTAG = LogUtil
				.makeLogTag(NetworkConnectionIntentReceiver.class);

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d(LOGTAG, "NetworkConnectionIntentReceiver onReceive()...");
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

			if (!isNetworkOpened()) {
				doConnectionLostWork();
				LogUtil.i(LOGTAG,
						"network is not available now, service will wait.");
				broadcastSystemInfo(MessageType.service_disconnect, 500);
			}else if (isNetworkOpened() && !isConnected()) {
				LogUtil.d(LOGTAG, "network is ok and try to connect to the server.");
				if (netInfo != null && netInfo.isConnected()) {
					if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						heart_beat_interval = 2 * 60 * 1000;
						LogUtil.d(LOGTAG,
								"wifi network is connected and set heart beat is "
										+ heart_beat_interval + "ms");
					} else {
						heart_beat_interval = 60 * 1000;
						LogUtil.d(LOGTAG,
								"mobile network is connected and set heart beat is "
										+ heart_beat_interval + "ms");
					}
				}

				if (!isReconnected) {
					LogUtil.d(LOGTAG, "network is changed and try to connect");
					isReconnected = true;
					new Thread(new Runnable() {
						public void run() {
							LogUtil.i(LOGTAG, "try to connect.");
							tryToConnect();
						}
					}).start();
				}
			}
		}
	}

	
	/**
	 * Synchronized on the service like send, so starting and publishing do not interleave. Called
	 * from the ServiceConnection thread after init; the startservice broadcast lets running
	 * ServiceStartReceivers compare versions, and with no network it waits for the connectivity
	 * receiver registered here.
	 */
	synchronized void start(Intent intent, int startId) {
		LogUtil.d(LOGTAG, "start()...");

		if (client == null) {
			LogUtil.i(LOGTAG, "client is null, stop service.");
			onDestroy();
			stopSelf();
		} else {
			broadcastServiceAction("com.netease.pomelo.startservice_G7");
			if (isNetworkOpened()) {
				tryToConnect();
			}

			if (netReceiver == null) {
				LogUtil.i(LOGTAG, "register network listener.");
				netReceiver = new NetworkConnectionIntentReceiver();
				registerReceiver(netReceiver, new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION));
			}
		}
	}

	/**
	 * Runs on its own thread: when host is still the default hostname, HttpGetResult resolves a
	 * server IP in a FutureTask and this thread blocks in task.get(); then init builds the client
	 * and start connects it.
	 */
	private void connect(final Intent intent, final int startId) {
		LogUtil.d(LOGTAG, "connect()...");
		LogUtil.d(LOGTAG, "client is connect to host: " + host + ", port: " + port);

		new Thread(new Runnable() {
			public void run() {
				// the default host is resolved to a server IP on a worker thread, waiting for the result
				if (host.equals("msg-gateway.example")) {
					HttpGetResult lastResultCallable = new HttpGetResult();
					FutureTask<String> task = new FutureTask<String>(lastResultCallable);
					new Thread(task).start();
					// get() blocks until the callable finishes, so the loop only repeats when the
					// wait was interrupted before the task completed; on ExecutionException the
					// task is done and host keeps its old value.
					while (!task.isDone()) {
						try {
							host = task.get();
						} catch (InterruptedException e) {
							LogUtil.e(LOGTAG,
									"Http get request thread failed --> iterrupted exception",
									e);
						} catch (ExecutionException e) {
							LogUtil.e(LOGTAG,
									"Http get request thread failed --> excution exception",
									e);
						}
					}
				}

				init(host, port);
				LogUtil.i(LOGTAG, "start to connect the server.");
				start(intent, startId);
			}
		}, "ServiceConnection").start();
	}

	/**
	 * Dispatcher for every start intent. It registers the start receiver once, applies logLevel,
	 * handles the uninstall extra, then handles at most one of the ack, reconnect data, cancel
	 * bind, heartbeat, heartbeat timeout and reconnect extras in that order; without any of them
	 * it restarts a stopped service or, on a first start, connects when Utils.getServiceVersion
	 * returns 1 or less.
	 */
	private void prepareStart(Intent intent, int startId) {
		LogUtil.d(LOGTAG, "prepareStart()...");

		isPrepared = true;
		// A null intent, as passed from onCreate on older OS versions, is replaced by the
		// service's own action intent, which has no extras and so falls through to the start
		// branches.
		if (intent == null) {
			intent = getIntent();
		}

		if (startReceiver == null) {
			LogUtil.i(LOGTAG, "register start service listener.");
			startReceiver = new ServiceStartReceiver();
			registerReceiver(startReceiver, new IntentFilter(
					"com.netease.pomelo.startservice_G7"));
		}

		if (intent.hasExtra("logLevel")) {
			LogUtil.setLevel(intent.getIntExtra("logLevel", Log.DEBUG));
		}

		// The pomelo_has_service extra shuts down an instance that has not started yet; once
		// isStarted is true the extra is ignored and dispatch continues.
		if (intent.hasExtra("pomelo_has_service") && !isStarted) {
			LogUtil.d(LOGTAG,
					"device has another larger version service, no need this service");
			onDestroy();
			stopSelf();
		} else {

			if (intent.hasExtra("pomelo_uninstall")) {
				LogUtil.d(LOGTAG, "receive uninstall message");
				String domain = intent.getStringExtra("pomelo_uninstall");
				// The domain loses its reconnect data and is recorded in uninstall.dat, which
				// tryToConnect reads after the next connect to send the uninstall message.
				setReconnectData(domain, MessageType.uninstall, null, null);
				FileUtil.writeValue("uninstall.dat", domain);
			}
			if (intent.hasExtra("pomelo_ack_domain")
					&& intent.hasExtra("pomelo_ack_message")) {
				LogUtil.d(LOGTAG, "receive ack message extra");
				String topic = intent.getStringExtra("pomelo_ack_domain");
				String data = intent.getStringExtra("pomelo_ack_message");
				ackMessage(topic, data);
			} else if (intent.hasExtra("pomelo_reconnect_message")
					&& intent.hasExtra("pomelo_reconnect_domain")) {
				LogUtil.d(LOGTAG, "receive reconnect message");
				String domain = intent
						.getStringExtra("pomelo_reconnect_domain");
				String data = intent.getStringExtra("pomelo_reconnect_message");
				// Merges the app's stored reconnect string for this domain into reconnectMap, then
				// forwards the same string to the server on the bare reconnect2 topic, since a
				// null domain makes send use the type name.
				transformDataToReconnectMap(domain, data);
				send(MessageType.reconnect2, null, intent.getStringExtra("pomelo_reconnect_message"));
			} else if (intent.hasExtra("com.netease.pomelo.cancle_bind_G7")) {
				LogUtil.d(LOGTAG, "receive cancel bind message");
				String info = intent.getStringExtra("com.netease.pomelo.cancle_bind_G7");
				// The value is expected as domain:user; the user is recorded as bound with an
				// empty signature.
				if(info.contains(":") && info.split(":").length >= 2){
					setReconnectData(info.split(":")[0], MessageType.bind, info.split(":")[1], "");	
				}
			} else if (intent.hasExtra("com.netease.pomelo.heartbeat_G7")) {
				LogUtil.d(LOGTAG, "Heartbeat receiver is running...");
				new Thread(new Runnable() {
					public void run() {
						sendHeartBeat();
					}
				}).start();
			} else if (intent.hasExtra("com.netease.pomelo.heartbeat.timeout_G7")) {
				LogUtil.d(LOGTAG, "Heartbeat timeout task is running...");
				// Teardown runs on a worker thread, and the isReconnected guard keeps a later
				// timeout or connection loss from scheduling a second reconnect alarm.
				new Thread(new Runnable() {
					public void run() {
						doConnectionLostWork();
					}
				}).start();

				if (!isReconnected) {
					LogUtil.d(LOGTAG,
							"heart beat is timeout and try to reconnect");
					isReconnected = true;
					tryToReconnect();
				}

			} else if (intent.hasExtra("com.netease.pomelo.reconnect_G7")) {
				LogUtil.d(LOGTAG, "Reconnect time receiver is running...");

				// retry counts reconnect alarms; tryToReconnect bases its next wait on it and a
				// successful tryToConnect sets it back to 0.
				retry += 1;		
				if (!isConnected()) {	
					new Thread(new ReconnectionRunnable()).start();
				           }
			} else if (isStopped) {
				// onCreate is called directly to reload preferences, stored IPs and identifiers
				// before connecting again after ServiceStartReceiver stopped the service.
				onCreate();
				connect(intent, startId);
			} else if (!isStarted && (Utils.getServiceVersion(this) <= 1)) {
				connect(intent, startId);
				isStarted = true;
			}
		}
	}

	/**
	 * Resets heartbeat state to 60 s, forgets all domain states and clears isReconnected so the
	 * next loss can schedule a reconnect. Both alarms are cancelled with the same request codes
	 * setAlarm used (1 for timeout, 0 for heartbeat). The client is disconnected on a worker
	 * thread under a wake lock but not set to null, so tryToConnect can reuse it.
	 */
	final void doConnectionLostWork() {
		LogUtil.d(LOGTAG, "doConnectionLostWork()...");

		heartbeat_times = 0;
		heart_beat_interval = 60000;
		
		serviceMap.clear();
		isReconnected = false;
		cancelAlarm("com.netease.pomelo.heartbeat.timeout_G7", 1);
		cancelAlarm("com.netease.pomelo.heartbeat_G7", 0);

		new Thread(new Runnable() {
			public void run() {
				try {
					if (client != null) {	
						acquireWakeLock();
						client.disconnect();
					}
				} catch (MqttPersistenceException e) {
					LogUtil.e(LOGTAG, "disconnect failed --> persistence exception", e);
				}finally {
					releaseWakeLock();
				}
			    }
		   }).start();

		LogUtil.i(LOGTAG, "reset heart beat and now the heart beat interval is "
				+ heart_beat_interval + "ms");
	}

	/**
	 * Unregisters both receivers and disconnects; the finally block nulls client and clears
	 * isStarted and isPrepared even when disconnect fails, so the next prepareStart takes the full
	 * start path.
	 */
	private void disconnectFromBroker() {
		LogUtil.d(LOGTAG, "disconnectFromBroker()...");

		try {
			if (this.netReceiver != null) {
				LogUtil.i(LOGTAG, "unregister NetworkConnectionIntentReceiver.");
				unregisterReceiver(this.netReceiver);
				this.netReceiver = null;
			}

			if (this.startReceiver != null) {
				LogUtil.i(LOGTAG, "unregister ServiceStartReceiver.");
				unregisterReceiver(this.startReceiver);
				this.startReceiver = null;
			}
		} catch (Exception e) {
			LogUtil.e(LOGTAG, "unregister failed", e);
		}

		try {
			if (client != null) {
				LogUtil.i(LOGTAG, "disconnect from server.");
				client.disconnect();
			}
		} catch (MqttPersistenceException e) {
			LogUtil.e(LOGTAG, "disconnect failed --> persistence exception", e);
		} finally {
			client = null;
			isStarted = false;
			isPrepared = false;
		}
	}

	/**
	 * Clears canReceiveMessage and availableDomains first, so specify messages wait for
	 * verification. After connecting it arms the heartbeat alarm and resets retry, then either
	 * asks the app for reconnect data (reconnectMap null) or sends reconnect2 and opens
	 * canReceiveMessage, sends pending uninstalls and reports service_connect with code 200. An
	 * MqttException reports code 520, tears down and schedules a backoff alarm; the finally block
	 * releases the wake lock on every path.
	 */
	final boolean tryToConnect() {
		LogUtil.d(LOGTAG, "tryToConnect()...");

		try {
			String data = Utils.transformJSONData(MessageType.verify, null, null, sdkKey, String.valueOf(6002));
			  
		    if (client == null) {
				onDestroy();
				stopSelf();
				return false;
			}else{
				acquireWakeLock();
				this.canReceiveMessage = false;
				this.availableDomains = null;
				client.connect(clientId, false, (short) 0x7FFF, MessageType.verify.toString(),1,data,false);
	            setAlarm("com.netease.pomelo.heartbeat_G7", 0, heart_beat_interval);
				this.isReconnected = false;
				this.retry = 0;
				if (reconnectMap == null){
					broadcastServiceMessage("com.netease.pomelo.pushservice.reconnect", MessageType.reconnect.toString(), "", "_S7");
				}else{
					this.canReceiveMessage = true;
					String json = getReconnectData();
					send(MessageType.reconnect2, null, json);
				}
				if(FileUtil.dataFileExists("uninstall.dat")) {
					uninstallSet = FileUtil.getValues("uninstall.dat");
					sendUninstallMessage();
				}	
				broadcastSystemInfo(MessageType.service_connect, 200);
				return true;
			}
			
		} catch (MqttException e) {
			LogUtil.e(LOGTAG, "connect to the server failed --> mqtt exception ", e);
			broadcastSystemInfo(MessageType.service_connect_failed, 520);
			doConnectionLostWork();
			tryToReconnect();	
		} finally {
			releaseWakeLock();
		}

		return false;
	}

	/**
	 * Picks the delay for the next reconnect alarm: retry 0 uses Utils.randomWaitTime with a base
	 * of 30 s, retries 1 to 5 use a base of 60 s times retry (retry 3 gives 180000 ms), and later
	 * retries wait a fixed 5 minutes. The alarm uses request code 2 and re-enters prepareStart
	 * with the reconnect extra.
	 */
	private void tryToReconnect() {
		LogUtil.d(LOGTAG, "tryToReconnect()...");

		if (retry == 0) {
			this.waitTime = Utils.randomWaitTime(30 * 1000);
			LogUtil.d(LOGTAG, "first time to reconnect and sleep " + this.waitTime +"ms");
		} else {
			LogUtil.d(LOGTAG, "now it has retried " + retry+ " times to connect to the server");
			if (retry <= 5)	{
				this.waitTime = Utils.randomWaitTime(60 * 1000 * retry);
			}else{
				this.waitTime = 5 * 60 * 1000;
			}
			LogUtil.d(LOGTAG, "now wait " + this.waitTime + "ms");
		}

		setAlarm("com.netease.pomelo.reconnect_G7", 2, this.waitTime);
	}
  
	/**
	 * Reports a connection event to apps: the action is the service class name prefix plus _G7,
	 * the topic is the type name and the message is JSON built with the code.
	 */
	final void broadcastSystemInfo(MessageType type, int code) {
		LogUtil.d(LOGTAG, "broadcastSystemInfo()...");

		String phoneInfo = Utils.transformJSONData(type, null, null, String.valueOf(code));
		broadcastServiceMessage("com.netease.pushservice.core.NetEasePushMessageService_V", type.toString(), phoneInfo, "_G7");
	}

	/**
	 * Intent for the service's own action; prepareStart uses it when it is given a null intent.
	 */
	public static Intent getIntent() {
		LogUtil.d(LOGTAG, "getIntent()...");
		return new Intent("netease.pomelo.push.dl.new.messageservice_V1");
	}

	/**
	 * One-shot RTC alarm, which does not wake the device, that starts this service with a boolean
	 * extra named msgData so that one of prepareStart's hasExtra branches handles it. The request
	 * code keeps the alarm kinds apart: 0 heartbeat, 1 heartbeat timeout, 2 reconnect.
	 */
	private void setAlarm(String msgData, int requestCode, long time) {
		LogUtil.d(LOGTAG, "setAlarm()...");

		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent pushIntent = new Intent("netease.pomelo.push.dl.new.messageservice_V1");
		pushIntent.putExtra(msgData, true);
		PendingIntent pi = PendingIntent.getService(this, requestCode, pushIntent, PendingIntent.FLAG_ONE_SHOT);
		alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + time, pi);
	}

	/**
	 * Rebuilds the same action and request code as setAlarm so AlarmManager can match the pending
	 * alarm and cancel it.
	 */
	private void cancelAlarm(String msgData, int requestCode) {
		LogUtil.d(LOGTAG, "cancelAlarm()...");

		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent pushIntent = new Intent("netease.pomelo.push.dl.new.messageservice_V1");
		pushIntent.putExtra(msgData, true);
		PendingIntent pi = PendingIntent.getService(this, requestCode, pushIntent, PendingIntent.FLAG_ONE_SHOT);
		alarmMgr.cancel(pi);
	}

	/**
	 * Client callback on a dropped connection. Without a network it only reports code 500 and
	 * leaves recovery to the connectivity receiver; with a network and a dead client it tears
	 * down, reports code 510 and schedules one reconnect; if the client still reports connected
	 * nothing happens.
	 */
	public void connectionLost() {
		LogUtil.d(LOGTAG, "connectionLost()...");
		
		if (!isNetworkOpened()) {	
			LogUtil.i(LOGTAG, "network is not available now, service will wait.");
			broadcastSystemInfo(MessageType.service_disconnect, 500);
		} else if (!isConnected()) {
			doConnectionLostWork();
			broadcastSystemInfo(MessageType.service_disconnect, 510);
			if (!isReconnected) {
				LogUtil.d(LOGTAG, "connection is lost and try to reconnect");
				isReconnected = true;
				tryToReconnect();	
			}
		}
	}

	public IBinder onBind(Intent intent) {
		LogUtil.d(LOGTAG, "onBind()...");
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.d(LOGTAG, "onUnBind()...");
		// Returning false means onRebind is not called when clients bind again later.
		return false;
	}

	/**
	 * Loads host, port (default 6002), SDK version and key from private preferences, loads the
	 * stored server IPs, builds the client id and uuid, and reads the major OS version. Below
	 * version 4 it calls prepareStart itself, because onStart and onStartCommand then pass on only
	 * intents carrying one of the listed extras.
	 */
	public void onCreate() {

		sharedPrefs = getSharedPreferences("NetEasePushService", Context.MODE_PRIVATE);
		host = sharedPrefs.getString("NETEASE_POMELO_HOST", "msg-gateway.example");
		port = sharedPrefs.getInt("NETEASE_POMELO_PORT", 6002);
		sdkVersion = sharedPrefs.getString("NETEASE_SDK_VERSION", "0.1.0");
		sdkKey = sharedPrefs.getString("NETEASE_SDK_KEY", "error");

		saveLocalIP();
		generateClientId();
		uuid = Utils.generateUUID(this);

		try {
			String info = Build.VERSION.RELEASE;
			// Takes the text before the first dot, so release "4.4.2" gives 4; anything that fails
			// to parse counts as version 5 and takes the newer path.
			android_version = Integer.parseInt(info.split("\\.")[0]);
		} catch (Exception e) {
			android_version = 5;
		}

		if (android_version < 4 && !isPrepared) {
			prepareStart(null, 1);
		}
	}

	/**
	 * Also called directly by other methods as a teardown: disconnects and unregisters first, then
	 * resets heartbeat, domain state and alarms.
	 */
	public void onDestroy() {
		LogUtil.d(LOGTAG, "onDestroy()...");

		disconnectFromBroker();
		doConnectionLostWork();
	}

	public void onStart(Intent intent, int startId) {
		LogUtil.d(LOGTAG, "onStart()...");

		// From OS version 4 on every intent is dispatched; below 4 only intents carrying an alarm
		// or app extra are, since plain starts were already handled from onCreate.
		if ((android_version >= 4)
				|| (intent != null && (intent
						.hasExtra("pomelo_uninstall")
						|| intent.hasExtra("pomelo_ack_message")
						|| intent.hasExtra("pomelo_reconnect_message")
						|| intent.hasExtra("com.netease.pomelo.cancle_bind_G7")
						|| intent.hasExtra("com.netease.pomelo.heartbeat_G7") 
						|| intent.hasExtra("com.netease.pomelo.heartbeat.timeout_G7") 
						|| intent.hasExtra("com.netease.pomelo.reconnect_G7")))) {
			prepareStart(intent, startId);
		}
	}

	/**
	 * Overrides the default onStartCommand, which would call onStart, so on newer platforms only
	 * this path dispatches the intent.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.d(LOGTAG, "onStartCommand()...");

		if ((android_version >= 4)
				|| (intent != null && (intent
						.hasExtra("pomelo_uninstall")
						|| intent.hasExtra("pomelo_ack_message")
						|| intent.hasExtra("pomelo_reconnect_message")
						|| intent.hasExtra("com.netease.pomelo.cancle_bind_G7")
						|| intent.hasExtra("com.netease.pomelo.heartbeat_G7") 
						|| intent.hasExtra("com.netease.pomelo.heartbeat.timeout_G7") 
						|| intent.hasExtra("com.netease.pomelo.reconnect_G7")))) {
			// Any exception from prepareStart is swallowed; START_STICKY asks the system to
			// recreate the service after it is killed, possibly with a null intent.
			try {
				prepareStart(intent, startId);
			} catch (Exception e) {
				return START_STICKY;
			}
		}

		return START_STICKY;
	}

	/**
	 * Topics without a slash are service-level: uninstallack deletes uninstall.dat, pong cancels
	 * the heartbeat timeout alarm, and reconnect2_ack records allowed domains and, on code 400,
	 * drops the failed bindings. Topics of the form domain/type carry per-domain acks and pushed
	 * message batches.
	 */
	public void publishArrived(String topic, byte[] payload, int qos,
			boolean retained) {

		LogUtil.d(LOGTAG, "publishArrived()...");
		String messageStr = new String(payload);
		LogUtil.d(LOGTAG, "topic : " + topic + " message: " + messageStr);
		String domain, type;

		if (!topic.contains("/")) {
			MessageType messageType = MessageType.valueOf(topic);
			switch (messageType) {
			case uninstallack:
				LogUtil.d(LOGTAG, "it is a uninstallack message.");
				FileUtil.deleteFile("uninstall.dat");
				break;
			case pong:
				LogUtil.d(LOGTAG, "it is a heartbeat ack message");
				cancelAlarm("com.netease.pomelo.heartbeat.timeout_G7", 1);
				break;
			case reconnect2_ack:
				getDomains(messageStr);
				// Code 400 lists the failed bindings as domain:user pairs. Each user is removed
				// from reconnect data and announced to the app as a cancel_bindack; for
				// memo.example the failed users that were in the last reconnect data are also
				// joined with ';' into one failedUsers broadcast, and reconnectUsers is emptied.
				if (isSuccess(messageStr, 400)) {
					String info = "";
					Map<String, List<String>> failedUsers = getFailedUsers(messageStr);
					for (String domainTemp : failedUsers.keySet()) {
						if (failedUsers.containsKey(domainTemp)) {
							if (domainTemp.equals("memo.example")) {
								List<String> list = failedUsers.get(domainTemp);
								for (int i = 0; i < list.size(); i++) {
									if (reconnectUsers.contains(list.get(i))) {
										info += list.get(i);
										if (i != list.size() - 1) {
											info += ";";
										}
									}
								}
								reconnectUsers.clear();
							}

							for (String userId : failedUsers.get(domainTemp)) {
								setReconnectData(domainTemp,
										MessageType.cancel_bindack, userId,
										null);
								broadcastServiceMessage(domainTemp,
										MessageType.cancel_bindack.toString(),
										domainTemp + ":" + userId, "_S7");
							}
						}
					}
					if (!info.equals("")) {
						broadcastServiceMessage("memo.example",
								"failedUsers", info, "_G7");
					}
				}
				break;
			}
		} else {
			String[] topics = topic.split("/");
			// Only exactly one slash is accepted; a topic such as "a/b/c" is logged and dropped.
			if (topics.length != 2) {
				LogUtil.i(LOGTAG, "message arrived is missing information.");
			} else {
				domain = topics[0];
				type = topics[1];
				LogUtil.d(LOGTAG, "domain: " + domain + " type: " + type);
				MessageType messageType = MessageType.valueOf(type);
				LogUtil.d(LOGTAG, "it is a " + messageType + " message.");

				switch (messageType) {
				case bindack:
				case reportInfoack:
					broadcastReceivedMessage(messageType, domain, topic, messageStr);
					break;
				case registerack:
				case cancel_bindack:
					// Code 200 marks a registration REGISTERED or removes an unbound user and
					// tells the app; a failed registerack marks REGISTER_FAILED so register may be
					// retried. In both cases the ack itself is then forwarded.
					if (isSuccess(messageStr, 200)) {
						if (messageType == MessageType.registerack) {
							serviceMap.put(domain, REGISTERED);
						} else if (messageType == MessageType.cancel_bindack) {
							String user = extractUser(messageStr);
							setReconnectData(domain, MessageType.cancel_bindack, user, null);
							broadcastServiceMessage(domain, MessageType.cancel_bindack.toString(), domain + ":" + user, "_S7");
						}
					} else if(messageType == MessageType.registerack){		
						serviceMap.put(domain, REGISTER_FAILED);
					}
					broadcastReceivedMessage(messageType, domain, topic, messageStr);
					break;
				case specify:
				case broadcast:
				case attachment:
					if (messageType == MessageType.specify) {
						// Specify messages pass once the connection is verified or the domain is
						// in availableDomains; refused ones are counted, and the third refusal
						// opens the gate for every domain from then on.
						if(canReceiveMessage || (availableDomains != null && availableDomains.contains(domain))){
							// Passing true only deduplicates without caching; the app's ack goes
							// through ackMessage, which stores the batch in the queue.
							JSONArray msgs = addReceivedMessageToStore(topic, messageStr, true);
							if(msgs.length() != 0)
								broadcastReceivedMessage(messageType, domain, topic, msgs.toString());
					    }else{
					    	LogUtil.d(LOGTAG, "domain is not verified, cannot receive message.");
					    	refuseTimes++;
					    	if(refuseTimes == 3){
					    		this.canReceiveMessage = true;
					    	}
					    }
				     }else {
				    	// Broadcast and attachment batches are cached at once and broadcast only
				    	// when at least one entry is new.
				    	JSONArray msgs = addReceivedMessageToStore(topic, messageStr, false);
						if(msgs.length() != 0)
						   broadcastReceivedMessage(messageType, domain, topic, msgs.toString());
				     }		    
					break;
				default:
					LogUtil.i(LOGTAG, "the message is error format.");
					break;
				}
			}
		}
	}

	/**
	 * Handles the app's ack for a specify batch. The batch is stored with caching, so a repeated
	 * ack finds every message already queued, gets an empty array and is dropped. Otherwise the
	 * last entry's user and timestamp become the new resume point, an AckThread publishes the ack,
	 * and the timestamp goes back to the app with suffix _S7.
	 */
	private void ackMessage(String domain, String data) {
		LogUtil.d(LOGTAG, "ackMessage()...");

		LogUtil.d(LOGTAG, "receive ack message : " + data);
		JSONArray lostArray;
		try {
			lostArray = addReceivedMessageToStore(domain + "/"+ MessageType.specify.toString(),data, false);
			if (lostArray.length() == 0) {
				LogUtil.d(LOGTAG, "ack message is duplicated");
			} else {
				JSONObject syObj = lostArray.getJSONObject(lostArray.length()-1);
				String user = syObj.getString("user");
				String lastReceivedTime = syObj.has("lastTime") ? syObj.getString("lastTime") : null;
				String oldTime = null;
				// The stored time is passed on only when it is strictly older than the batch's
				// lastTime: stored "100" with lastTime "150" sends "100", while stored "150" with
				// lastTime "100", or a missing value, sends null.
				if (reconnectMap != null) {
					ReconnectData reconnectData = reconnectMap.get(domain);
					if (reconnectData != null) {
						oldTime = reconnectData.getUsers().get(user);
						if (lastReceivedTime == null || oldTime == null || Long.parseLong(oldTime) >= Long.parseLong(lastReceivedTime)) {
							oldTime = null;
						}
					}
				}
				new AckThread(domain, lostArray, oldTime).start();
				lastReceivedSpecifyTime = syObj.getLong("timestamp");
				setReconnectData(domain, MessageType.specify, user, String.valueOf(lastReceivedSpecifyTime));
				broadcastServiceMessage(domain, MessageType.specify.toString(), domain + ":" + user + "/" + String.valueOf(lastReceivedSpecifyTime), "_S7");
				LogUtil.i(LOGTAG, "last received specify message timestamp: "+ lastReceivedSpecifyTime);
			}
		} catch (JSONException e) {
			LogUtil.e(LOGTAG, "ack message is error format.", e);
		}
	}

	/**
	 * Publishes one ack per batch off the calling thread: all msgIds go into a set, the type
	 * fields are joined with ';' in order, and the user of the last readable entry is used.
	 */
	class AckThread extends Thread {

		private final String LOGTAG = LogUtil.makeLogTag(AckThread.class);
		private JSONArray syArray;
		private String domain;
		private String lastReceiveTime;

		public AckThread(String domain, JSONArray lostArray, String time) {
			this.domain = domain;
			this.syArray = lostArray;
			this.lastReceiveTime=time;
		}

		@Override
		public void run() {
			LogUtil.d(LOGTAG, "AckThread run()...");

			Set<String> ack = new HashSet<String>();
			String type="";			
			if (syArray == null) {
				LogUtil.d(LOGTAG, "ack message is null.");
			} else {
				String user = null;
				JSONObject obj;			
				for(int i = 0; i < syArray.length(); i ++ ){
					try {
						obj = syArray.getJSONObject(i);				
						user = obj.getString("user");
						ack.add(obj.getString("msgId"));
						if(obj.has("type")){
							  type+=obj.getString("type");
						}
						if(i != syArray.length()-1){
							type+=";";
						}
						
					} catch (JSONException e) {
						LogUtil.e(LOGTAG,
								"resolve specify message failed --> JSON exception ",
								e);
					}
				}

				LogUtil.i(LOGTAG, "ack user:" + user);
				String msgBody = Utils.transformJSONData(MessageType.ack, null, ack, user, type, lastReceiveTime);	
				send(MessageType.ack, domain, msgBody);
			}
		}
	}

	/**
	 * Parses data as a JSON array and returns the entries not already in messageQueue, compared
	 * through contains and so through Message.equals; when isSpecify is false new entries are
	 * queued too. A parse failure returns what was collected so far, possibly nothing, and callers
	 * skip broadcasting an empty result.
	 */
	private JSONArray addReceivedMessageToStore(String topic, String data,boolean isSpecify) {
		LogUtil.d(LOGTAG, "addReceivedMessageToStore()...");

		JSONArray msgArray;
		Message msg;
		JSONArray msgs =new JSONArray();
		try {
			msgArray = new JSONArray(data);
			for (int i = 0; i < msgArray.length(); i++) {
				JSONObject obj = msgArray.getJSONObject(i);
				msg = new Message(topic, obj);
				boolean isDuplicated = messageQueue.contains(msg);
				if (isDuplicated) {
					LogUtil.d(LOGTAG, "message is duplicated and will be threw away.");
				}

				// The head is dropped before each insert once the queue holds more than 100
				// entries, which keeps it at about 101 messages.
				if (this.messageQueue.size() > 100) {
					this.messageQueue.poll();
				}

				if (!isDuplicated) {
					if(!isSpecify){             //根据消息类型判断是否需要缓存
						LogUtil.d(LOGTAG, "it is not a specify message, so add into cache queue.");
					   this.messageQueue.add(msg);
					}
					msgs.put(msg.getMsg());
					LogUtil.i(LOGTAG,"add message to cache queue and prepare to broadcast. Right now the queue size is "
									  + this.messageQueue.size());
				}
			}
		} catch (JSONException e1) {
			LogUtil.e(LOGTAG, "new JSONArray failed --> JSON exception", e1);
		}
		return msgs;
	}
	
	
	/**
	 * Unlike broadcastServiceMessage, no package is set, so matching receivers in any installed
	 * app get it; ServiceStartReceiver relies on this to compare versions.
	 */
	private void broadcastServiceAction(String type) {
		LogUtil.d(LOGTAG, "broadcastServiceAction()...");

		Intent intent = new Intent();
		intent.setAction(type);
		sendBroadcast(intent);
	}
	
	/**
	 * Acks go to action domain + "/sys" + "_G7". For broadcast and attachment batches, the last
	 * entry's timestamp becomes the domain's resume point and is sent to the app with _S7; specify
	 * batches skip this because ackMessage records theirs. The batch is then forwarded in chunks,
	 * and any other type is only logged.
	 */
	final void broadcastReceivedMessage(MessageType type, String domain, String topic, String data) {
		LogUtil.d(LOGTAG, "broadcastReceivedMessage()...");

		JSONArray broadcastArray = null;
		JSONObject cacheObj = null;
		switch (type) {
		case bindack:
		case reportInfoack:
		case registerack:
		case cancel_bindack:
			broadcastServiceMessage(domain + "/sys", topic, data, "_G7");
			break;
		case specify:
		case broadcast:
		case attachment:
			try {
				broadcastArray = new JSONArray(data);
				cacheObj = broadcastArray.getJSONObject(broadcastArray.length() - 1);
				if (type == MessageType.broadcast) {
					lastReceivedBroadcastTime = cacheObj.getLong("timestamp");
					setReconnectData(domain, MessageType.broadcast, null,String.valueOf(lastReceivedBroadcastTime));
					broadcastServiceMessage(domain, MessageType.broadcast.toString(), String.valueOf(lastReceivedBroadcastTime), "_S7");
				} else if (type == MessageType.attachment) {
					lastReceivedAttachmentTime = cacheObj.getLong("timestamp");
					setReconnectData(domain, MessageType.attachment, null,String.valueOf(lastReceivedAttachmentTime));
					broadcastServiceMessage(domain, MessageType.attachment.toString(), String.valueOf(lastReceivedAttachmentTime), "_S7");
				}
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "new JSONObject failed --> JSON exception ", e);
			}

			broadcastMessage(domain, topic, broadcastArray);
			break;
		default:
			LogUtil.e(LOGTAG,
					"broadcast message is error format --> Message is error.");
		}

	}

	/**
	 * Example: 120 messages go out as parts of 50, 50 and 20; exactly 50 go out in a single
	 * broadcast; a null array, as after a parse failure, sends nothing.
	 */
	private void broadcastMessage(String domain, String topic,
			JSONArray broadcastArray) {

		if (broadcastArray != null) {
			int total = broadcastArray.length();
			if (total <= 50) {
				broadcastServiceMessage(domain, topic,
						broadcastArray.toString(), "_G7");
			} else {
				// larger batches are broadcast in parts of at most 50 messages
				for (int i = 0; i < total;) {
					JSONArray partArray = new JSONArray();
					for (int j = 0; j < 50; j++, i++) {
						if (i < total) {
							try {
								partArray.put(broadcastArray.get(i));
							} catch (JSONException e) {
								LogUtil.e(LOGTAG,
										"get message failed --> JSON exception.",
										e);
							}
						} else {
							break;
						}
					}

					broadcastServiceMessage(domain, topic,
							partArray.toString(), "_G7");
				}
			}
		}
	}

	/**
	 * data is JSON with optional broadcast, attachment and users strings. Broadcast and attachment
	 * values are used only when they contain the "domain:" prefix, which is removed. Users are
	 * ';'-separated and each entry must hold three ':' fields once the domain prefix is gone; one
	 * bad entry returns at once, so a new ReconnectData is never stored, while an existing one
	 * keeps the entries applied before it.
	 */
	private void transformDataToReconnectMap(String domain, String data) {
		LogUtil.d(LOGTAG, "transformDataToReconnectMap()...");

		if (reconnectMap == null) {
			reconnectMap = new HashMap<String, ReconnectData>();
		}

		ReconnectData rc;
		if (reconnectMap.containsKey(domain)) {
			rc = reconnectMap.get(domain);
		} else {
			rc = new ReconnectData();
		}

		try {
			JSONObject obj = new JSONObject(data);
			if (obj.has("broadcast")) {
				String broadcast = obj.getString("broadcast");
				if (broadcast.contains(domain + ":")) {
					broadcast = broadcast.replace(domain + ":", "");
					rc.setBroadcast(broadcast);
				}
			}

			if (obj.has("attachment")) {
				String attachment = obj.getString("attachment");
				if (attachment.contains(domain + ":")) {
					attachment = attachment.replace(domain + ":", "");
					rc.setAttachment(attachment);
				}
			}

			if (obj.has("users")) {
				String users = obj.getString("users");
				String[] splitPer;
				if (users.contains(";")) {
					splitPer = users.split(";");
				} else {
					splitPer = new String[] { users };
				}
				for (String splitStr : splitPer) {
					String[] spilt2 = null;
					if (splitStr.contains(domain + ":")) {
						splitStr = splitStr.replace(domain + ":", "");
					}
					if (splitStr.contains(":")) {
						// The -1 limit keeps a trailing empty signature, so "u2:0:" still splits
						// into three parts: user u2, time "0", signature "".
						spilt2 = splitStr.split(":", -1);
					}
					// each entry is user:time:signature
					if (spilt2 == null || spilt2.length != 3) {
						LogUtil.d(LOGTAG, "reconnect data is error format.");
						return;
					}
					rc.getUsers().put(spilt2[0], spilt2[1]);
					rc.getSignatures().put(spilt2[0], spilt2[2]);
					// Only memo.example users with a non-empty signature are remembered, which is
					// what reconnect2_ack checks against.
					if(domain.equals("memo.example")){
						if (spilt2[2] != null && !spilt2[2].equals("") && !reconnectUsers.contains(spilt2[0])) {
							reconnectUsers.add(spilt2[0]);
						}
					}
				}
			}
		} catch (JSONException e) {
			LogUtil.e(LOGTAG, "transform data failed --> JSON exception", e);
		}

		reconnectMap.put(domain, rc);
	}

	/**
	 * Returns null when data is not JSON or has no user field.
	 */
	private String extractUser(String data) {
		LogUtil.d(LOGTAG, "extractUser()...");

		String user = null;
		try {
			JSONObject obj = new JSONObject(data);
			user = obj.getString("user");
		} catch (JSONException e) {
			LogUtil.d(LOGTAG, "get message user failed --> JSON exception", e);
		}

		return user;
	}

	/**
	 * Appends every ';'-separated name in the domains field without clearing the list first; a
	 * missing field raises JSONException, which is logged.
	 */
	private void getDomains(String data) {
		LogUtil.d(LOGTAG, "getDomains()...");

		if(availableDomains == null){
			availableDomains = new ArrayList<String>();
		}
		
		try {
			JSONObject obj = new JSONObject(data);
			String domains = obj.getString("domains");
			if(domains != null && !domains.equals("")){
				if(!domains.contains(";")){
					availableDomains.add(domains);
				}else{
					for(String domain : domains.split(";")){
						availableDomains.add(domain);
					}
				}
			}
		} catch (JSONException e) {
			LogUtil.e(LOGTAG, "get message domains failed --> JSON exception", e);
		}
	}
	
	/**
	 * Groups "domain:user" pairs by domain, e.g. users "a:u1;a:u2;b:u3" gives {a=[u1, u2],
	 * b=[u3]}; an empty string gives an empty map.
	 */
	private Map<String, List<String>> getFailedUsers(String data) {
		LogUtil.d(LOGTAG, "getFailedUsers()...");

		Map<String, List<String>> failedUsers = new HashMap<String, List<String>>();
		try {
			JSONObject obj = new JSONObject(data);
			String users = obj.getString("users");
			List<String> userList = null;
			if (users != null && !users.equals("")) {
				for (String per : users.split(";")) {
					String domain = per.split(":")[0];
					String user = per.split(":")[1];
					if (!failedUsers.containsKey(domain)) {
						userList = new ArrayList<String>();
					} else {
						userList = failedUsers.get(domain);
					}
					userList.add(user);
					failedUsers.put(domain, userList);
				}
			}
		} catch (JSONException e) {
			LogUtil.e(LOGTAG, "get message domains failed --> JSON exception",e);
		}

		return failedUsers;
	}

	/**
	 * Chooses the host to connect to. If the default hostname resolves to one of storeIPs, it is
	 * kept; otherwise the HTTP lookup is queried, a non-empty reply replaces storeIPs and is saved
	 * '&'-joined (two IPs are stored as "x&y"), and a random entry of storeIPs is returned.
	 */
	class HttpGetResult implements Callable<String> {

		String result = "msg-gateway.example";

		@Override
		public String call() {
			LogUtil.d(LOGTAG, "begin future task...");
			if (!checkDomain(host)) {
				LogUtil.d(LOGTAG, "domain cannot be mapped to local ips");

				JSONArray publicIps;
				String temp = "";
				String uri = "http://lookup.example/dns/publicIps?domain=msg-gateway.example";
				String response = Utils.getHttpResponse(uri);
				if (response != null && !response.equals("")) {
					try {
						JSONObject object = new JSONObject(response);
						publicIps = object.getJSONArray("publicIps");

						if (publicIps.length() != 0) {
							storeIPs = new String[publicIps.length()];
						}

						for (int i = 0; i < publicIps.length(); i++) {
							storeIPs[i] = publicIps.getString(i);
							temp += publicIps.getString(i);
							if (i != publicIps.length() - 1) {
								temp += "&";
							}
						}
					} catch (JSONException e) {
						LogUtil.e(LOGTAG,
								"public ips parse error --> JSON exception");
					}

					if (!temp.equals("")) {
						FileUtil.writeProperty("local_ip.dat", "serverIP", temp);
					}
				}

				if (storeIPs.length != 0) {
					result = storeIPs[Utils.getRandomNum(storeIPs.length)];
				}
			}

			return result;
		}

	}

	/**
	 * True only when an active network exists and reports both available and connected; any
	 * exception leaves the result false.
	 */
	final boolean isNetworkOpened() {
		LogUtil.d(LOGTAG, "isNetworkOpened()...");

		boolean isOpened = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null != manager.getActiveNetworkInfo()
					&& manager.getActiveNetworkInfo().isAvailable()
					&& manager.getActiveNetworkInfo().isConnected()) {
				LogUtil.d(LOGTAG, "network is available.");
				isOpened = true;
			} else {
				LogUtil.d(LOGTAG, "network is unavailable.");
				isOpened = false;
			}
		} catch (Throwable e) {
		}
		return isOpened;
	}

	/**
	 * Resolves the name and returns true as soon as any resolved address string equals one of
	 * storeIPs; a resolution failure or a null storeIPs gives false.
	 */
	final boolean checkDomain(String domain) {
		LogUtil.d(LOGTAG, "checkDomain()...");

		InetAddress[] addresses = null;
		try {
			addresses = InetAddress.getAllByName(domain);
		} catch (UnknownHostException e1) {
			LogUtil.e(LOGTAG, "get ip address error");
		}

		if (addresses != null) {
			if (storeIPs != null) {
				for (String storeIP : storeIPs) {
					for (InetAddress add : addresses) {
						if (storeIP.equals(add.getHostAddress())) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Loads the '&'-separated server IPs from local_ip.dat, so "a&b" gives two entries; when
	 * nothing is stored it writes the built-in address and uses that single entry.
	 */
	private void saveLocalIP() {
		LogUtil.d(LOGTAG, "saveLocalIP()...");

		String ipValue = FileUtil.getProperty("local_ip.dat", "serverIP");
		if (ipValue != null) {
			if (ipValue.indexOf("&") != -1) {
				storeIPs = ipValue.split("&");
			} else {
				storeIPs = new String[1];
				storeIPs[0] = ipValue;
			}
		} else {
			FileUtil.writeProperty("local_ip.dat", "serverIP","203.0.113.10");
			storeIPs = new String[1];
			storeIPs[0] = "203.0.113.10";
		}
	}

	/**
	 * The topic is the bare type name when domain is null and otherwise comes from
	 * Utils.transformTopic. The message is published at QoS 1, not retained, under a wake lock.
	 * Failures are never thrown to the caller: each exception kind is broadcast as
	 * service_send_failed with its own code (530, 540, 550 or 560), and a null client only
	 * triggers onDestroy.
	 */
	synchronized void send(MessageType type, String domain, String message) {
		LogUtil.d(LOGTAG, "send()...");

		String topic;
		if (domain == null) {
			topic = type.toString();
		} else {
			topic = Utils.transformTopic(type, domain);
		}

		LogUtil.d(LOGTAG, "send topic: " + topic + " domain: " + domain+ " message : " + message);
		try {
			if (client == null) {
				onDestroy();
			} else {
				this.acquireWakeLock();
				client.publish(topic, message.getBytes(), 1, false);
			}
		} catch (MqttNotConnectedException e) {
			LogUtil.e(LOGTAG, "send message failed --> connection is broken ", e);
			broadcastSystemInfo(MessageType.service_send_failed, 530);

		} catch (MqttPersistenceException e) {
			LogUtil.e(LOGTAG, "send message failed --> persistence exception ", e);
			broadcastSystemInfo(MessageType.service_send_failed, 540);

		} catch (IllegalArgumentException e) {
			LogUtil.e(LOGTAG, "send message failed --> illegalArgument exception ", e);
			broadcastSystemInfo(MessageType.service_send_failed, 550);

		} catch (MqttException e) {
			LogUtil.e(LOGTAG, "send message failed --> mqtt exception ", e);
			broadcastSystemInfo(MessageType.service_send_failed, 560);

		} finally {
			this.releaseWakeLock();
		}

	}

	/**
	 * Updates one domain's reconnect state by type. specify, broadcast and attachment only move
	 * timestamps forward by numeric comparison (stored "200" and new "150" leaves "200"), and
	 * specify only updates users already present. bind stores the signature and seeds the time
	 * "0", and cancel_bindack removes the user from both maps. Other types just make sure an entry
	 * exists.
	 */
	final void setReconnectData(String domain, MessageType type, String user,String value) {
		LogUtil.d(LOGTAG, "setReconnectData()...");

		if (reconnectMap == null) {
			reconnectMap = new HashMap<String, ReconnectData>();
		}

		ReconnectData rc;
		if (reconnectMap.containsKey(domain)) {
			rc = reconnectMap.get(domain);
		} else {
			rc = new ReconnectData();
		}

		// Uninstall returns before the final put, so the domain is removed and no fresh entry is
		// stored in its place.
		if (type == MessageType.uninstall) {
			if (reconnectMap.containsKey(domain)) {
				reconnectMap.remove(domain);
			}

			return;
		}

		switch (type) {
		case specify:
			Map<String, String> userMap = rc.getUsers();
			if(userMap.get(user) != null && (Long.parseLong(value) > Long.parseLong(userMap.get(user)))){
				userMap.put(user, value);
				rc.setUsers(userMap);
			}
			break;
		case attachment:
			if (Long.parseLong(value) > Long.parseLong(rc.getAttachment())) {
				rc.setAttachment(value);
			}
			break;
		case broadcast:
			if (Long.parseLong(value) > Long.parseLong(rc.getBroadcast())) {
				rc.setBroadcast(value);
			}
			break;
		case bind:
			Map<String, String> signatures = rc.getSignatures();
			signatures.put(user, value);
			rc.setSignatures(signatures);
			if(!rc.getUsers().containsKey(user)){
				rc.getUsers().put(user, "0");
			}
			break;
		case cancel_bindack:
			Map<String, String> tempSignatures = rc.getSignatures();
			if (tempSignatures.containsKey(user)) {
				tempSignatures.remove(user);
			}
			Map<String, String> tempUsers = rc.getUsers();
			if (tempUsers.containsKey(user)) {
				tempUsers.remove(user);
			}
			
			rc.setUsers(tempUsers);
			rc.setSignatures(tempSignatures);
			break;
		}

		reconnectMap.put(domain, rc);
	}

	
	/**
	 * The action is prefix + suffix, the intent is limited to this app's package and reaches
	 * stopped packages too, and the topic and message go in extras.
	 */
	private void broadcastServiceMessage(String prefix, String topic,String data, String suffix) {
		LogUtil.d(LOGTAG, "broadcastServiceMessage()...");

		final Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.setAction(prefix + suffix);
		intent.setPackage(getPackageName());
		intent.putExtra("topic", topic);
		intent.putExtra("message", data);
		sendBroadcast(intent);
	}


	/**
	 * Current time in milliseconds followed by the device's android_id, cut to 22 characters; for
	 * example a 13-digit timestamp leaves room for 9 id characters. It is built once per instance,
	 * while clientId is still null.
	 */
	private void generateClientId() {
		LogUtil.d(LOGTAG, "generateClientId()...");

		if (clientId == null) {
			clientId = new Date().getTime() + "";
			String androidId = Settings.System.getString(this.getContentResolver(), "android_id");		
			clientId += androidId;
			if (clientId.length() > 22) {
				clientId = clientId.substring(0, 22);
			}
			LogUtil.i(LOGTAG, "client id is: " + clientId);
		}
	}

	/**
	 * Flattens reconnectMap, which must not be null, into three ';'-joined strings plus uuid,
	 * network type and IP. Example: domain d with user u at time 100, signature s and broadcast 5
	 * gives users "d:u:100:s" and broadcast "d:5"; a missing time is sent as "0" and a missing
	 * signature as empty.
	 */
	private String getReconnectData()
	{
		LogUtil.d(LOGTAG, "getReconnectData()...");

		String users = "";
		String broadcast = "";
		String attachment = "";
		for (String domain : reconnectMap.keySet()) {
			if (!reconnectMap.containsKey(domain)) {
				LogUtil.d(LOGTAG, domain + " reconnect map is null.");
				continue;
			}
			ReconnectData rc = reconnectMap.get(domain);
			Map<String, String> userMap = rc.getUsers();
			Map<String,String> signatureMap = rc.getSignatures();
			
			for (String user : userMap.keySet()) {
				String time = userMap.get(user) != null ? userMap.get(user): "0";
				String signature = signatureMap.get(user) != null ? signatureMap.get(user) : "";
				if(domain.equals("memo.example") && !signature.equals("") && signature != null){
					if(!reconnectUsers.contains(user)){
					    reconnectUsers.add(user);
					}
				}
				users += domain + ":" + user + ":" + time + ":" + signature
						+ ";";
			}
			broadcast += domain + ":" + rc.getBroadcast() + ";";		
			attachment += domain + ":" + rc.getAttachment() + ";";
		}

		if (!users.equals("")) {
			users = users.substring(0, users.length() - 1);
		}

		if (!broadcast.equals("")) {
			broadcast = broadcast.substring(0, broadcast.length() - 1);
		}

		if (!attachment.equals("")) {
			attachment = attachment.substring(0, attachment.length() - 1);
		}
				
		String networkType = DeviceInfo.getNetworkType(getApplicationContext());			
		String ip = DeviceInfo.getIp(getApplicationContext());
		String data = Utils.transformJSONData(MessageType.reconnect2, null, null, uuid, broadcast, attachment, users, networkType, ip);	
		
		return data;
	}

	/**
	 * Arms a 20 s timeout alarm before each ping; a pong cancels it, otherwise the timeout intent
	 * tears down and reconnects. Starting at 60 s the interval goes 120 s, 240 s, 480 s, then 960
	 * s is capped to 600 s.
	 */
	final void sendHeartBeat() {
		LogUtil.d(LOGTAG, "sendHeartBeat()...");

		LogUtil.d(LOGTAG, "send heat beat message to server.");
		if (client == null) {
			onDestroy();
		}else{
			setAlarm("com.netease.pomelo.heartbeat.timeout_G7", 1, 20 * 1000);		
			send(MessageType.ping, null, "{}");
			// after five normal rounds the interval doubles, up to ten minutes
			if (heartbeat_times >= 5) {
				heart_beat_interval *= 2;
				if (heart_beat_interval > 10 * 60 * 1000) {
					heart_beat_interval = 10 * 60 * 1000;
				}
				LogUtil.i(LOGTAG, "heart beat interval is now: "+ heart_beat_interval + "ms");
				heartbeat_times = 0;
			} else {
				heartbeat_times += 1;
			}
			
			setAlarm("com.netease.pomelo.heartbeat_G7", 0, heart_beat_interval);
			LogUtil.d(LOGTAG, "heat beat has sent " + heartbeat_times+ " round normally, heartbeat interval is now: "+ heart_beat_interval + "ms");
		}
	}

	/**
	 * Used by the service's own code paths; the binder has a separate isConnected with the same
	 * test.
	 */
	protected boolean isConnected() {
		LogUtil.d(LOGTAG, "isConnected()...");
		return client != null && this.client.isConnected();
	}

	final void releaseWakeLock() {
		LogUtil.d(LOGTAG, "releaseWakeLock()...");

		try {
			// Releases only a lock still held and sets the field to null so the next acquire
			// creates a new one; any error is ignored.
			if (this.wakeLock != null && this.wakeLock.isHeld()) {
				this.wakeLock.release();
				this.wakeLock = null;
			}
		} catch (Throwable e) {
		}
	}

	final void acquireWakeLock() {
		LogUtil.d(LOGTAG, "acquireWakeLock()...");

		// Acquires a partial wake lock, which keeps the CPU running while the screen may turn off,
		// only when the field is null.
		if (this.wakeLock == null) {
			LogUtil.d(LOGTAG, "Acquiring wake lock");
			this.wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, super.getClass().getCanonicalName());
			this.wakeLock.acquire();
		}
	}

	/**
	 * Reads the code field and compares it with the expected value; unparsable data or a missing
	 * code leaves 0, so the result is false unless 0 was expected.
	 */
	private boolean isSuccess(String data, int code) {
		LogUtil.d(LOGTAG, "isSuccess()...");

		int result = 0;
		try {
			JSONObject obj = new JSONObject(data);
			result = obj.getInt("code");
		} catch (JSONException e) {
			LogUtil.d(LOGTAG, "get message code failed --> JSON exception", e);
		}

		return result == code;
	}

	/**
	 * Sends every pending uninstall domain in one message on the bare uninstall topic and forgets
	 * their states; uninstall.dat is deleted only when uninstallack arrives, so uninstalls with no
	 * ack are sent again after the next connect.
	 */
	private void sendUninstallMessage() {
		LogUtil.d(LOGTAG, "sendUninstallMessage()...");

		if (uninstallSet != null && uninstallSet.size() > 0) {
			String data = Utils.transformJSONData(MessageType.uninstall, null, uninstallSet, uuid);
			for (String domain : uninstallSet) {
				serviceMap.remove(domain);
			}
			send(MessageType.uninstall, null, data);
			uninstallSet = null;
		}
	}

	/**
	 * Unlike the binder's isRegistered, this records the domain: an unknown domain is stored as
	 * CONNECTED or DISCONNECTED from the live client, and a stored DISCONNECTED is raised to
	 * CONNECTED once connected. REGISTERED and REGISTER_FAILED are returned as stored.
	 */
	final Integer getStatus(String domain) {
		LogUtil.d(LOGTAG, "getStatus()...");

		Integer domainStatus = DISCONNECTED;
		if (serviceMap.containsKey(domain)) {
			domainStatus = serviceMap.get(domain);
			if (domainStatus == DISCONNECTED) {
				if (isConnected()) {
					domainStatus = CONNECTED;
					serviceMap.put(domain, domainStatus);
				}
			}
		} else {
			if (isConnected()) {
				domainStatus = CONNECTED;
			}
			serviceMap.put(domain, domainStatus);
		}
		return domainStatus;
	}
}
