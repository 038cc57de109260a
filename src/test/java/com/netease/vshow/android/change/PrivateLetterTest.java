/*
 * Robolectric tests for private letters, run against an in-process backend in which user 10001
 * follows 20001 before each test. Most tests go through letterToXiaoYu, which signs in 10001,
 * opens search from the messages title and taps the followed anchor to reach the letter screen.
 * The tests check results both on screen and in the backend's letters list: delivery seen from
 * both users, text typed during a send, refusal of blank text, older letters loaded by a pull, and
 * a conversation hidden by deletion. messages reuses one home activity per test and only switches
 * the signed-in user, so one test can look from both sides.
 */
package com.netease.vshow.android.change;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.ChatPrivateLetterActivity;
import com.netease.vshow.android.change.activity.ChatSearchActivity;
import com.netease.vshow.android.change.activity.HomeChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Messages: a letter written to a followed anchor shows on the anchor's messages and letter screens; blank text is refused; older letters load on a pull; a conversation is deleted. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterTest {
    /**
     * Used by ChangeTestSupport to catch the activity each click starts.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        Backend.start();
        // The follow is needed because letterToXiaoYu finds 20001 in the search screen's list of
        // followed anchors.
        Backend.state().follow("10001", "20001", true);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Built on the first call to messages and reused afterwards, even when the user changes.
     */
    private Activity home;

    /** The messages tab of the home, as userId. */
    private Activity messages(String userId) throws Exception {
        // The user is set before the tab click, so the tab loads that user's conversations.
        AppDriver.signIn(userId);
        if (home == null) {
            home = ChangeTestSupport.home(app);
        }
        home.findViewById(R.id.home_chat_tab).performClick();
        return ChangeTestSupport.next(app, HomeChatActivity.class);
    }

    /** 小明's messages → search → the anchor he follows → the letter screen. */
    private Activity letterToXiaoYu() throws Exception {
        // Clicking the title text of the messages screen is what opens the search screen.
        messages("10001").findViewById(R.id.chat_title_text).performClick();
        Activity search = ChangeTestSupport.next(app, ChatSearchActivity.class);
        AppDriver.waitFor("the followed anchor", () -> AppDriver.shows(search, "主播小雨"));
        AppDriver.tap(search, "主播小雨");
        return ChangeTestSupport.next(app, ChatPrivateLetterActivity.class);
    }

    @Test
    public void letterShowsOnTheOtherUsersScreens() throws Exception {
        Activity letter = letterToXiaoYu();
        ((EditText) letter.findViewById(R.id.chat_input_edit)).setText("你好，小雨");
        EditText input = (EditText) letter.findViewById(R.id.chat_input_edit);
        letter.findViewById(R.id.send_text).performClick();
        // First checks that the backend stored the letter, then that the screen caught up.
        AppDriver.waitFor("the letter at the stand-in", () -> Backend.state().letters.size() == 1);
        // The input must be empty and the letter must be listed before the second letter is typed.
        AppDriver.waitFor("the letter on 小明's letter screen",
                () -> input.getText().length() == 0 && AppDriver.shows(letter, "你好，小雨"));
        input.setText("第二封信 42");
        letter.findViewById(R.id.send_text).performClick();
        AppDriver.waitFor("the second letter at the stand-in", () -> Backend.state().letters.size() == 2);

        // Switches to the recipient 20001 and reuses the same home.
        Activity chat = messages("20001");
        AppDriver.waitFor("the conversation with 小明", () -> AppDriver.shows(chat, "第二封信 42"));
        // The conversation row is found by its newest letter, which is the second one sent.
        AppDriver.tap(chat, "第二封信 42");
        Activity read = ChangeTestSupport.next(app, ChatPrivateLetterActivity.class);
        // both letters, one under the other, within the list's shown area
        AppDriver.waitFor("both letters on 小雨's letter screen", () -> ChangeTestSupport.onScreen(read, R.id.chat_chat_list, "你好，小雨")
                && ChangeTestSupport.onScreen(read, R.id.chat_chat_list, "第二封信 42"));
        // The first stored letter must be addressed to 20001, the recipient reached through
        // search.
        assertEquals("20001", Backend.state().letters.get(0).get("toUserId"));
    }

    @Test
    public void textTypedWhileTheLetterIsSentStaysInTheInput() throws Exception {
        Activity letter = letterToXiaoYu();
        EditText input = (EditText) letter.findViewById(R.id.chat_input_edit);
        input.setText("你好，小雨");
        // The click starts the send, and the next line overwrites the input before the backend
        // answers.
        letter.findViewById(R.id.send_text).performClick();
        // the next letter is begun before the stand-in has answered the first
        input.setText("还有一件事");
        AppDriver.waitFor("the letter at the stand-in", () -> Backend.state().letters.size() == 1);
        AppDriver.waitFor("the sent letter on 小明's letter screen",
                () -> ChangeTestSupport.onScreen(letter, R.id.chat_chat_list, "你好，小雨"));
        // The input must still hold the later text, so finishing the first send must not clear
        // what was typed afterwards.
        assertEquals("还有一件事", input.getText().toString());
    }

    @Test
    public void blankLetterIsNotSent() throws Exception {
        Activity letter = letterToXiaoYu();
        ((EditText) letter.findViewById(R.id.chat_input_edit)).setText("   ");
        // Whitespace-only text counts as blank.
        letter.findViewById(R.id.send_text).performClick();
        // sendMessage refuses blank text before any request, with its toast
        assertEquals(letter.getString(R.string.group_message_content_empty), ShadowToast.getTextOfLatestToast());
        // No letter may reach the backend.
        assertEquals(0, Backend.state().letters.size());
    }

    @Test
    public void avatarShownBeforeOlderLettersLoadOpensItsSender() throws Exception {
        // ten old letters from 小明, then fifty from 小雨: the letter screen shows the fifty, a pull loads the ten
        long at = System.currentTimeMillis() - 600000;
        // For i from 0 to 9 the letter goes from 10001 to 20001; for 10 to 59 it goes back.
        // createTime rises by one second per i, and messageIds run from L1 to L60. Map.of is
        // unmodifiable, so each entry is copied into a HashMap to keep it changeable, and
        // hiddenFor starts as an empty, changeable list.
        for (int i = 0; i < 60; i++) {
            boolean mine = i < 10;
            Backend.state().letters.add(new HashMap<>(Map.of("fromUserId", mine ? "10001" : "20001",
                    "toUserId", mine ? "20001" : "10001", "msg", "第" + i + "封信", "createTime", at + i * 1000L,
                    "messageId", "L" + (i + 1), "hiddenFor", new ArrayList<String>())));
        }
        Activity chat = messages("10001");
        // The conversation row shows the newest letter, i = 59.
        AppDriver.waitFor("the conversation", () -> AppDriver.shows(chat, "第59封信"));
        AppDriver.tap(chat, "第59封信");
        Activity letter = ChangeTestSupport.next(app, ChatPrivateLetterActivity.class);
        // chat_chat_list is the swipe layout, and the RecyclerView is looked up inside it.
        View swipe = letter.findViewById(R.id.chat_chat_list);
        RecyclerView list = AppDriver.first(swipe, RecyclerView.class);
        // 50 loaded means letters i = 10 to 59, so i = 10 is the oldest shown.
        AppDriver.waitFor("the newest fifty letters", () -> list.getAdapter().getItemCount() == 50);
        list.scrollToPosition(0);
        // Waits until the top item, letter 10, is actually laid out before the refresh.
        AppDriver.waitFor("the top of the letters", () -> ChangeTestSupport.onScreen(letter, R.id.chat_chat_list, "第10封信"));
        // a pull at the top ends in the layout's refresh listener (its spinner animation ends only when drawn)
        ((SwipeRefreshLayout.OnRefreshListener) swipe).onRefresh();
        // The pull must bring the total to 60, adding letters 0 to 9.
        AppDriver.waitFor("the older letters", () -> list.getAdapter().getItemCount() == 60);
        app.settle(500);
        // Climbs from letter 10's text up to its row. Since i = 10 is not below 10, that letter
        // was sent by 20001, and its avatar belongs to 20001.
        View row = AppDriver.textView(list, "第10封信");
        while (row.findViewById(R.id.chat_avatar_image) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.chat_avatar_image).performClick();
        AppDriver.waitFor("the sender's card", () -> {
            // The card is a DialogFragment found by tag, and it counts as shown only once its view
            // exists and holds the sender's name.
            DialogFragment card = (DialogFragment) ((FragmentActivity) letter).getSupportFragmentManager()
                    .findFragmentByTag("RankUserInfoDialogFragment");
            return card != null && card.getView() != null && AppDriver.shows(card.getView(), "主播小雨");
        });
    }

    @Test
    public void conversationIsDeletedFromTheMessages() throws Exception {
        Activity letter = letterToXiaoYu();
        EditText input = (EditText) letter.findViewById(R.id.chat_input_edit);
        input.setText("你好");
        letter.findViewById(R.id.send_text).performClick();
        AppDriver.waitFor("the letter at the stand-in", () -> Backend.state().letters.size() == 1);
        AppDriver.waitFor("the letter on 小明's letter screen", () -> input.getText().length() == 0 && AppDriver.shows(letter, "你好"));

        // Back on 10001's messages, which now list the new conversation.
        Activity chat = messages("10001");
        AppDriver.waitFor("the conversation", () -> AppDriver.shows(chat, "你好"));
        // the row's swipe menu: 删除, then the prompt's confirm
        AppDriver.tap(chat, chat.getString(R.string.private_message_delete));
        // Confirms the deletion prompt with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor("the conversation gone", () -> !AppDriver.shows(chat, "你好"));
        // Deletion keeps the letter in the backend but adds 10001 to its hiddenFor list, so only
        // the deleting user stops seeing it.
        assertEquals("[10001]", Backend.state().letters.get(0).get("hiddenFor").toString());
    }
}
