package com.netease.vshow.android.chat;

import com.netease.vshow.android.AppDriver;
import android.app.Application;

import com.netease.vshow.android.database.ChatMessageManager2;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.service.ChatGroupMessageService;
import com.netease.vshow.android.utils.ChatServiceStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.netease.vshow.android.chat.ChatTestSupport.history;
import static com.netease.vshow.android.chat.ChatTestSupport.runStartedServices;
import static com.netease.vshow.android.AppDriver.signIn;
import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The send path the chat room's input bar starts: ChatGroupMessageService hands the message to ChatMessageManager2,
 * which posts chat/push/plain.htm; the server's id comes back into the shown message, or the message is dropped with
 * the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {

    @Before
    public void setUp() {
        Backend.start();
        signIn("10001");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static ChatMessage send(String groupId, String text) {
        Application app = RuntimeEnvironment.getApplication();
        ChatMessageManager2.getInstance(app).setGroupId(groupId);
        ChatMessage message = new ChatMessage();
        message.mMsgLocalId = "10001" + System.nanoTime();
        message.mMsgType = 1;
        message.mMsgContent = text;
        message.mMsgStatus = 1;
        message.mMsgTimeStamp = System.currentTimeMillis();
        message.mUserId = "10001";
        message.mGroupId = groupId;
        ChatServiceStarter.startChatService(app, "com.netease.vshow.android.chat_room_send_message_action",
                "com.netease.vshow.android.chat_room_send_message_key", message);
        assertEquals(1, runStartedServices(ChatGroupMessageService.class));
        return message;
    }

    @Test
    public void sentMessageGetsTheServersIdAndIsInTheHistory() throws Exception {
        ChatMessage message = send("3001", "大家好");
        waitFor("the server's id", () -> message.mMsgServerId != null && message.mMsgStatus == 0);
        assertTrue(ChatMessageManager2.getInstance(RuntimeEnvironment.getApplication()).messages.contains(message));
        assertEquals("大家好", history("3001").get(0).get("content"));
    }

    @Test
    public void messageToAGroupTheUserIsNotInIsDropped() throws Exception {
        ChatMessage message = send("3002", "你好");
        waitFor("the refusal", () -> "你不在该群中".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ChatMessageManager2.getInstance(RuntimeEnvironment.getApplication()).messages.contains(message));
        assertTrue(history("3002").isEmpty());
    }
}
