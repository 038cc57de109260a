/*
 * Robolectric tests for finding and joining chat groups, each run against an in-process backend
 * that is started before the test and stopped after its screens are closed. Each test signs in a
 * user, starts a screen through ChatTestSupport.start, and follows clicks into the next activity
 * with startNext. They check the group list and recommendations, also asserting that the list's
 * requests were made over TLS. They also cover creating a group as an anchor without one, the
 * member list opened from a group's intro, and a join request that the owner passes. Membership is
 * confirmed by querying the backend's detail endpoint directly through memberOf, polled by
 * waitFor.
 */
package com.netease.vshow.android.chat;

import com.netease.vshow.android.AppDriver;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ChatIntroActivity;
import com.netease.vshow.android.activity.ChatListActivity;
import com.netease.vshow.android.activity.ChatNoticeActivity;
import com.netease.vshow.android.activity.ChatRecActivity;
import com.netease.vshow.android.activity.ChatVerifyActivity;
import com.netease.vshow.android.change.activity.ChatGroupMemberActivity;
import com.netease.vshow.android.change.activity.ChatSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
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

/** Finding and joining a group: the chat list, recommended groups, a new group, the intro, its members, the join request. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK TLS stack, which trusts the stand-in's certificate (the chat list is https)
public class ChatGroupTest {

    @Before
    public void setUp() {
        // Each test gets a freshly started backend.
        Backend.start();
    }

    @After
    public void tearDown() {
        // Screens are closed before the backend stops.
        ChatTestSupport.closeScreens();
        Backend.stop();
    }

    @Test
    public void chatListShowsTheUsersGroupsAndOpensTheRecommendedOnes() throws Exception {
        // User 10001 belongs to a group, so the list shows it.
        signIn("10001");
        ChatListActivity list = start(ChatListActivity.class, null);
        waitFor("the user's group in the list", () -> shows(list, "小雨的粉丝群"));
        // the list's requests carry the user's token over TLS
        for (String path : new String[] {"/chat/message/anchor.htm", "/chat/room/hasGroup.htm", "/chat/message/recent.htm"}) {
            // Backend.last returns the latest request to each path, and its secure flag must be
            // set for all three paths.
            assertTrue(path, Backend.last(path).secure);
        }
        // the list's first row leads to the recommended groups
        ((ListView) list.findViewById(R.id.chat_list_list_view)).getChildAt(0).performClick();
        ChatRecActivity rec = startNext(ChatRecActivity.class);
        waitFor("the recommended groups", () -> shows(rec, "阿杰音乐群") && shows(rec, "小雨的粉丝群"));
        list.findViewById(R.id.chat_list_search_button).performClick();
        // Only checks that the search button starts ChatSearchActivity.
        startNext(ChatSearchActivity.class);
    }

    @Test
    public void anchorWithoutAGroupCreatesOneFromTheChatList() throws Exception {
        // 20003 is an anchor without a group, which makes the create badge visible.
        signIn("20003");
        ChatListActivity list = start(ChatListActivity.class, null);
        View create = list.findViewById(R.id.chat_list_anchor_badge);
        waitFor("the create-group button", () -> create.getVisibility() == View.VISIBLE);
        waitFor("the recommended groups", () -> shows(list, "阿杰音乐群"));
        // The recommendations for this user must also arrive over TLS.
        assertTrue("recommend.htm over TLS", Backend.last("/chat/room/recommend.htm").secure);
        create.performClick();
        // Runs the fragment transaction the click queued, so the dialog can be found by its tag on
        // the next line.
        list.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("CreateChatRoomDialog");
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        // The list must then show the anchor's new group.
        waitFor("the anchor's new group in the list", () -> shows(list, "晴天的粉丝群"));
    }

    @Test
    public void membersOfTheGroupOpenFromItsIntro() throws Exception {
        signIn("10001");
        Intent intent = new Intent();
        // The intro screen reads the group to show from the groupId extra.
        intent.putExtra("groupId", "3001");
        ChatIntroActivity intro = start(ChatIntroActivity.class, intent);
        waitFor("the group's detail", () -> shows(intro, "小雨的粉丝群"));
        intro.findViewById(R.id.rlChatGroupMember).performClick();
        ChatGroupMemberActivity members = startNext(ChatGroupMemberActivity.class);
        // the group's two members (its owner first), one of them online
        waitFor("the group's members", () -> shows(members, "(1/2)") && shows(members, "主播小雨") && shows(members, "小明"));
    }

    @Test
    public void joinRequestPassedByTheOwnerMakesAMember() throws Exception {
        signIn("10001");
        Intent intent = new Intent();
        intent.putExtra("groupId", "3002");
        ChatIntroActivity intro = start(ChatIntroActivity.class, intent);
        waitFor("the group's detail", () -> shows(intro, "阿杰音乐群"));
        // Group 3002 is one that user 10001 has not joined, so the intro offers the join button.
        intro.findViewById(R.id.join_btn).performClick();

        ChatVerifyActivity verify = startNext(ChatVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.chat_verify_input)).setText("我是阿杰的歌迷");
        verify.findViewById(R.id.chat_verify_send).performClick();
        // The verify screen finishes itself once the request has been sent.
        waitFor("the request sent", verify::isFinishing);
        assertEquals("申请已发送，请等待群主审核", ShadowToast.getTextOfLatestToast());

        // the owner sees the request among the notices and passes it
        signIn("20002");
        // Signed in as 20002, the group's owner, the notices list shows the pending request.
        ChatNoticeActivity notices = start(ChatNoticeActivity.class, null);
        // The agree button sits inside a notice row, so it is searched for from the decor view
        // once the row exists.
        waitFor("the request in the owner's notices", () -> find(notices.getWindow().getDecorView(), R.id.notice_invite_item_agree) != null);
        find(notices.getWindow().getDecorView(), R.id.notice_invite_item_agree).performClick();
        // Polls the backend until 10001 appears as a member of 3002.
        waitFor("the request passed", () -> memberOf("3002", "10001"));
    }

    /** Whether userId is among the group's members in the stand-in's detail reply. */
    private static boolean memberOf(String groupId, String userId) {
        try {
            // A direct GET to the detail endpoint with groupId and userId; a reply holding a
            // "user" key means that user is a member.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "http://m.chatapp.example/chat/room/detail.htm?groupId=" + groupId + "&userId=" + userId).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                // The whole body is read and decoded as UTF-8 before being parsed as JSON.
                return new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).has("user");
            }
        } catch (Exception e) {
            // Any failure, whether connecting, an error status thrown by getInputStream, or bad
            // JSON, reads as not a member, so waitFor keeps retrying.
            return false;
        }
    }
}
