package com.netease.vshow.android.chat;

import com.netease.vshow.android.AppDriver;
import android.content.Intent;
import android.widget.EditText;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.service.ChatGroupMessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static com.netease.vshow.android.chat.ChatTestSupport.history;
import static com.netease.vshow.android.chat.ChatTestSupport.runStartedServices;
import static com.netease.vshow.android.AppDriver.shows;
import static com.netease.vshow.android.AppDriver.signIn;
import static com.netease.vshow.android.chat.ChatTestSupport.start;
import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chatting in a group room: ChatRoomActivity's input bar sends through ChatGroupMessageService to chat/push/plain.htm. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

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

    private ChatRoomActivity openRoom() {
        Intent intent = new Intent();
        intent.putExtra("groupId", "3001");
        intent.putExtra("groupName", "小雨的粉丝群");
        intent.putExtra("anchorId", "20001");
        return start(ChatRoomActivity.class, intent);
    }

    @Test
    public void sentMessageIsInHistoryAndShown() throws Exception {
        ChatRoomActivity room = openRoom();
        ((EditText) room.findViewById(R.id.chat_input_field)).setText("大家好");
        room.findViewById(R.id.chat_input_send).performClick();
        assertEquals(1, runStartedServices(ChatGroupMessageService.class));

        waitFor("the message in the room's history", () -> history("3001").size() == 1);
        Map<String, Object> sent = history("3001").get(0);
        assertEquals("大家好", sent.get("content"));
        waitFor("the message in the list", () -> shows(room, "大家好"));
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        ChatRoomActivity room = openRoom();
        ((EditText) room.findViewById(R.id.chat_input_field)).setText("   ");
        room.findViewById(R.id.chat_input_send).performClick();
        assertEquals(0, runStartedServices(ChatGroupMessageService.class));
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(history("3001").isEmpty());
    }
}
