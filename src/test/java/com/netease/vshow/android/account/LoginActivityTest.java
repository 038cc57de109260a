/*
 * Exercises LoginActivity end to end. fillIn starts the screen, waits for the login SDK's init,
 * types the credentials and clicks login; each test then polls for the outcome because the login
 * answers asynchronously. A matching password must yield a signed-in user with nick, id, success
 * toast and a finishing screen. A wrong one must leave LoginInfo signed out with a refusal toast.
 */
package com.netease.vshow.android.account;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.netease.loginapi.NEConfig;
import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.entity.LoginInfo;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The login screen: account and password through its own fields and button, against the passport stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private LoginActivity fillIn(String account, String password) throws Exception {
        // AppDriver.start returns an Activity, and the cast holds because the intent names
        // LoginActivity.
        LoginActivity screen = (LoginActivity) new AppDriver().start(new Intent(app, LoginActivity.class));
        // the screen starts the SDK init; a user types for longer than it takes
        assertTrue(AppDriver.waitFor(() -> !NEConfig.needMobInit(), 15000));
        ((EditText) screen.findViewById(R.id.accountName)).setText(account);
        ((EditText) screen.findViewById(R.id.accountPasswd)).setText(password);
        // The click only starts the request, so callers must poll for its result rather than
        // assert at once.
        screen.findViewById(R.id.login).performClick();
        return screen;
    }

    @Test
    public void loginReachesUserCard() throws Exception {
        LoginActivity screen = fillIn("viewer@mail.example", "secret1");
        // Polls up to 20 seconds for the nick; once it matches, the id, toast and finishing checks
        // run with no further wait.
        assertTrue(AppDriver.waitFor(() -> "小明".equals(LocalUserInfo.getNick()), 20000));
        assertTrue(LoginInfo.isLogin());
        assertEquals("10001", LoginInfo.getUserId());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        fillIn("viewer@mail.example", "not-it");
        // The expected refusal text is read from the string resource anchor_forbidden, so the test
        // follows whatever that resource holds.
        String refused = app.getString(R.string.anchor_forbidden);
        assertTrue(AppDriver.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertFalse(LoginInfo.isLogin());
    }
}
