package com.netease.vshow.android.account;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.vshow.android.R;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        api = NELoginAPIFactory.getInstance();
        if (api == null) {
            // the application class creates it at start; the same call while it is not built
            Application app = RuntimeEnvironment.getApplication();
            api = NELoginAPIFactory.createAPI(app, app.getString(R.string.urs_product),
                    app.getString(R.string.urs_server_public_key), app.getString(R.string.urs_client_private_key));
        }
        api.registerHandler(handler);
    }

    @After
    public void tearDown() {
        api.removeHandler(handler);
        Backend.stop();
    }

    private Message await(int sequence) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Message m : results) {
                if (m.arg2 == sequence) {
                    return m;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no result for request " + sequence);
    }

    @Test
    public void initLoginCheckAndLogout() throws Exception {
        // login before any init: the SDK runs initSdk (RSA handshake) first, then the login
        int login = api.requestURSLogin("viewer@mail.example", "secret1");
        Message m = await(login);
        assertEquals(106, m.what);
        assertEquals("viewer@mail.example", NEConfig.getUserName());
        assertNotNull(NEConfig.getToken());
        assertEquals(2, NEConfig.getInitWay());

        assertEquals(107, await(api.requestCheckToken()).what);
        assertEquals(108, await(api.requestLogout()).what);
        // the passport forgot the token: the check fails and clears the login
        assertEquals(407, await(api.requestCheckToken()).what);
        assertNull(NEConfig.getToken());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Message m = await(api.requestURSLogin("viewer@mail.example", "wrong"));
        assertEquals(406, m.what);
        assertEquals(460, m.arg1);
        assertNull(NEConfig.getToken());
    }
}
