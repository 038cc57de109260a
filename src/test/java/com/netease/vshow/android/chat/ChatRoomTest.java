/*
 * Drives the group chat room under Robolectric against an in-process backend. Each test signs in,
 * opens ChatRoomActivity for a group, types into the input bar and clicks send, then runs the
 * started service by hand. It then checks the backend's stored history for the group, the latest
 * toast and the message list. The owner-card test first posts a message over plain HTTP as another
 * client, then signs in as the group's anchor and opens the sender's card from their avatar. setUp
 * starts the backend before signing in, and tearDown closes screens before stopping it, so each
 * test begins with a fresh backend.
 */
package com.netease.vshow.android.chat;

import com.netease.vshow.android.AppDriver;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.service.ChatGroupMessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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

/**
 * Chatting in a group room: ChatRoomActivity's input bar sends through ChatGroupMessageService to chat/push/plain.htm;
 * a member's avatar opens their card.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK TLS stack, which trusts the stand-in's certificate (the card's actions are https)
public class ChatRoomTest {

    @Before
    public void setUp() {
        Backend.start();
        signIn("10001");
    }

    @After
    public void tearDown() {
        // Screens are closed before the backend stops, so no activity opened by this test lives on
        // into the next one.
        ChatTestSupport.closeScreens();
        Backend.stop();
    }

    /**
     * The default room is group 3001, the group whose history the send tests read.
     */
    private ChatRoomActivity openRoom() {
        return openRoom("3001");
    }

    /**
     * The launch intent carries the group id, the group name and anchor id 20001. The owner-card
     * test signs in as that same id, which makes the viewer the group's owner.
     */
    private ChatRoomActivity openRoom(String groupId) {
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", "小雨的粉丝群");
        intent.putExtra("anchorId", "20001");
        return start(ChatRoomActivity.class, intent);
    }

    @Test
    public void sentMessageIsInHistoryAndShown() throws Exception {
        ChatRoomActivity room = openRoom();
        ((EditText) room.findViewById(R.id.chat_input_field)).setText("大家好");
        room.findViewById(R.id.chat_input_send).performClick();
        // Clicking send only queues a start of ChatGroupMessageService. runStartedServices runs
        // the queued starts of that class, and its result is compared with 1 here and 0 in the
        // empty-message test, so one click must give exactly one start.
        assertEquals(1, runStartedServices(ChatGroupMessageService.class));

        // The service posts in the background, so the history of 3001 is polled until it holds one
        // entry before that entry is read.
        waitFor("the message in the room's history", () -> history("3001").size() == 1);
        Map<String, Object> sent = history("3001").get(0);
        assertEquals("大家好", sent.get("content"));
        waitFor("the message in the list", () -> shows(room, "大家好"));
    }

    @Test
    public void messageToAGroupTheUserIsNotInIsDropped() throws Exception {
        // Group 3002 is one that user 10001 is not in, so the backend refuses the push.
        ChatRoomActivity room = openRoom("3002");
        ((EditText) room.findViewById(R.id.chat_input_field)).setText("你好");
        room.findViewById(R.id.chat_input_send).performClick();
        assertEquals(1, runStartedServices(ChatGroupMessageService.class));
        waitFor("the refusal", () -> "你不在该群中".equals(ShadowToast.getTextOfLatestToast()));
        // A refused message must also leave the list, not just stay out of the history. The list
        // check polls until the text is gone.
        waitFor("the message dropped from the list", () -> !shows(room, "你好"));
        assertTrue(history("3002").isEmpty());
    }

    @Test
    public void ownerOpensAMembersCardFromTheirAvatar() throws Exception {
        // 小明 says hello in the group from their phone; the owner then opens the group's room
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/chat/push/plain.htm?userId=10001&token="
                + Backend.state().issueToken("10001") + "&groupId=3001&localId=1&text=" + URLEncoder.encode("大家好", "UTF-8"))
                .openConnection();
        // Reading the whole response makes the push request complete before the owner signs in and
        // opens the room.
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
        signIn("20001");
        ChatRoomActivity room = openRoom();
        // A one-element array lets the polling lambda keep the avatar it found, since a lambda
        // cannot assign a local variable.
        View[] avatar = new View[1];
        waitFor("the member's message", () -> (avatar[0] = ChatTestSupport.find(room.getWindow().getDecorView(),
                R.id.chat_message_adapter2_avatar)) != null);
        avatar[0].performClick();
        waitFor("the member's card", () -> room.getSupportFragmentManager().findFragmentByTag("ChatUserInfoDialog") != null);
        DialogFragment card = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ChatUserInfoDialog");
        waitFor("the card's nick", () -> card.getView() != null && shows(card.getView(), "小明"));
        // the owner may silence the member; the request carries the owner's token over TLS
        assertTrue(shows(card.getView(), room.getString(R.string.chat_card_forbid)));
        // btn_speak is the card's silence button, whose chat_card_forbid label was just checked.
        // Its click sends the forbid request.
        card.getView().findViewById(R.id.btn_speak).performClick();
        waitFor("the member silenced", () -> room.getString(R.string.forbid_chat).equals(ShadowToast.getTextOfLatestToast()));
        // Backend.last gives the latest request to the forbid path. Its secure flag shows the
        // request went over TLS, which the ConscryptMode OFF setting lets the JDK stack carry.
        assertTrue(Backend.last("/chat/room/forbid.htm").secure);
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        ChatRoomActivity room = openRoom();
        ((EditText) room.findViewById(R.id.chat_input_field)).setText("   ");
        room.findViewById(R.id.chat_input_send).performClick();
        // Whitespace-only text is rejected before any service start. That gives a count of zero
        // and the empty-message toast, and the history of 3001 stays empty.
        assertEquals(0, runStartedServices(ChatGroupMessageService.class));
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(history("3001").isEmpty());
    }
}
