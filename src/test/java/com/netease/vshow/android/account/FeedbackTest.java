/*
 * Robolectric test that opens FeedbackActivity through the settings screen, types a message and
 * sends it. It then polls Backend's recorded feedback and checks the first entry's message and
 * userId. Backend starts before the test and stops after it, so each test gets its own Backend
 * run.
 */
package com.netease.vshow.android.account;

import android.widget.EditText;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FeedbackActivity;
import com.netease.vshow.android.entity.LoginInfo;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback: a text typed in FeedbackActivity's input and sent reaches feedback/uploadMessage.htm. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void sendsFeedback() throws Exception {
        FeedbackActivity screen = AccountTestSupport.openFromSettings(new AppDriver(), R.id.advice, FeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.et_input)).setText("直播间有时卡顿");
        screen.findViewById(R.id.send_btn).performClick();
        // Polls for up to 10 s until Backend has recorded a submission; the first recorded entry
        // is then taken as this one.
        assertTrue(AppDriver.waitFor(() -> !Backend.state().feedback.isEmpty(), 10000));
        Map<String, Object> sent = Backend.state().feedback.get(0);
        assertEquals("直播间有时卡顿", sent.get("message"));
        // a guest sends userId 0
        assertEquals(LoginInfo.isLogin() ? LoginInfo.getUserId() : "0", sent.get("userId"));
    }
}
