/*
 * Connects an app to a push message service and routes its requests there: it sets up
 * configuration, starts or binds the service, and sends register, bind-account, cancel-bind,
 * message and report calls over a binder interface. Each public request method creates a message
 * id and passes it to processHandler. processHandler registers a broadcast receiver for the reply,
 * then calls rpcInvoke at once if the binder is connected, or queues the call until a bind or
 * connect event arrives. The connection callbacks run the queued bind or unbind handlers once and
 * then clear them, and receiverMap tracks receivers per Context so removeEventHandler can
 * unregister them. One of the init methods must run before startService, processHandler or
 * getProperty will act.
 */
package com.netease.pushservice.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventHandler;
import com.netease.pushservice.event.EventType;
import com.netease.pushservice.receiver.SystemMessageReceiver;
import com.netease.pushservice.utils.ConfigManager;
import com.netease.pushservice.utils.FileUtil;
import com.netease.pushservice.utils.LogUtil;
import com.netease.pushservice.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The singleton object responsible for starting the push message service and related initialization operations.
 */
public class ServiceManager {
    static final String LOGTAG = LogUtil.makeLogTag(ServiceManager.class);
    /**
     * Null until onServiceConnected and set back to null on disconnect; processHandler chooses
     * between sending now, waiting for a connect broadcast, or waiting for a bind based on this
     * value.
     */
    IMessageService service;
    /**
     * True only after the system reports a lost connection; when the binder is null,
     * processHandler rebinds by itself only if this is set.
     */
    boolean isServiceLost;
    private ConfigManager config;
    private boolean isInited;
    /**
     * Version suffix added to the bind action, starting at 1; hasService and checkService
     * overwrite it with the value read from Utils.getServiceVersion.
     */
    private int serviceVersion = 1;
    /**
     * Handlers per Context that wait for the next successful bind; they are run once and the whole
     * map is cleared in onServiceConnected.
     */
    Map<Context, List<EventHandler>> serviceBindMap;
    /**
     * Handlers per Context that wait for the next disconnect; they are cleared after they run, the
     * same way as serviceBindMap.
     */
    Map<Context, List<EventHandler>> serviceUnBindMap;

    /**
     * Every broadcast receiver registered for each Context, kept so removeEventHandler can
     * unregister all of them.
     */
    private Map<Context, List<SystemMessageReceiver>> receiverMap;

    /**
     * Log level last set through setDebugModel or setLoggerLevel; startService passes it to the
     * started service as the "logLevel" extra.
     */
    static int level;
    /**
     * A single shared connection object; unboundService has to pass this same instance so the
     * binding made in bindService is released.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtil.i(LOGTAG, "onServiceConnected() --> Service is binded successfully.");
            service = IMessageService$Stub.asInterface(binder);
            isServiceLost = false;
            // Queued SERVICE_BIND handlers are handed over before the map is cleared, so each
            // queued request runs for this one connection only; handlers added later wait for the
            // next bind.
            Utils.processEvent(serviceBindMap, EventType.SERVICE_BIND);

            serviceBindMap.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            LogUtil.i(LOGTAG, "onServiceDisconnected() --> Service is disconnect.");
            service = null;
            isServiceLost = true;
            Utils.processEvent(serviceUnBindMap, EventType.SERVICE_UNBOUND);

            // remove all unbind event
            serviceUnBindMap.clear();
        }
    };

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ServiceManager serviceManager;

    private ServiceManager() {
        LogUtil.d(LOGTAG, "ServiceManager()...");
        serviceBindMap = new HashMap<Context, List<EventHandler>>();
        serviceUnBindMap = new HashMap<Context, List<EventHandler>>();
        receiverMap = new HashMap<Context, List<SystemMessageReceiver>>();
    }

    /**
     * Used when startService has to launch the service: a SERVICE_CONNECT receiver binds the
     * service once the started service broadcasts that it is connected.
     */
    private void addBindServiceListener(final Context context) {

        LogUtil.d(LOGTAG, "addBindServiceListener()...");
        this.addEventHandler(context, EventType.SERVICE_CONNECT, new EventHandler() {

            @Override
            public void processEvent(Event event) {

                LogUtil.i(LOGTAG, "processEvent() --> Bind a push message service.");
                bindService(context);
            }

        });
    }

    /**
     * To bind the push message service.
     *
     * @param context
     *            android context
     */
    final void bindService(Context context) {

        LogUtil.d(LOGTAG, "bindService()...");
        // The action includes the current serviceVersion; for example, a version of 2 gives an
        // action ending in "_V2".
        String action = "netease.pomelo.push.dl.new.messageservice_V" + serviceVersion;

        Intent intent = new Intent();
        intent.setAction(action);
        // The intent targets the package from Utils when there is one, or this app's own package
        // otherwise, so it is always explicit.
        if (Utils.getPackageName(context) != null) {
            intent.setPackage(Utils.getPackageName(context));
        } else {
            intent.setPackage(context.getPackageName());
        }
        LogUtil.d(LOGTAG, "bind service is : " + action);
        // Binding through the application context ties the connection to the application, not to a
        // short-lived caller context.
        context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Check if the service version has been modified.
     *
     * @param context
     *            Context
     */
    private void checkService(Context context) {

        // Called before a rebind after a lost connection, so the rebind uses the version Utils
        // reports now and not an old cached one.
        LogUtil.d(LOGTAG, "checkService()...");
        int version = Utils.getServiceVersion(context);
        if (this.serviceVersion != version) {
            this.serviceVersion = version;
        }
    }

    /**
     * With isType false the receiver matches replies by message id on the domain action; with
     * isType true it matches by event type name on a fixed action. Each call adds a new receiver
     * to the Context's list, with no check for duplicates, and it stays registered until
     * removeEventHandler runs.
     */
    private void generateReceiver(final Context context, EventHandler handler, final boolean isType, final String flag) {

        LogUtil.d(LOGTAG, "generateReceiver()...");
        SystemMessageReceiver receiver = new SystemMessageReceiver();
        receiver.setHandler(handler);

        if (!isType) {
            receiver.setId(flag);
        } else {
            receiver.setType(flag);
        }

        registerReceiver(context, receiver, isType);
        List<SystemMessageReceiver> list;

        // The first receiver for a Context creates its list; later ones append to the same list,
        // which is put back under the same key.
        if (!receiverMap.containsKey(context)) {
            list = new ArrayList<SystemMessageReceiver>();
        } else {
            list = receiverMap.get(context);
        }
        list.add(receiver);

        receiverMap.put(context, list);
    }

    /**
     * To get an ServiceManager instance.
     *
     * @return ServiceManager
     */
    public static ServiceManager getInstance() {

        // Created on the first call and the same instance returned after that.
        LogUtil.d(LOGTAG, "getInstance()...");
        if (serviceManager == null) {
            serviceManager = new ServiceManager();
        }
        return serviceManager;
    }

    private String getPackageName(Context context) {

        // Reads this context's own package name back through PackageManager; register and
        // bindAccount use it as the key when they record the domain in register_domain.dat.
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(LOGTAG, "get package name failed --> package name not found exception", e);
        }
        LogUtil.i(LOGTAG, info.packageName);
        return info.packageName;
    }

    /**
     * Check whether the system has started the push message service.
     *
     * @param context
     *            Context
     * @return ture or false
     */
    private boolean hasService(Context context) {

        // A version below 1 means no running service, so the caller must start one. For example, 0
        // returns false, while 3 returns true and caches 3 in serviceVersion.
        boolean f = true;
        LogUtil.d(LOGTAG, "hasService()...");
        final int version = Utils.getServiceVersion(context);
        if (version < 1) {
            LogUtil.d(LOGTAG, "try to start new service");
            f = false;
        } else {
            LogUtil.d(LOGTAG, "no need to start new service");
            this.serviceVersion = version;
        }
        return f;
    }

    /**
     * Callers always put the generated message id in args[0]; the reply receiver is keyed by it,
     * and the remaining args are positional values for rpcInvoke.
     */
    private void processHandler(final Context context, EventHandler handler, final EventType type,
            final Map<String, String> header, final boolean f, final String... args) throws RemoteException {

        LogUtil.d(LOGTAG, "processHandler()...");
        if (!isInited) {
            LogUtil.i(LOGTAG, "service manager is not inited.");
            return;
        }
        // OFFLINE_MESSAGE requests get no reply receiver; every other type registers one before
        // any sending is tried.
        if (type != EventType.OFFLINE_MESSAGE) {
            generateReceiver(context, handler, false, args[0]);
        }

        if ((service != null) && service.isConnected()) {
            rpcInvoke(type, header, f, args);
        } else if (service != null) {

            // hasService runs first and may update serviceVersion, so the comparison that follows
            // uses the fresh value. With a version above 1 the call is queued for SERVICE_BIND and
            // a rebind starts; otherwise it waits for a connect broadcast.
            if (hasService(context) && serviceVersion != 1) {
                addEventHandler(context, EventType.SERVICE_BIND, new EventHandler() {

                    @Override
                    public void processEvent(Event event) {

                        try {
                            rpcInvoke(type, header, f, args);
                        } catch (RemoteException e) {
                            LogUtil.d(LOGTAG, "rpc invoke failed --> remote exception");
                        }
                    }
                });
                bindService(context);
            } else {
                addEventHandler(context, EventType.SERVICE_CONNECT, new EventHandler() {
                    // A SERVICE_CONNECT receiver can fire more than once, so this flag makes sure
                    // this handler sends its request a single time.
                    private boolean sent;

                    @Override
                    public void processEvent(Event event) {

                        if (sent) {
                            return;
                        }
                        sent = true;
                        try {
                            rpcInvoke(type, header, f, args);
                        } catch (RemoteException e) {
                            LogUtil.d(LOGTAG, "rpc invoke failed --> remote exception");
                        }
                    }
                });
            }
        } else {
            // With no binder the request waits for the next bind; a rebind starts here only after
            // a lost connection, and otherwise the call relies on a bind already in progress, such
            // as the one started by startService.
            addEventHandler(context, EventType.SERVICE_BIND, new EventHandler() {

                @Override
                public void processEvent(Event event) {

                    try {
                        rpcInvoke(type, header, f, args);
                    } catch (RemoteException e) {
                        LogUtil.d(LOGTAG, "rpc invoke failed --> remote exception");
                    }
                }
            });
            if (isServiceLost) {
                checkService(context);
                bindService(context);
            }
        }
    }

    private void registerReceiver(Context context, SystemMessageReceiver receiver, boolean isType) {

        LogUtil.d(LOGTAG, "registerReceiver()...");
        IntentFilter filter = new IntentFilter();
        // Type receivers listen on a fixed action, and id receivers listen on the configured
        // domain followed by "/sys_G7".
        if (isType) {
            String domain = "com.netease.pushservice.core.NetEasePushMessageService_V_G7";
            filter.addAction(domain);
        } else {
            filter.addAction(getDomain() + "/sys_G7");
        }
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Argument positions follow the caller order. REGISTER: id, domain, accessKey, timestamp.
     * BIND_ACCOUNT: id, account, domain, appId, version, signature, timestamp, resource, with
     * bindAccount passing its isRegister flag as cancelable. CANCEL_BIND_ACCOUNT: id, domain,
     * account. SEND_MESSAGE: id, message. REPORT_INFORMATION: id, domain. Any other type sends
     * nothing.
     */
    final void rpcInvoke(EventType type, Map<String, String> headers, boolean cancelable, String... args)
            throws RemoteException {

        LogUtil.d(LOGTAG, "rpcInvoke()...");
        // With no binder nothing is sent; callers that need a delayed send queue themselves
        // through processHandler.
        if (service != null) {
            try {
                switch (type) {
                case REGISTER:

                    service.register(args[0], args[1], args[2], args[3], headers);
                    break;
                case BIND_ACCOUNT:

                    service.bindAccount(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7],
                            cancelable, headers);
                    break;
                case CANCEL_BIND_ACCOUNT:

                    service.cancelBind(args[0], args[1], args[2]);
                    break;
                case SEND_MESSAGE:

                    service.sendMessage(args[0], args[1], headers);
                    break;
                case REPORT_INFORMATION:
                    service.reportInfo(args[0], args[1], headers);
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * To send cancel message to the push message service.
     *
     * @param context
     *            Android Context
     * @param domain
     *            domain identifier
     * @param account
     *            user account
     */
    private void sendCancleBindToService(Context context, String domain, String account) {

        // Sends the cancel request as a startService intent as well as the binder call; the extra
        // joins domain and account with a colon, so domain "d" and account "a" give "d:a". The
        // version comes straight from Utils and not from the cached field.
        int version = Utils.getServiceVersion(context);
        Intent intent = new Intent();
        String actionName = "netease.pomelo.push.dl.new.messageservice_V" + version;
        intent.setAction(actionName);
        if (Utils.getPackageName(context) != null) {
            intent.setPackage(Utils.getPackageName(context));
        } else {
            intent.setPackage(context.getPackageName());
        }
        intent.putExtra("com.netease.pomelo.cancle_bind_G7", domain + ":" + account);
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            LogUtil.e(LOGTAG, "start service error because of security Exception.");
        }
    }

    /**
     * Set the debugging level is true if debugging, the default is set to false.
     *
     * @param debug
     *            whether debugging is enabled
     */
    public static void setDebugModel(boolean debug) {

        // Passing false leaves the current level unchanged; only true changes it, setting level 3.
        if (debug) {
            LogUtil.setLevel(3);
            level = 3;
        }
    }

    /**
     * Set the level of logging.
     *
     * @param logLevel
     *            level of logging
     */
    public static void setLoggerLevel(int logLevel) {

        LogUtil.setLevel(logLevel);
        level = logLevel;
    }

    /**
     * To ack a message.
     *
     * @param context
     *            context
     * @param domain
     *            domain
     * @param msg
     *            msg id
     */
    public void ackMessage(Context context, String domain, String msg) {

        // The intent is built first, but null or empty domain or msg ends the method with only an
        // error log, so the service is never started for an incomplete ack.
        int version = Utils.getServiceVersion(context);
        Intent intent = new Intent();
        String actionName = "netease.pomelo.push.dl.new.messageservice_V" + version;
        intent.setAction(actionName);
        if ((domain == null) || domain.equals("") || (msg == null) || msg.equals("")) {
            LogUtil.e(LOGTAG, "ack message parameter is error.");
            return;
        }
        intent.putExtra("pomelo_ack_domain", domain);
        intent.putExtra("pomelo_ack_message", msg);
        if (Utils.getPackageName(context) != null) {
            intent.setPackage(Utils.getPackageName(context));
        } else {
            intent.setPackage(context.getPackageName());
        }
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            LogUtil.e(LOGTAG, "start service error because of security Exception.");
        }

    }

    /**
     * To process a service handler.
     *
     * @param context
     *            Android Context
     * @param type
     *            EventType
     * @param handler
     *            EventHandler
     */
    public void addEventHandler(Context context, EventType type, EventHandler handler) {

        LogUtil.d(LOGTAG, "addEventHandler()...");
        // Connection-state types become broadcast receivers keyed by the type name and stay active
        // until removeEventHandler. SERVICE_BIND and SERVICE_UNBOUND handlers are queued in the
        // maps and run once. Any other type is only logged.
        switch (type) {

        case SERVICE_CONNECT:

        case SERVICE_DISCONNECT:

        case SERVICE_CONNECT_FAILED:

        case SERVICE_SEND_FAILED:

        case SERVICE_HEARTBEAT_FAILED:
            generateReceiver(context, handler, true, type.toString());
            break;

        case SERVICE_BIND:
            Utils.addEvent(serviceBindMap, context, handler);
            break;

        case SERVICE_UNBOUND:
            Utils.addEvent(serviceUnBindMap, context, handler);
            break;

        default:
            LogUtil.d(LOGTAG, "there is no such event type.");
            break;
        }
    }

    /**
     * To bind the user account.
     *
     * @param context
     *            Context
     * @param account
     *            user account
     * @param domain
     *            domain identifier
     * @param appId
     *            identifier
     * @param version
     *            register info version
     * @param signature
     *            signature
     * @param timestamp
     *            timstamp
     * @param resource
     *            resource
     * @param isRegister
     *            true or false for regigster
     * @param headers
     *            customized headers
     * @param handler
     *            EventHandler
     */
    public void bindAccount(Context context, String account, String domain, String appId, String version,
            String signature, String timestamp, String resource, boolean isRegister, Map<String, String> headers,
            EventHandler handler) {

        // Uses config with no isInited check, so init has to be called first or this line fails.
        LogUtil.d(LOGTAG, "bindAccount()...");
        config.setProperty("com.netase.pomelo.signature_G7" + domain + ":" + account, signature);// save

        // account
        // signature
        // in
        // cache.

        if (config.getProperty("com.netase.pomelo.timestamp_G7" + domain + ":" + account).equals("value not exist.")) {
            config.setProperty("com.netase.pomelo.timestamp_G7" + domain + ":" + account, "0");
        }
        // Records the domain under this app's package name in register_domain.dat before the
        // request is sent.
        FileUtil.writeProperty("register_domain.dat", getPackageName(context), domain);
        String msg = Utils.generateMsgId(MessageType.bind);
        try {
            processHandler(context, handler, EventType.BIND_ACCOUNT, headers, isRegister, msg, account, domain, appId,
                    version, signature, timestamp, resource);
        } catch (RemoteException e) {
            LogUtil.e(LOGTAG, "bind failed --> remote exception");
        }
    }

    /**
     * To cancel binding with user account.
     *
     * @param context
     *            Context
     * @param domain
     *            domain identifier
     * @param account
     *            user account
     * @param handler
     *            EventHandler
     */
    public void cancelBind(Context context, String domain, String account, EventHandler handler) {

        LogUtil.d(LOGTAG, "cancelBind()...");
        // Blanks the cached signature, then sends the cancel both as a service intent and through
        // processHandler.
        config.setProperty("com.netase.pomelo.signature_G7" + domain + ":" + account, "");// delete
        // the
        // account
        // signature
        // in
        // cache.
        sendCancleBindToService(context, domain, account);
        String msg = Utils.generateMsgId(MessageType.cancel_bind);
        try {
            processHandler(context, handler, EventType.CANCEL_BIND_ACCOUNT, null, false, msg, domain, account);
        } catch (RemoteException e) {
            LogUtil.e(LOGTAG, "cancel bind account failed --> remote exception");
        }
    }

    /**
     * To get the current domain identifier.
     *
     * @return current domain
     */
    public String getDomain() {

        // Returns null before init, because getProperty checks isInited.
        LogUtil.d(LOGTAG, "getDomain()...");
        return getProperty("NETEASE_DOMAIN");
    }

    /**
     * To get the properties by key from cache.
     *
     * @param key
     *            key
     * @return value
     */
    public String getProperty(String key) {

        LogUtil.d(LOGTAG, "getProperty()...");
        if (!isInited) {
            LogUtil.i(LOGTAG, "service manager is not inited.");
            return null;
        }
        return config.getProperty(key);
    }

    /**
     * Initialization by config property file.
     *
     * @param context
     *            Context
     */
    public void init(Context context) {

        LogUtil.d(LOGTAG, "init()...");
        // Setting isInited is what lets startService, processHandler and getProperty do their
        // work; calling an init method again replaces config.
        config = new ConfigManager(context);
        isInited = true;
    }

    /**
     * Initialization by server host and domain.
     *
     * @param host
     *            server host
     * @param port
     *            server port
     * @param context
     *            context
     */
    public void init(String host, int port, Context context) {

        LogUtil.d(LOGTAG, "init()...");
        // Same as the context-only init, but the ConfigManager is built with an explicit server
        // host and port.
        config = new ConfigManager(host, port, context);
        isInited = true;
    }

    /**
     * To register method, add register handler.
     *
     * @param context
     *            Context
     * @param domain
     *            domain identifier
     * @param accessKey
     *            accessKey
     * @param timestamp
     *            timestamp
     * @param headers
     *            customized headers
     * @param handler
     *            EventHandler
     */
    public void register(Context context, String domain, String accessKey, String timestamp,
            Map<String, String> headers, EventHandler handler) {

        LogUtil.d(LOGTAG, "register()...");
        // Records the domain for this package before sending, the same way bindAccount does.
        FileUtil.writeProperty("register_domain.dat", getPackageName(context), domain);
        String msg = Utils.generateMsgId(MessageType.register);
        try {
            processHandler(context, handler, EventType.REGISTER, headers, false, msg, domain, accessKey, timestamp);
        } catch (RemoteException e) {
            LogUtil.e(LOGTAG, "register failed --> remote exception");
        }

    }

    /**
     * To remove all event handler once the activity is finished.
     *
     * @param context
     *            Android Context.
     */
    public void removeEventHandler(Context context) {

        LogUtil.d(LOGTAG, "removeEventHandler()...");
        // The Context has to be the same object used when the handlers were added, since the maps
        // use it as a key. This unregisters that Context's receivers and drops its queued bind and
        // unbind handlers.
        List<SystemMessageReceiver> list = receiverMap.get(context);
        if (list != null) {
            Iterator<SystemMessageReceiver> i = list.iterator();
            while (i.hasNext()) {
                context.unregisterReceiver(i.next());
            }
            receiverMap.remove(context);
        }
        serviceBindMap.remove(context);
        serviceUnBindMap.remove(context);
    }

    /**
     * To report device information.
     *
     * @param context
     *            Context
     * @param domain
     *            domain identifier
     * @param headers
     *            headers
     * @param handler
     *            EventHandler
     */
    public void reportInfo(Context context, String domain, Map<String, String> headers, EventHandler handler) {

        LogUtil.d(LOGTAG, "reportInfo()...");
        // Sends only the message id and domain; the handler receives the reply through the
        // receiver keyed by that id.
        String msg = Utils.generateMsgId(MessageType.reportInfo);
        try {
            processHandler(context, handler, EventType.REPORT_INFORMATION, headers, false, msg, domain);
        } catch (RemoteException e) {
            LogUtil.e(LOGTAG, "report information failed --> remote exception");
        }
    }

    /**
     * To send an ordinary message.
     *
     * @param context
     *            Android Context
     * @param message
     *            message
     * @param headers
     *            header
     * @param handler
     *            EventHandler
     */
    public void sendMessage(Context context, String message, Map<String, String> headers, EventHandler handler) {

        LogUtil.d(LOGTAG, "sendMessage()...");
        // The message text travels as args[1], after the generated id.
        String msg = Utils.generateMsgId(MessageType.ordinary);
        try {
            processHandler(context, handler, EventType.SEND_MESSAGE, headers, false, msg, message);
        } catch (RemoteException e) {
            LogUtil.e(LOGTAG, "send ordinary message failed --> remote exception");
        }
    }

    /**
     * To start the push message service.
     *
     * @param context
     *            Context
     */
    public void startService(final Context context) {

        // Does nothing before init. With no service (version below 1) it registers a
        // bind-on-connect receiver and starts the service; otherwise it binds at once.
        LogUtil.d(LOGTAG, "startService()...");

        if (!isInited) {
            LogUtil.i(LOGTAG, "service manager is not inited.");
            return;
        } else if (!hasService(context)) {
            LogUtil.d(LOGTAG, "start service directly");
            addBindServiceListener(context);
            LogUtil.i(LOGTAG, "startService() --> Create a new service.");
            // The start intent always uses the version 1 action and this app's own package, not
            // serviceVersion, and it is sent from a new background thread.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    LogUtil.d(LOGTAG, "startService() --> Start a push message service.");
                    Intent intent = new Intent();
                    intent.setAction("netease.pomelo.push.dl.new.messageservice_V1");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("logLevel", level);

                    try {
                        context.startService(intent);
                    } catch (SecurityException e) {
                        LogUtil.e(LOGTAG, "start service error because of security Exception.");
                    } catch (Exception e) {
                    }
                }
            }).start();
        } else {
            // A service version of 1 or more was found and cached by hasService, so binding uses
            // that version.
            LogUtil.d(LOGTAG, "bind service directly");
            bindService(context);
        }
    }

    /**
     * To unbound the push message service.
     *
     * @param context
     *            Context
     */
    public void unboundService(Context context) {

        LogUtil.d(LOGTAG, "unboundService()...");
        // Uses the application context and the shared connection, matching how bindService bound;
        // on Android an explicit unbind does not call onServiceDisconnected, so unbind handlers do
        // not run here.
        context.getApplicationContext().unbindService(connection);
    }
}
