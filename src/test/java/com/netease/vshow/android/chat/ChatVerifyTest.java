/*
 * Tests the join request screen for group 3002, which user 10001 is not a member of. A valid
 * request is sent, the screen closes with a toast, and the request is then read back from the
 * owner's notice list over HTTP with a token issued for user 20002. A request over the length
 * limit is refused on the phone, and the screen stays open.
 */
package com.netease.vshow.android.chat;

import com.netease.vshow.android.AppDriver;
import android.content.Intent;
import android.widget.EditText;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ChatVerifyActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;

import static com.netease.vshow.android.AppDriver.signIn;
import static com.netease.vshow.android.chat.ChatTestSupport.start;
import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The join request screen ChatIntroActivity opens for a group the user is not in. */
@RunWith(RobolectricTestRunner.class)
public class ChatVerifyTest {

    @Before
    public void setUp() {
        Backend.start();
        signIn("10001");
    }

    @After
    public void tearDown() {
        ChatTestSupport.closeScreens();
        Backend.stop();
    }

    /**
     * Opens the request screen for a group id given as an extra, with no other setup.
     */
    private static ChatVerifyActivity open(String groupId) {
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        return start(ChatVerifyActivity.class, intent);
    }

    @Test
    public void joinRequestReachesTheOwnersNotices() throws Exception {
        ChatVerifyActivity verify = open("3002");
        ((EditText) verify.findViewById(R.id.chat_verify_input)).setText("我是阿杰的歌迷");
        // The counter shows the characters left: the limit is 25 per the refusal toast, and 7
        // characters are typed, so 25 − 7 = 18.
        assertEquals("18", ((android.widget.TextView) verify.findViewById(R.id.chat_verify_count)).getText().toString());
        verify.findViewById(R.id.chat_verify_send).performClick();
        // The screen finishes only after the send is done, so the wait also covers the server
        // call.
        waitFor("the request sent", verify::isFinishing);
        assertEquals("申请已发送，请等待群主审核", ShadowToast.getTextOfLatestToast());

        // the owner's notice list (chat/inform/page.htm, as ChatNoticeActivity asks for it)
        String token = Backend.state().issueToken("20002");
        HttpURLConnection c = (HttpURLConnection) new URL("http://m.live.example/chat/inform/page.htm?userId=20002&token="
                + token + "&pageNo=1&pageSize=10").openConnection();
        try (InputStream in = c.getInputStream()) {
            // Only the first notice is checked; the owner has no other notice in this test.
            JSONObject inform = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("informs").getJSONObject(0);
            assertEquals("10001", inform.getString("userId"));
            assertEquals("17", inform.getString("type"));
            // The request text comes back unchanged as the link's extra.
            assertEquals("我是阿杰的歌迷", inform.getJSONObject("link").getString("extra"));
        }
    }

    @Test
    public void tooLongJoinRequestIsNotSent() throws Exception {
        ChatVerifyActivity verify = open("3002");
        ((EditText) verify.findViewById(R.id.chat_verify_input)).setText("我是阿杰的歌迷我是阿杰的歌迷我是阿杰的歌迷我是阿杰的歌迷");
        verify.findViewById(R.id.chat_verify_send).performClick();
        assertEquals("验证信息不能超过25个字", ShadowToast.getTextOfLatestToast());
        // The refusal happens on the phone, so the screen stays open.
        assertFalse(verify.isFinishing());
    }
}
