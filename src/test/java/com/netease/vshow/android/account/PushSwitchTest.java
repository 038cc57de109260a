/*
 * Signs a user in, opens PushActivity through settings and toggles its push checkbox. It checks
 * both the box and the backend's record for user 10001. The box is disabled while a request runs,
 * so each step waits for it to be enabled before reading its checked state.
 */
package com.netease.vshow.android.account;

import android.widget.CheckBox;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.PushActivity;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings → push switches: PushActivity reads the push state and turns push off on the server. */
@RunWith(RobolectricTestRunner.class)
public class PushSwitchTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void turnsPushOff() throws Exception {
        AccountTestSupport.signIn("viewer@mail.example", "secret1");
        AppDriver driver = new AppDriver();
        PushActivity screen = AccountTestSupport.openFromSettings(driver, R.id.message, PushActivity.class);
        CheckBox push = (CheckBox) screen.findViewById(R.id.push_switch);
        // Waiting for enabled rather than checked keeps the test from reading the box before the
        // server's state has arrived.
        assertTrue(AppDriver.waitFor(push::isEnabled, 10000));
        assertTrue(push.isChecked());

        push.performClick();
        assertTrue(AppDriver.waitFor(push::isEnabled, 10000));
        assertFalse(push.isChecked());
        // The backend record must also show push off, so the change reached the server and not
        // only the view.
        assertFalse(Backend.state().user("10001").pushOn);
    }
}
