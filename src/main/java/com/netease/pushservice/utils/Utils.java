/*
 * Static helpers for a push client. They keep a per-Context registry of event handlers and
 * broadcast events to it. They also build message IDs, channel names and JSON payloads for
 * outgoing messages, and turn JSON replies from the server into Event objects. Other helpers
 * inspect the running services to find the push service with the highest numeric version suffix
 * and the package that hosts it, fetch the body of an HTTP GET, and produce random numbers and
 * waits. The only shared state is the static message ID counter, which generateMsgId reads and
 * advances.
 */
package com.netease.pushservice.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;

import com.netease.pushservice.core.MessageType;
import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventHandler;
import com.netease.pushservice.event.EventType;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	private static final String LOGTAG = LogUtil.makeLogTag(Utils.class);
	
	// 系统消息ID计数器
	private static long id = 0;
	
	/**
	 * 注册事件到事件队列
	 * @param events 事件队列，里面保存着注册的事件
	 * @param ctx 事件发起调用者，这个值在回调时需要
	 * @param eventListener 注册时选择的监听器
	 */
	public static void addEvent(Map<Context, List<EventHandler>> events,
			Context ctx, EventHandler eventListener) {
		LogUtil.d(LOGTAG, "addEvent()...");
		List<EventHandler> list = null;
		
		// A context seen for the first time gets a new list. For a known context the stored list
		// is extended in place, so the put below only matters for a new key. Adding the same
		// handler twice stores it twice, and processEvent then calls it twice.
		if (!events.containsKey(ctx)) {
			list = new ArrayList<EventHandler>();
		} else {
			list = events.get(ctx);
		}
		list.add(eventListener);
		events.put(ctx, list);
	}
	
	/**
	 * 生成系统消息ID
	 * @param type 系统消息类型
	 * @return 返回系统消息ID，类型不支持时返回null
	 */
	public static String generateMsgId(MessageType type) {
		LogUtil.d(LOGTAG, "generateMsgId()...");
		String msgId = null;
		
		// Resetting when the counter reaches Long.MAX_VALUE keeps the post-increment from
		// overflowing into negative numbers, so MAX_VALUE itself is never issued.
		if (id == Long.MAX_VALUE) {
			id = 0;
		}
		
		// One counter serves every type, and each accepted call advances it once. Calls with
		// register, bind, register in that order yield r0, b1, r2.
		switch (type) {
		case register: msgId = "r" + id++;
					   break;
		case bind: msgId = "b" + id++;
				   break;
		case cancel_bind: msgId = "c" + id++;
						  break;
		case ordinary: msgId = "s" + id++;
					   break;
		case reportInfo: msgId = "i" + id++;
				   break;
		// Any other type gets no ID and leaves the counter unchanged, so the caller receives null.
		default: LogUtil.d(LOGTAG, "error message type to generate message id.");
		}
		return msgId;
	}
	
	/**
	 * 生成UUID，在设备UUID后加上"_G7"后缀
	 * @param ctx 上下文引用
	 * @return 生成的UUID
	 */
	public static String generateUUID(Context ctx) {
		LogUtil.d(LOGTAG, "generateUUID()...");
		String uuid = DeviceInfo.getUUID(ctx);
		uuid += "_G7";
		LogUtil.d("uuid is :", uuid);
		return uuid;
    }
	
	/**
	 * 获取所有注册的domain
	 * @return 返回domain数据，没有时返回null
	 */
	public static Set<String> getAllRegisterDomains() {
		LogUtil.d(LOGTAG, "getAllRegisterDomains()...");
		Set<String> domains = null;
		
		// Each stored value goes through FileUtil.binary2str before use. Empty results are
		// dropped, and duplicate values collapse into one entry of the set.
		Properties prop = FileUtil.getAllProperties("register_domain.dat");
		if (prop != null) {
			domains = new HashSet<String>();
			for (Object key : prop.keySet()) {
				String value = FileUtil.binary2str(prop.getProperty(key.toString()));
				if (!value.equals("") && value != null) {
					domains.add(value);
				}
			}
			// Null rather than an empty set is returned when nothing usable was found, so callers
			// have only null to check.
			if (domains.size() == 0) {
				domains = null;
			}
		}
		return domains;
	}
	
	/**
	 * 通过GET请求获取http响应内容
	 * @param url 传入一个URL，通过get方式获取后台http结果
	 * @return 返回后台http请求结果
	 */
	public static String getHttpResponse(String url) {
		LogUtil.d(LOGTAG, "getHttpResponse()...");
        HttpURLConnection urlConn = null;
        String response = "";
        try {
        	// A bad URL, a timeout (5 s to connect, 3 s waiting for data) or an error status
        	// raised by getInputStream is caught and logged. The method then returns whatever was
        	// read so far, usually the empty string, so an empty body and a failure look the same
        	// to callers.
        	urlConn = (HttpURLConnection)(new URL(url)).openConnection();
            urlConn.setConnectTimeout(5 * 1000);
        	urlConn.setReadTimeout(3 * 1000);
        	urlConn.setRequestMethod("GET");	// 设置http get 请求模式
        	BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
        		String line;
            	// readLine strips line terminators, so a body of two lines "a" and "b" comes back
            	// as "ab".
            	while ((line = in.readLine()) != null) {
            		response += line;
            	}
            	in.close();
        } catch (Exception e) {
        	LogUtil.e(LOGTAG, "http request error", e);
        } finally {
        	// Disconnecting in finally releases the connection on both the success and the failure
        	// path.
        	if (urlConn != null) {
        		urlConn.disconnect();
        	}
        }
		return response;
	}
	
	/**
	 * 获取正在运行的NetEasePush服务所在的包名
	 * @param ctx 上下文引用
	 * @return 包名
	 */
	public static String getPackageName(Context ctx) {
		LogUtil.d(LOGTAG, "getPackageName()...");
		String packageName = null;
		
        ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> runningServiceInfos = am.getRunningServices(Integer.MAX_VALUE);
        
        // 返回当前用户已经运行的service的信息集合
        if (runningServiceInfos != null) {
        	// Each started service whose class name contains the prefix and ends in a non-negative
        	// integer overwrites packageName. The last such entry in the list wins, not the
        	// highest version. parseInt needs the text after the prefix to be an integer.
        	for (int i = 0; i < runningServiceInfos.size(); ++i) {
        		RunningServiceInfo info = runningServiceInfos.get(i);
        		// 获取一个ComponentName对象，即当前正在运行的服务的组件信息
        		ComponentName name = info.service;
        		if (name.getClassName().contains("com.netease.pushservice.core.NetEasePushMessageService_V") &&
        			info.started && Integer.parseInt(name.getClassName().substring("com.netease.pushservice.core.NetEasePushMessageService_V".length())) > -1) {
        			packageName = name.getPackageName();
        		}
        	}
        }
        return packageName;
	}
	
	/**
	 * 产生[0, len)范围内的随机数
	 * @return 产生的随机数
	 */
	public static int getRandomNum(int len) {
		// The result lies in [0, len), and len must be positive or nextInt throws
		// IllegalArgumentException.
		Random random = new Random();
		return random.nextInt(len);
	}
	
	/**
	 * 获取正在运行的NetEasePush服务的最高版本
	 * @param ctx 上下文引用
	 * @return 当前高版本服务的版本信息，没有时返回-1
	 */
	public static int getServiceVersion(Context ctx) {
		LogUtil.d(LOGTAG, "getServiceVersion()...");
		// Starting at -1 makes -1 the result when no started push service is found. With V1 and V3
		// both running, the loop ends at 3.
		int version = -1;
		
        ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> runningServiceInfos = am.getRunningServices(Integer.MAX_VALUE);
        
        // 查找当前服务中所有运行的服务信息
        if (runningServiceInfos != null && runningServiceInfos.size() != 0) {
        	for (int i = 0; i < runningServiceInfos.size(); ++i) {
        		RunningServiceInfo info = runningServiceInfos.get(i);
        		// 获取一个ComponentName对象，即当前正在运行的服务的组件信息
        		ComponentName name = info.service;
        		
        		// 若正在运行的服务中有NetEasePush服务组件，则比较它们的版本大小取最高版本
        		if (name.getClassName().contains("com.netease.pushservice.core.NetEasePushMessageService_V") &&
        			info.started) {
        			// The version is the integer after the prefix, so a class ending in _V12 gives
        			// 12.
        			int curVersion = Integer.parseInt(name.getClassName().substring("com.netease.pushservice.core.NetEasePushMessageService_V".length()));
        			if (curVersion > version) {
        				version = curVersion;
        			}
        		}
        	}
        }
        return version;
	}
	
	/**
	 * 判断是否有版本高于V1的NetEasePush服务在运行
	 * @param ctx 上下文引用
	 * @return 当前服务版本大于V1，则返回true
	 */
	public static boolean hasLargerVersionService(Context ctx) {
		LogUtil.d(LOGTAG, "hasLargerVersionService()...");
		int version = getServiceVersion(ctx);
		// Only version 2 or higher counts, so a lone V1 service or no service (-1) gives false.
		if (version > 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * 事件派遣
	 * @param events 事件队列
	 * @param type 事件类型
	 */
	public static void processEvent(Map<Context, List<EventHandler>> events, EventType type) {
		LogUtil.d(LOGTAG, "processEvent()...");
		// Every handler under every context receives the same type, each with its own new Event
		// marked successful and carrying no error. Contexts mapped to a null list are skipped.
		for (Entry<Context, List<EventHandler>> k : events.entrySet()) {
			if (k.getValue() != null) {
				for (EventHandler e : k.getValue()) {
					Event event = new Event();
					event.setSuccess(true);
					event.setType(type);
					event.setError(null);
					e.processEvent(event);
				}
			}
		}
	}
	
	/**
	 * 获取随机等待时间
	 * @param upper 上限值
	 * @return 介于上限值一半与上限值之间的随机数
	 */
	public static int randomWaitTime(int upper) {
		LogUtil.d(LOGTAG, "randomWaitTime()...");
		Random rand = new Random();
		double sev = rand.nextDouble();	// min = 0 and max = 1
		// nextDouble lies in [0, 1). Draws below 0.5 are lifted by 0.5, so sev stays uniform over
		// [0.5, 1). With upper 1000 and a draw of 0.2, sev becomes 0.7 and the truncated wait is
		// 700, so results run from upper/2 to just under upper.
		sev = sev < 0.5 ? sev + 0.5: sev;
		int num = (int)(sev * upper);	// 随机化处理
		LogUtil.d(LOGTAG, "generate a random long number : " + num);
        return num;
}
	
	/**
	 * 处理服务器端传回的数据，转化成事件
	 * @param type 服务器端消息类型
	 * @param data 服务器端回传的数据，JSON形式
	 * @return 返回转化后的事件，失败时返回null
	 */
	public static Event transformEvent(MessageType type, String data) {
		LogUtil.d(LOGTAG, "transformEvent()...");
		Event event = new Event();
		JSONObject json = null;
		int code;
		try {
			// Text that is not JSON, or that has no integer "code" field, makes the method return
			// null. On success the whole parsed object is kept as the event message.
			json = new JSONObject(data);
			event.setMsg(json);
			code = json.getInt("code");
		} catch (JSONException e) {
			LogUtil.e(LOGTAG, "new JSONObject failed --> JSON exception ", e);
            return null;
        }
		// Code 200 marks success. Any other code leaves success unset here and attaches an Error
		// whose description is looked up from Code by that number.
		if (code == 200) {
			event.setSuccess(true);
			event.setError(null);
		} else {
			com.netease.pushservice.event.Error error = new com.netease.pushservice.event.Error();
			error.setErrorType(code);
			error.setErrorDes(Code.getDes(code));
			event.setError(error);
		}
		// Only acknowledgement and service-state types map to an event type. Any other type
		// returns null even though the JSON parsed.
		switch (type) {
		case registerack: event.setType(EventType.REGISTER);
			break;
		case bindack: event.setType(EventType.BIND_ACCOUNT);
			break;
		case cancel_bindack: event.setType(EventType.CANCEL_BIND_ACCOUNT);
			break;
		case reportInfoack: event.setType(EventType.REPORT_INFORMATION);
			break;
		case service_connect: event.setType(EventType.SERVICE_CONNECT);
			break;
		case service_disconnect: event.setType(EventType.SERVICE_DISCONNECT);
			break;
		case service_connect_failed: event.setType(EventType.SERVICE_CONNECT_FAILED);
			break;
		case service_send_failed: event.setType(EventType.SERVICE_SEND_FAILED);
			break;
		case service_heartbeat_failed: event.setType(EventType.SERVICE_HEARTBEAT_FAILED);
			break;
		default: LogUtil.e(LOGTAG, "error system message type");
				return null;
		}
		LogUtil.d(LOGTAG, "event success is : " + event.isSuccess() + " event type: " + event.getType().toString());
		return event;
	}
	
	/**
	 * 按消息类型组装发往服务器端的JSON数据
	 * @param type 消息类型
	 * @param cmd 需要直接放入JSON的键值数据
	 * @param extra 以分号拼接后放入JSON的字段集合（如users、domains、msgIds）
	 * @param info 各消息类型按位置使用的字段值
	 * @return 返回JSON形式数据
	 */
	public static String transformJSONData(MessageType type, Map cmd, Set<String> extra, String...info) {
		LogUtil.d(LOGTAG, "transformJSONData()...");
		JSONObject json = new JSONObject();
		
		// 直接放入的键值数据
		if (cmd != null) {
			// Entries from cmd are written first, so a field of the same name set by the
			// type-specific code below replaces them. Keys and values are stored as their toString
			// text.
			for (Entry<String, String> k : (Set<Entry<String, String>>)cmd.entrySet()) {
				try {
					json.put(k.getKey().toString(), k.getValue().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		String users = "";
		String[] usersArray = null;
		
		// 将集合中的字段以分号拼接
		if (extra != null) {
			// The set is joined with semicolons and no trailing separator, in the set's iteration
			// order: {a, b} becomes "a;b" or "b;a". An empty set gives an empty string but a
			// non-null array.
			usersArray = extra.toArray(new String[extra.size()]);
			for (int i = 0; i < usersArray.length; ++i) {
				if (i != usersArray.length - 1) {
					users += usersArray[i] + ";";
				} else {
					users += usersArray[i];
				}
			}
		} 
		// info is positional, and it must reach the highest index the chosen case reads. A short
		// array throws ArrayIndexOutOfBoundsException out of this method, since only JSONException
		// is caught.
		switch (type) {
		case service_connect:
		case service_disconnect:
		case service_connect_failed:
		case service_send_failed:
		case service_heartbeat_failed:
			try {
				// 服务事件只携带状态码
				json.put("code", info[0]);
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "add service_event message failed --> JSON exception ", e);
			}
			break;
		case register:
		case bind:
			try {
				json.put("deviceId", info[0]);
    			json.put("deviceModel", info[1]);
    			json.put("osVersion", info[2]);
    			json.put("sdkVersion", info[3]);
    			json.put("productVersion", info[4]);
    			json.put("productKey", info[5]);
    			json.put("msgId", info[6]);
    			// bind reuses the seven register fields and adds info[7] to info[11], so bind
    			// needs twelve values where register needs seven.
    			if (type == MessageType.bind) {
    				json.put("user", info[7]);
    				json.put("timestamp", info[8]);
    				json.put("signature", info[9]);
    				json.put("nonce", info[10]);
    				json.put("expire_time", info[11]);
    			}
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "add register|bind message failed--> JSON exception ", e);
			}
			break;
		case reg_bind:
			try {
				// Here info[0] is only a flag and the fields start at info[1], so reg_bind needs
				// nine values.
				json.put("user", info[1]);
				json.put("deviceId", info[2]);
				json.put("timestamp", info[3]);
    			json.put("msgId", info[4]);
    			json.put("signature", info[5]);
    			json.put("productKey", info[6]);
    			json.put("nonce", info[7]);
    			json.put("expire_time", info[8]);
    			// info[0]为“yes”时移除nonce字段
    			if (info[0].equals("yes") && json.has("nonce")) {
   					json.remove("nonce");
   				}
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "add reg_bind message failed--> JSON exception ", e);
			}
			break;
		case cancel_bind:
			try {
				json.put("user", info[0]);
    			json.put("msgId", info[1]);
    			json.put("deviceId", info[2]);
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "add cancel_bind message failed --> JSON exception ", e);
			}
			break;
		case reconnect:
			try {
				json.put("deviceId", info[0]);
				json.put("broadcast", info[1]);
				json.put("attachment", info[2]);
				// users is added only when a set was passed. An empty set still adds "users" as an
				// empty string.
				if (usersArray != null) {
					json.put("users", users);
				}
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "add reconnect message failed --> JSON exception ", e);
			}
			break;
		case reconnect2:
			try {
				json.put("deviceId", info[0]);
				// reconnect2 takes users already joined in info[3] instead of from extra. Fields
				// given as empty strings are left out, but mobile and ip are always written.
				if (!info[1].equals("")) {
					json.put("broadcast", info[1]);
				}
				if (!info[2].equals("")) {
					json.put("attachment", info[2]);
				}
				if (!info[3].equals("")) {
					json.put("users", info[3]);
				}
				json.put("mobile", info[4]);
				json.put("ip", info[5]);
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "add reconnect2 message failed --> JSON exception ", e);
			}
			break;
		case offline:
			try {
				json.put("deviceId", info[0]);
				json.put("broadcast", info[1]);
				json.put("attachment", info[2]);
				if (usersArray != null) {
					json.put("users", users);
				}
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "add offline message failed --> JSON exception ", e);
			}
			break;
		case uninstall:
			try {
				json.put("deviceId", info[0]);
				// domains is always written, as the empty string when extra is null.
				json.put("domains", users);
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "add uninstall message failed --> JSON exception ", e);
			}
			break;
		case ack:
			try {
				json.put("user", info[0]);
				// msgIds comes from the joined extra set. The timestamp is optional, but info
				// still needs three slots, with null in the third to omit it.
				json.put("msgIds", users);
				json.put("types", info[1]);
				if (info[2] != null) {
					json.put("timestamp", info[2]);		
				}
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "add ack message failed --> JSON exception ", e);
			}
			break;
		case verify:
			try {
				json.put("key", info[0]);
				json.put("platform", info[1]);
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "add verify message failed --> JSON exception ", e);
			}
			break;
		case ordinary:
			try {
				json.put("msgId", info[0]);
				json.put("domain", info[1]);
				json.put("deviceId", info[2]);
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "add ordinary message failed --> JSON exception ", e);
			}
			break;
		case reportInfo:
			try {
				json.put("msgId", info[0]);
				json.put("domain", info[1]);
				json.put("deviceId", info[2]);
			} catch (JSONException e) {
				LogUtil.e(LOGTAG, "add report information message failed --> JSON exception ", e);
			}
			break;
		// Any unlisted type yields only the entries copied from cmd.
		default: LogUtil.d(LOGTAG, "error message type");
		}
		return json.toString();
	}
	
	/**
	 * 事件名加上事件类型转化成发送通道
	 * @param type 事件类型
	 * @param topic 事件名（主题）
	 * @return 返回发送通道名
	 */
	public static String transformTopic(MessageType type, String topic) {
		LogUtil.d(LOGTAG, "transformTopic()...");
		// The channel is the topic, a slash, then the type's toString: topic "news" with a type
		// printing "bind" gives "news/bind".
		return new StringBuffer().append(topic).append("/")
								 .append(type.toString()).toString();
	}
}
