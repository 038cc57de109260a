package com.netease.vshow.android.chat;

import com.netease.vshow.android.AppDriver;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import com.netease.pushservice.core.IMessageService;
import com.netease.pushservice.core.IMessageService$Stub;
import com.netease.pushservice.core.NetEasePushMessageService_V1;
import com.netease.pushservice.core.ServiceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs the push SDK's service the way the system does for the app: started by the SDK's intent, bound, stopped. */
public final class PushTestSupport {

    private PushTestSupport() {
    }

    /**
     * The push SDK as a new process has it. ServiceManager is a process-wide singleton that queues the calls made while
     * its service is not bound (a login's bindAccount, for one) and replays them when a service binds; in this JVM an
     * earlier test's queue would replay into this test (a valid bind acknowledged before the one the test makes).
     * Likewise the service's static domain states (registered, registering) would hold an earlier service's.
     */
    public static void newProcess() throws Exception {
        Field f = ServiceManager.class.getDeclaredField("serviceManager");
        f.setAccessible(true);
        f.set(null, null);
        Field states = NetEasePushMessageService_V1.class.getDeclaredField("serviceMap");
        states.setAccessible(true);
        ((java.util.Map<?, ?>) states.get(null)).clear();
    }

    /** Starts the service the SDK asked for (the manifest names it), makes it bindable and waits for its connection. */
    public static ServiceController<NetEasePushMessageService_V1> runPushService() throws Exception {
        return startPushService(createPushService());
    }

    /** Creates the service the SDK asked for (the manifest names it), as the system does on the main thread. */
    public static ServiceController<NetEasePushMessageService_V1> createPushService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor("the push service start", () -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals("netease.pomelo.push.dl.new.messageservice_V1", started[0].getAction());
        return Robolectric.buildService(NetEasePushMessageService_V1.class, started[0]).create();
    }

    /** Makes the created service bindable, starts it and waits for its connection. */
    public static ServiceController<NetEasePushMessageService_V1> startPushService(
            ServiceController<NetEasePushMessageService_V1> service) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = service.getIntent();
        // bindable before it starts: its connect broadcast can reach ServiceManager (which binds) while it starts
        android.os.IBinder binder = service.get().onBind(started);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NetEasePushMessageService_V1.class), binder);
        service.startCommand(0, 1);
        IMessageService remote = IMessageService$Stub.asInterface(binder);
        waitFor("the push connection", () -> {
            try {
                return remote.isConnected();
            } catch (Exception e) {
                return false;
            }
        });
        return service;
    }

    /** Stops the service; its bound clients hear of it as the system tells them when a bound service goes away. */
    public static void stopPushService(ServiceController<NetEasePushMessageService_V1> service) {
        if (service == null) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        service.destroy();
        ComponentName name = new ComponentName(app, NetEasePushMessageService_V1.class);
        for (ServiceConnection c : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            c.onServiceDisconnected(name);
        }
    }
}
