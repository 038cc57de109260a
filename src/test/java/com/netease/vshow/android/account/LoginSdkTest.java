/*
 * Calls NELoginAPIFactory directly, with no screen, and collects its results. The SDK posts
 * Messages to a main-looper Handler that copies each into a list, and await idles the looper until
 * a message with a wanted code arrives. Each test issues a request, awaits its success or failure
 * code, then checks what NEConfig holds afterwards. The handler is registered after the backend
 * starts and removed before it stops, so no result crosses into another test.
 */
package com.netease.vshow.android.account;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The URS login SDK against the passport stand-in: init handshake, password and SMS login, token check, share-login tickets, token update, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginSdkTest {
    /**
     * Only handleMessage adds to this list and only await reads and clears it. Because each
     * successful await clears it, an earlier result never satisfies a later wait.
     */
    private final List<Message> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message, because the looper recycles the original
            // once handleMessage returns.
            results.add(Message.obtain(msg));
        }
    };
    private NELoginAPIFactory api;

    @Before
    public void setUp() {
        Backend.start();
        api = AccountTestSupport.api();
        // Registering before any request makes sure no result is posted while nobody listens.
        api.registerHandler(handler);
    }

    @After
    public void tearDown() {
        api.removeHandler(handler);
        Backend.stop();
    }

    /** The next result with one of the codes (a login parked behind the init answers under a new sequence id). */
    private Message await(int... codes) throws InterruptedException {
        // A 15-second deadline. Each round lets the main looper run 50 ms of queued work, scans
        // for a wanted code, then sleeps 20 ms so background threads can post.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Message m : results) {
                for (int code : codes) {
                    if (m.what == code) {
                        // A match discards every other collected message too, which is why each
                        // request is awaited before the next is made.
                        results.clear();
                        return m;
                    }
                }
            }
            Thread.sleep(20);
        }
        // On timeout, every collected message is listed as what/arg1/obj, so the failure shows
        // which codes did arrive.
        StringBuilder seen = new StringBuilder();
        for (Message m : results) {
            seen.append(m.what).append('/').append(m.arg1).append('/').append(m.obj).append(' ');
        }
        throw new AssertionError("no result " + java.util.Arrays.toString(codes) + ", got: " + seen);
    }

    @Test
    public void initLoginCheckAndLogout() throws Exception {
        // login before any init: the SDK runs initSdk (RSA handshake) first, then the login
        api.requestURSLogin("viewer@mail.example", "secret1");
        // The wait also accepts the failure codes, so a refusal ends the wait at once and fails on
        // the equality instead of timing out.
        assertEquals(106, await(106, 406, 401, 501, 502).what);
        assertEquals("viewer@mail.example", NEConfig.getUserName());
        assertNotNull(NEConfig.getToken());
        // The test pins getInitWay to 2 for an init that the login started on its own.
        assertEquals(2, NEConfig.getInitWay());

        api.requestCheckToken();
        assertEquals(107, await(107, 407, 502).what);
        // Logout is awaited before the next check, so that check runs against a token the backend
        // no longer accepts.
        api.requestLogout();
        assertEquals(108, await(108, 408, 502).what);
        // the passport forgot the token: the check fails and clears the login
        api.requestCheckToken();
        assertEquals(407, await(107, 407, 502).what);
        assertNull(NEConfig.getToken());
    }

    /** A login made before the init answers, once the init is done, under the id the call returned. */
    @Test
    public void loginBeforeInitAnswersUnderItsOwnId() throws Exception {
        int id = api.requestURSLogin("viewer@mail.example", "secret1");
        Message m = await(106, 406, 401, 501, 502);
        assertEquals(106, m.what);
        // arg2 carries the sequence id the result answers to, and it must equal what
        // requestURSLogin returned at once.
        assertEquals(id, m.arg2);
    }

    /** SMS login: a code sent to the bound phone of a user signs that user in. */
    @Test
    public void smsCodeSignsInTheUserOfTheBoundPhone() throws Exception {
        // The SMS calls run on an explicit init whose code 101 is awaited first, so the code
        // request does not race the handshake.
        api.requestInitMobApp();
        await(101);
        api.aquireSmsCode("13800000001");
        assertEquals(114, await(114, 414, 502).what);
        // Prefixing x to the recorded code makes a value that always differs from it, so the first
        // attempt must fail with 415 before the real code is sent.
        api.vertifySmsCode("13800000001", "x" + Backend.state().smsCodes.get("13800000001"), null);
        assertEquals(415, await(115, 415, 502).what);
        api.vertifySmsCode("13800000001", Backend.state().smsCodes.get("13800000001"), null);
        Message ok = await(115, 415, 502);
        // The assertion message puts arg1 and obj in the failure output, so a refused code shows
        // why.
        assertEquals(ok.arg1 + " " + ok.obj, 115, ok.what);
        // The user name comes from the backend user whose phone is that number, not from the
        // number itself.
        assertEquals("viewer@mail.example", NEConfig.getUserName());
        api.requestCheckToken();
        assertEquals(107, await(107, 407, 502).what);
    }

    /** Share login: the tickets of the accounts signed in on this device, one exchanged for a token; then a token update. */
    @Test
    public void ticketExchangeAndTokenUpdate() throws Exception {
        // a phone's identifiers (the SDK refuses to ask without them)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        api.requestURSLogin("viewer@mail.example", "secret1");
        assertEquals(106, await(106, 406, 401, 501, 502).what);
        String first = NEConfig.getToken();

        api.requestGetTickets();
        // obj holds the tickets as a JSON array string, and the assertion message prints it if the
        // code is not 109.
        Message tickets = await(109, 409, 502);
        assertEquals(String.valueOf(tickets.obj), 109, tickets.what);
        // Only the first ticket is used; an empty array would throw JSONException here.
        JSONObject ticket = new JSONArray((String) tickets.obj).getJSONObject(0);
        assertEquals("viewer@mail.example", ticket.getString("username"));
        api.requestExchangeToken(ticket.getString("ticket"));
        assertEquals(110, await(110, 410, 502).what);
        // The exchange must store a token different from the one the password login gave.
        assertNotEquals(first, NEConfig.getToken());

        String exchanged = NEConfig.getToken();
        String id = NEConfig.getId();
        // Update takes the current id, key and token. Afterwards both id and token must have
        // changed, and the new token must pass a check.
        api.requestUpdateToken(id, NEConfig.getKey(), exchanged);
        assertEquals(111, await(111, 411, 502).what);
        assertNotEquals(id, NEConfig.getId());
        assertNotEquals(exchanged, NEConfig.getToken());
        api.requestCheckToken();
        assertEquals(107, await(107, 407, 502).what);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        api.requestURSLogin("viewer@mail.example", "wrong");
        Message m = await(106, 406, 401, 501, 502);
        assertEquals(406, m.what);
        // arg1 carries the refusal detail: the test expects 460 for this password, and no token
        // may be left stored.
        assertEquals(460, m.arg1);
        assertNull(NEConfig.getToken());
    }
}
