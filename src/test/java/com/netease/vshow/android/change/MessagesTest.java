package com.netease.vshow.android.change;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.ChatDynamicInfoActivity;
import com.netease.vshow.android.change.activity.ChatGroupActivity;
import com.netease.vshow.android.change.activity.ChatSystemInfoActivity;
import com.netease.vshow.android.change.activity.DynamicActivity;
import com.netease.vshow.android.change.activity.HomeChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.RoutesChange;

import static org.junit.Assert.assertTrue;


/** The messages tab: the helper's notice of a new follower, the notice of a like, the faction chat. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final AppDriver app = new AppDriver();
    private Activity home;

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** The messages tab as userId, once it shows text. */
    private Activity messages(String userId, String text) throws Exception {
        AppDriver.signIn(userId);
        if (home == null) {
            home = ChangeTestSupport.home(app);
        }
        home.findViewById(R.id.home_chat_tab).performClick();
        Activity chat = ChangeTestSupport.next(app, HomeChatActivity.class);
        AppDriver.waitFor(text + " in the messages", () -> AppDriver.shows(chat, text));
        return chat;
    }

    @Test
    public void helperTellsOfANewFollower() throws Exception {
        Backend.state().follow("10001", "20001", true);
        Activity chat = messages("20001", "小明");
        AppDriver.tap(chat, chat.getString(R.string.change_system_msg_title));
        Activity notices = ChangeTestSupport.next(app, ChatSystemInfoActivity.class);
        AppDriver.waitFor("the follower's notice", () -> AppDriver.shows(notices, "小明"));
    }

    @Test
    public void likeIsNoticedByTheAuthor() throws Exception {
        RoutesChange.addMoment("20001", "小雨的新照片");
        AppDriver.signIn("10001");
        home = ChangeTestSupport.home(app);
        home.findViewById(R.id.home_dynamic_tab).performClick();
        Activity moments = ChangeTestSupport.next(app, DynamicActivity.class);
        AppDriver.waitFor("the moment", () -> AppDriver.shows(moments, "小雨的新照片"));
        View item = AppDriver.textView(moments.getWindow().getDecorView(), "小雨的新照片");
        while (item.findViewById(R.id.dynamic_list_item_like_txt) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.dynamic_list_item_like_txt).performClick();
        AppDriver.waitFor("the like's reply", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.state().moments.toString().contains("thumbUps=[10001]"));

        Activity chat = messages("20001", "小明");
        AppDriver.tap(chat, chat.getString(R.string.change_dynamic_msg_title));
        Activity notices = ChangeTestSupport.next(app, ChatDynamicInfoActivity.class);
        AppDriver.waitFor("the liker in the notices", () -> AppDriver.shows(notices, "小明"));
    }

    @Test
    public void factionMessageReachesTheOtherMember() throws Exception {
        Activity chat = messages("10001", "小雨后援会");
        AppDriver.tap(chat, "小雨后援会");
        Activity group = ChangeTestSupport.next(app, ChatGroupActivity.class);
        EditText input = (EditText) group.findViewById(R.id.chat_input_edit);
        input.setText("大家好");
        group.findViewById(R.id.send_text).performClick();
        AppDriver.waitFor("the input cleared after the send", () -> input.getText().length() == 0);

        // the owner's faction row shows the newest message, loaded from the faction's history
        messages("20001", "大家好");
    }
}
