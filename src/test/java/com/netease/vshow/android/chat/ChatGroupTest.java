package com.netease.vshow.android.chat;

import com.netease.vshow.android.AppDriver;
import android.content.Intent;
import android.widget.EditText;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ChatIntroActivity;
import com.netease.vshow.android.activity.ChatListActivity;
import com.netease.vshow.android.activity.ChatNoticeActivity;
import com.netease.vshow.android.activity.ChatVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.netease.vshow.android.chat.ChatTestSupport.find;
import static com.netease.vshow.android.AppDriver.shows;
import static com.netease.vshow.android.AppDriver.signIn;
import static com.netease.vshow.android.chat.ChatTestSupport.start;
import static com.netease.vshow.android.chat.ChatTestSupport.startNext;
import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Finding and joining a group: the chat list, the group's intro, the join request and the owner's notice. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        ChatTestSupport.closeScreens();
        Backend.stop();
    }

    @Test
    public void chatListShowsTheUsersGroups() throws Exception {
        signIn("10001");
        ChatListActivity list = start(ChatListActivity.class, null);
        waitFor("the user's group in the list", () -> shows(list, "小雨的粉丝群"));
    }

    @Test
    public void joinRequestPassedByTheOwnerMakesAMember() throws Exception {
        signIn("10001");
        Intent intent = new Intent();
        intent.putExtra("groupId", "3002");
        ChatIntroActivity intro = start(ChatIntroActivity.class, intent);
        waitFor("the group's detail", () -> shows(intro, "阿杰音乐群"));
        intro.findViewById(R.id.join_btn).performClick();

        ChatVerifyActivity verify = startNext(ChatVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.chat_verify_input)).setText("我是阿杰的歌迷");
        verify.findViewById(R.id.chat_verify_send).performClick();
        waitFor("the request sent", verify::isFinishing);
        assertEquals("申请已发送，请等待群主审核", ShadowToast.getTextOfLatestToast());

        // the owner sees the request among the notices and passes it
        signIn("20002");
        ChatNoticeActivity notices = start(ChatNoticeActivity.class, null);
        waitFor("the request in the owner's notices", () -> find(notices.getWindow().getDecorView(), R.id.notice_invite_item_agree) != null);
        find(notices.getWindow().getDecorView(), R.id.notice_invite_item_agree).performClick();
        waitFor("the request passed", () -> memberOf("3002", "10001"));
    }

    /** Whether userId is among the group's members in the stand-in's detail reply. */
    private static boolean memberOf(String groupId, String userId) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "http://m.chatapp.example/chat/room/detail.htm?groupId=" + groupId + "&userId=" + userId).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                return new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).has("user");
            }
        } catch (Exception e) {
            return false;
        }
    }
}
