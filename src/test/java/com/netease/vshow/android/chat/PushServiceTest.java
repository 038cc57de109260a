/*
 * Exercises the push SDK inside Robolectric. Each test resets the SDK's process-wide state, starts
 * the backend and lets ServiceManager request its service. The service is then created and started
 * through PushTestSupport. The first test listens on the domain's message and sys actions and
 * binds the user twice: once with a forged signature and once with the one fetched from the
 * backend. It then publishes through PushGateway and checks the delivered broadcast. The second
 * test holds the gateway address lookup on a latch to show that creating the service does not wait
 * for it. tearDown stops whatever service the field holds, then stops the backend.
 */
package com.netease.vshow.android.chat;

import com.netease.vshow.android.AppDriver;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.pushservice.core.NetEasePushMessageService_V1;
import com.netease.pushservice.core.ServiceManager;

import backend.Backend;
import backend.Json;
import backend.PushGateway;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push SDK: ServiceManager starts NetEasePushMessageService_V1, which connects to the push gateway; a bind with a
 * forged signature is refused, a bind with the backend's signature is kept, and what the backend publishes for the
 * bound user is broadcast to the app's domain, within the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    /**
     * Set by each test once the service exists and stopped by tearDown. It stays null if a test
     * fails earlier, and stopPushService returns at once on null.
     */
    private ServiceController<NetEasePushMessageService_V1> service;

    @After
    public void tearDown() {
        PushTestSupport.stopPushService(service);
        Backend.stop();
    }

    @Test
    public void boundUserGetsWhatTheBackendPublishes() throws Exception {
        // newProcess runs before Backend.start and ServiceManager.init, so no queued call or
        // domain state from an earlier test replays into this one.
        PushTestSupport.newProcess();
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> delivered = new ArrayList<>();
        List<String> bindAcks = new ArrayList<>();
        // Collects every broadcast on the domain's message action. The test reads the first one
        // after publishing.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delivered.add(intent);
            }
        }, new IntentFilter("bobo.example_G7"));
        // Collects the message extra of broadcasts on the domain's sys action, where bind results
        // arrive as JSON carrying a code.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                bindAcks.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("bobo.example/sys_G7"));

        // init and startService queue the SDK's start intent. runPushService picks it up, binds
        // and starts the service, and waits until it reports a connection, so both binds below
        // reach a connected service.
        ServiceManager.getInstance().init(app);
        ServiceManager.getInstance().startService(app);
        service = PushTestSupport.runPushService();

        // The product key, version, nonce and expiry all come from the backend's answer. The
        // forged bind reuses every one of them except the signature.
        JSONObject sign = signature("10001");
        // a forged signature is refused by the gateway
        ServiceManager.getInstance().bindAccount(app, "10001", "bobo.example", sign.getString("productKey"),
                sign.getString("productVersion"), "forged", sign.getString("nonce"), sign.getString("expireTime"),
                false, null, null);
        waitFor("the refused bind", () -> !bindAcks.isEmpty());
        // The refusal arrives as a JSON ack with code 450, and the gateway must record no binding
        // for the user.
        assertEquals(450, new JSONObject(bindAcks.get(0)).getInt("code"));
        assertFalse(PushGateway.current().isBound("bobo.example", "10001"));

        ServiceManager.getInstance().bindAccount(app, "10001", "bobo.example", sign.getString("productKey"),
                sign.getString("productVersion"), sign.getString("signature"), sign.getString("nonce"),
                sign.getString("expireTime"), false, null, null);
        // The valid bind is not acknowledged in step with the call, so the gateway is polled until
        // it records the binding.
        waitFor("the binding", () -> PushGateway.current().isBound("bobo.example", "10001"));

        // Publishing to the bound domain and user should reach the app as a broadcast whose
        // message extra is a JSON array. Its first entry names the user and holds the published
        // JSON as a string under message.content.
        PushGateway.current().publish("bobo.example", "10001", "{\"type\":\"rewards\",\"title\":\"奖励到账\"}");
        waitFor("the delivery", () -> !delivered.isEmpty());
        Intent in = delivered.get(0);
        assertEquals("bobo.example/specify", in.getStringExtra("topic"));
        JSONObject msg = new JSONArray(in.getStringExtra("message")).getJSONObject(0);
        assertEquals("10001", msg.getString("user"));
        assertEquals("奖励到账", new JSONObject(msg.getJSONObject("message").getString("content")).getString("title"));
        // deliveries, acks and binding states go to this app's receivers only
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Only intents with a topic extra are checked. Each must be addressed to this app's
            // package, and the action serves as the assertion message so a failure names the
            // broadcast.
            if (sent.hasExtra("topic")) {
                assertEquals(sent.getAction(), app.getPackageName(), sent.getPackage());
            }
        }
    }

    @Test
    public void serviceIsCreatedWhileTheGatewayLookupIsPending() throws Exception {
        PushTestSupport.newProcess();
        Backend.start();
        // a slow lookup of the gateway's address: it answers after two seconds, or once the test lets it
        CountDownLatch answer = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // The handler blocks the lookup for up to two seconds, then answers with the resolved
        // gateway address. answered records that the handler has returned.
        Backend.route("/dns/publicIps", r -> {
            answer.await(2, TimeUnit.SECONDS);
            answered.set(true);
            return Json.obj("publicIps", Json.arr(InetAddress.getByName("msg-gateway.example").getHostAddress()));
        });
        Application app = RuntimeEnvironment.getApplication();
        ServiceManager.getInstance().init(app);
        ServiceManager.getInstance().startService(app);
        // createPushService only creates the service, on the main thread. If creation waited for
        // the lookup, answered would already be true at the next check.
        service = PushTestSupport.createPushService();
        assertFalse("the service's creation on the main thread waited for the lookup", answered.get());

        // Releasing the latch lets the lookup answer at once, so starting the service and waiting
        // for its connection finds answered set.
        answer.countDown();
        PushTestSupport.startPushService(service);
        assertTrue(answered.get());
    }

    /** The push signature the backend hands a signed-in user (as PushServiceManager asks for it). */
    private static JSONObject signature(String userId) throws Exception {
        // The token is issued before the request so the user is signed in on the backend when the
        // signature is asked for.
        Backend.state().issueToken(userId);
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://www.live.example/spe-data/api/push/signature.htm?userId=" + userId).openConnection();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
            // The answer is read as one JSON line. Status 1 is required, and the whole object is
            // returned so callers take the signature fields from it.
            JSONObject o = new JSONObject(r.readLine());
            assertEquals(1, o.getInt("status"));
            return o;
        }
    }
}
