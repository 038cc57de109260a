package com.netease.vshow.android.change;

import android.app.Activity;
import android.widget.EditText;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.ChatPrivateLetterActivity;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** Messages: a private letter written on the letter screen reaches the other user; blank text is refused before sending. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private Activity openLetterTo(String userId, String name) throws Exception {
        AppDriver.signIn("10001");
        AppDriver app = new AppDriver();
        ActivityNavigator.openPrivateChat(ChangeTestSupport.host(), name, userId, "");
        return ChangeTestSupport.next(app, ChatPrivateLetterActivity.class);
    }

    @Test
    public void letterReachesTheOtherUser() throws Exception {
        Activity a = openLetterTo("20001", "主播小雨");
        final EditText input = (EditText) a.findViewById(R.id.chat_input_edit);
        input.setText("你好，小雨");
        a.findViewById(R.id.chat_send_text).performClick();
        AppDriver.waitFor("the letter at the stand-in", () -> Backend.state().letters.size() == 1);
        Map<String, Object> letter = Backend.state().letters.get(0);
        assertEquals("10001", letter.get("fromUserId"));
        assertEquals("20001", letter.get("toUserId"));
        assertEquals("你好，小雨", letter.get("msg"));
        AppDriver.waitFor("the input cleared", () -> input.getText().length() == 0);
    }

    @Test
    public void blankLetterIsNotSent() throws Exception {
        Activity a = openLetterTo("20001", "主播小雨");
        ((EditText) a.findViewById(R.id.chat_input_edit)).setText("   ");
        a.findViewById(R.id.chat_send_text).performClick();
        // sendMessage refuses blank text before any request, with its toast
        assertEquals(a.getString(R.string.group_message_content_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.state().letters.size());
    }
}
