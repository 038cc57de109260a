/*
 * Robolectric tests that drive the messages screens against an in-process backend, which is
 * started before each test and stopped after it. They cover the notice of a new follower, the
 * notice of a like, the paging of like notices, and a faction chat message seen by both its sender
 * and the owner. Each test first seeds backend state, then signs in a user and opens the chat tab
 * through the messages helper, then waits on views or backend state. Within one test, home is
 * created once and reused when the signed-in user changes, and push holds the push service so
 * tearDown can stop it before the backend.
 */
package com.netease.vshow.android.change;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.netease.loginapi.NEConfig;
import com.netease.pushservice.core.NetEasePushMessageService_V1;
import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.change.activity.ChatDynamicInfoActivity;
import com.netease.vshow.android.change.activity.ChatGroupActivity;
import com.netease.vshow.android.change.activity.ChatSystemInfoActivity;
import com.netease.vshow.android.change.activity.DynamicActivity;
import com.netease.vshow.android.change.activity.HomeChatActivity;
import com.netease.vshow.android.chat.PushTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.PushGateway;
import backend.RoutesChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


/** The messages tab: the helper's notice of a new follower, the notice of a like (paged), the faction chat (seen by sender and owner). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Shared with ChangeTestSupport, which uses it to pick up the activity a click started and to
     * let pending work settle.
     */
    private final AppDriver app = new AppDriver();
    private Activity home;
    /**
     * Only the faction test assigns this, so in every other test tearDown passes null to
     * stopPushService.
     */
    private ServiceController<NetEasePushMessageService_V1> push;

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        // Called before Backend.stop, so the push service goes down while the backend it was bound
        // to is still running.
        PushTestSupport.stopPushService(push);
        Backend.stop();
    }

    /** The messages tab as userId, once it shows text. */
    private Activity messages(String userId, String text) throws Exception {
        // Switching the user before the tab is clicked lets a second call in the same test show
        // the other user's tab.
        AppDriver.signIn(userId);
        // The home is built once per test, and later calls only click its chat tab again.
        if (home == null) {
            home = ChangeTestSupport.home(app);
        }
        home.findViewById(R.id.home_chat_tab).performClick();
        Activity chat = ChangeTestSupport.next(app, HomeChatActivity.class);
        // Returns only once the tab shows the given text, so callers never work on an empty,
        // still-loading list.
        AppDriver.waitFor(text + " in the messages", () -> AppDriver.shows(chat, text));
        return chat;
    }

    @Test
    public void helperTellsOfANewFollower() throws Exception {
        // User 10001 now follows 20001, which gives 20001 a new-follower notice in the system
        // messages.
        Backend.state().follow("10001", "20001", true);
        Activity chat = messages("20001", "小明");
        // The system messages row is found by its string resource text, not by a view id.
        AppDriver.tap(chat, chat.getString(R.string.change_system_msg_title));
        Activity notices = ChangeTestSupport.next(app, ChatSystemInfoActivity.class);
        AppDriver.waitFor("the follower's notice", () -> AppDriver.shows(notices, "小明"));
    }

    @Test
    public void likeIsNoticedByTheAuthor() throws Exception {
        // Adds a moment authored by 20001, which 10001 will like.
        RoutesChange.addMoment("20001", "小雨的新照片");
        AppDriver.signIn("10001");
        home = ChangeTestSupport.home(app);
        home.findViewById(R.id.home_dynamic_tab).performClick();
        Activity moments = ChangeTestSupport.next(app, DynamicActivity.class);
        AppDriver.waitFor("the moment", () -> AppDriver.shows(moments, "小雨的新照片"));
        // Climbs from the caption's text view through its parents until it reaches the view that
        // holds the like button, which is the list row.
        View item = AppDriver.textView(moments.getWindow().getDecorView(), "小雨的新照片");
        while (item.findViewById(R.id.dynamic_list_item_like_txt) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.dynamic_list_item_like_txt).performClick();
        // The like counts as done only after its toast appears, because the click's request
        // completes asynchronously.
        AppDriver.waitFor("the like's reply", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checks on the backend that the like was stored under user 10001.
        assertTrue(Backend.state().moments.toString().contains("thumbUps=[10001]"));

        // Switches to the author 20001 and reuses the same home.
        Activity chat = messages("20001", "小明");
        AppDriver.tap(chat, chat.getString(R.string.change_dynamic_msg_title));
        Activity notices = ChangeTestSupport.next(app, ChatDynamicInfoActivity.class);
        AppDriver.waitFor("the liker in the notices", () -> AppDriver.shows(notices, "小明"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dynamicNoticesStopLoadingAtTheirLastPage() throws Exception {
        RoutesChange.addMoment("20001", "小雨的新照片");
        // Takes the moment just added, which is the last one in the list, and edits its notices
        // list in place so the backend serves the extra entries.
        List<Map<String, Object>> notices = (List<Map<String, Object>>) Backend.state().moments
                .get(Backend.state().moments.size() - 1).get("notices");
        // 25 likes: a full page of 20, then a last page of 5
        long at = System.currentTimeMillis() - 60000;
        // Entries get createTime values one millisecond apart, starting a minute ago, so all 25
        // have distinct times. Per the comment above, that makes a full page of 20 followed by a
        // page of 5.
        for (int i = 0; i < 25; i++) {
            Map<String, Object> like = new HashMap<>();
            like.put("userId", "10001");
            like.put("msgType", 2);
            like.put("replyMsg", "");
            like.put("pId", 0);
            like.put("createTime", at + i);
            notices.add(like);
        }
        Activity chat = messages("20001", "小明");
        AppDriver.tap(chat, chat.getString(R.string.change_dynamic_msg_title));
        Activity info = ChangeTestSupport.next(app, ChatDynamicInfoActivity.class);
        RecyclerView list = (RecyclerView) info.findViewById(R.id.recyclerview);
        // The adapter can still be null while the screen loads, so it is checked before its count.
        AppDriver.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // Scrolling to item 19, the last of the first page, is what triggers the request for page
        // 2.
        list.smoothScrollToPosition(19);
        AppDriver.waitFor("the last page", () -> list.getAdapter().getItemCount() == 25);
        list.smoothScrollToPosition(24);
        // The 2000 ms settle gives a third page request the time to happen if the list were going
        // to make one.
        app.settle(2000);
        // noticePages records each requested page number. [1, 2] shows that after the 5-item page
        // no page 3 was asked for.
        assertEquals("[1, 2]", Backend.state().noticePages.toString());
    }

    @Test
    public void factionMessageReachesTheOtherMember() throws Exception {
        // a guest's 消息 goes through the login, which binds the push service (run as the system runs it)
        PushTestSupport.newProcess();
        // No user is signed in here, so the chat tab leads to LoginActivity instead of the
        // messages.
        home = ChangeTestSupport.home(app);
        home.findViewById(R.id.home_chat_tab).performClick();
        Activity login = ChangeTestSupport.next(app, LoginActivity.class);
        // The account fields are filled only after NEConfig.needMobInit() turns false.
        AppDriver.waitFor("the login SDK ready", () -> !NEConfig.needMobInit());
        ((EditText) login.findViewById(R.id.accountName)).setText("viewer@mail.example");
        ((EditText) login.findViewById(R.id.accountPasswd)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        // The push service runs only after the login click.
        push = PushTestSupport.runPushService();
        Activity chat = ChangeTestSupport.next(app, HomeChatActivity.class);
        AppDriver.waitFor("小明's faction in the messages", () -> AppDriver.shows(chat, "小雨后援会"));
        // The test waits for the gateway to report user 10001 as bound before sending, so the sent
        // message can come back to the sender by push.
        AppDriver.waitFor("the push binding", () -> PushGateway.current().isBound("bobo.example", "10001"));
        AppDriver.tap(chat, "小雨后援会");
        Activity group = ChangeTestSupport.next(app, ChatGroupActivity.class);
        EditText input = (EditText) group.findViewById(R.id.chat_input_edit);
        input.setText("帮主今晚开黑吗");
        group.findViewById(R.id.send_text).performClick();
        // A cleared input shows the send was accepted.
        AppDriver.waitFor("the input cleared after the send", () -> input.getText().length() == 0);
        // the sender's own message comes back by push and shows in the chat's list
        AppDriver.waitFor("the message in the sender's chat", () -> ChangeTestSupport.onScreen(group, R.id.chat_chat_list, "帮主今晚开黑吗"));

        // the owner's faction row shows the newest message, loaded from the faction's history
        messages("20001", "帮主今晚开黑吗");
    }
}
