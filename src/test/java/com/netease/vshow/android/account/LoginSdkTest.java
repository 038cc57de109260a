package com.netease.vshow.android.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The URS login SDK against the passport stand-in: init handshake, password login, token check, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginSdkTest {
    private final List<Message> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            results.add(Message.obtain(msg));
        }
    };
    private NELoginAPIFactory api;

    @Before
    public void setUp() {
        Backend.start();
        api = AccountTestSupport.api();
        api.registerHandler(handler);
    }

    @After
    public void tearDown() {
        api.removeHandler(handler);
        Backend.stop();
    }

    /** The next result with one of the codes (a login parked behind the init answers under a new sequence id). */
    private Message await(int... codes) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Message m : results) {
                for (int code : codes) {
                    if (m.what == code) {
                        results.clear();
                        return m;
                    }
                }
            }
            Thread.sleep(20);
        }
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
        assertEquals(106, await(106, 406, 401, 501, 502).what);
        assertEquals("viewer@mail.example", NEConfig.getUserName());
        assertNotNull(NEConfig.getToken());
        assertEquals(2, NEConfig.getInitWay());

        api.requestCheckToken();
        assertEquals(107, await(107, 407, 502).what);
        api.requestLogout();
        assertEquals(108, await(108, 408, 502).what);
        // the passport forgot the token: the check fails and clears the login
        api.requestCheckToken();
        assertEquals(407, await(107, 407, 502).what);
        assertNull(NEConfig.getToken());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        api.requestURSLogin("viewer@mail.example", "wrong");
        Message m = await(106, 406, 401, 501, 502);
        assertEquals(406, m.what);
        assertEquals(460, m.arg1);
        assertNull(NEConfig.getToken());
    }
}
