package com.netease.vshow.android.chat;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.pushservice.core.NetEasePushMessageService_V1;
import com.netease.pushservice.core.ServiceManager;

import backend.Backend;
import backend.PushGateway;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push SDK: ServiceManager starts NetEasePushMessageService_V1, which connects to the gateway, binds a user and delivers what the backend publishes. */
@RunWith(RobolectricTestRunner.class)
// The push SDK is a component of its own (its service, receivers and ServiceManager) and needs nothing of the app's
// Application class, so it runs on the plain Application.
@Config(application = Application.class)
public class PushServiceTest {
    private final List<Intent> delivered = new ArrayList<>();
    private Application app;
    private ServiceController<NetEasePushMessageService_V1> service;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delivered.add(intent);
            }
        }, new IntentFilter("bobo.example_G7"));
        ServiceManager.getInstance().init(app);
        ServiceManager.getInstance().startService(app);
        // the SDK starts its service by intent on a thread; the manifest names the service for that action
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals("netease.pomelo.push.dl.new.messageservice_V1", started[0].getAction());
        service = Robolectric.buildService(NetEasePushMessageService_V1.class, started[0]).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NetEasePushMessageService_V1.class),
                service.get().onBind(started[0]));
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        Backend.stop();
    }

    @Test
    public void publishedMessageReachesTheApp() throws Exception {
        JSONObject sign = signature("10001");
        ServiceManager.getInstance().bindAccount(app, "10001", "bobo.example", sign.getString("productKey"),
                sign.getString("productVersion"), sign.getString("signature"), sign.getString("nonce"),
                sign.getString("expireTime"), false, null, null);
        waitFor(() -> PushGateway.current().isBound("bobo.example", "10001"));

        PushGateway.current().publish("bobo.example", "10001", "{\"type\":\"rewards\",\"title\":\"奖励到账\"}");
        waitFor(() -> !delivered.isEmpty());
        Intent in = delivered.get(0);
        assertEquals("bobo.example/specify", in.getStringExtra("topic"));
        JSONObject msg = new JSONArray(in.getStringExtra("message")).getJSONObject(0);
        assertEquals("10001", msg.getString("user"));
        assertEquals("奖励到账", new JSONObject(msg.getJSONObject("message").getString("content")).getString("title"));
    }

    @Test
    public void bindWithForgedSignatureIsRefused() throws Exception {
        JSONObject sign = signature("10001");
        ServiceManager.getInstance().bindAccount(app, "10001", "bobo.example", sign.getString("productKey"),
                sign.getString("productVersion"), "forged", sign.getString("nonce"), sign.getString("expireTime"),
                false, null, null);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertFalse(PushGateway.current().isBound("bobo.example", "10001"));
    }

    /** The push signature the backend hands a signed-in user (as PushServiceManager asks for it). */
    private JSONObject signature(String userId) throws Exception {
        Backend.state().issueToken(userId);
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://www.live.example/spe-data/api/push/signature.htm?userId=" + userId).openConnection();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
            JSONObject o = new JSONObject(r.readLine());
            assertEquals(1, o.getInt("status"));
            return o;
        }
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
