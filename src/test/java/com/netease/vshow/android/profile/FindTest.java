/*
 * Robolectric tests of the discover screen against the test backend, which each test starts before
 * and stops after. One test only waits for a server row to appear. The other clicks through to the
 * group-chat screen and creates a group on the server directly over HTTP, using a token the
 * backend state issues. It then taps refresh and waits for the new group, so the list must be
 * fetched again rather than kept from the first load.
 */
package com.netease.vshow.android.profile;

import android.content.Intent;
import android.widget.ListView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ChatRecSwitchActivity;
import com.netease.vshow.android.activity.FindActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;

import static com.netease.vshow.android.AppDriver.shows;
import static com.netease.vshow.android.AppDriver.waitFor;

/** Job 7: the discover page lists the server's rows (live rooms) after its own entries, and leads to the group chats. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void liveRoomsAreListed() throws Exception {
        FindActivity a = ProfileTestSupport.start(FindActivity.class, null);
        waitFor("the discover rows", () -> shows(a, "小雨的直播间"));
    }

    @Test
    public void visitorSeesRecommendedGroupsAndRefreshesThem() throws Exception {
        AppDriver app = new AppDriver();
        FindActivity find = (FindActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), FindActivity.class));
        ListView rows = find.findViewById(R.id.find_list_view);
        // Waiting for more than two children guarantees that getChildAt(2) exists; the cast on the
        // next screen proves that this third row leads to the group chats.
        waitFor("the discover rows", () -> rows.getChildCount() > 2);
        rows.getChildAt(2).findViewById(R.id.rl_find_item).performClick();
        // The cast fails the test if any screen other than the group-chat screen comes up within
        // the limit passed to runUntil.
        ChatRecSwitchActivity groups = (ChatRecSwitchActivity) app.runUntil(ChatRecSwitchActivity.class, 10000, false);
        waitFor("the recommended groups", () -> shows(groups, "阿杰音乐群"));

        // meanwhile the anchor 晴天 opens a group; the visitor refreshes the list
        HttpURLConnection c = (HttpURLConnection) new URL("http://m.sample-chat.example/chat/room/new.htm?userId=20003&token="
                + Backend.state().issueToken("20003")).openConnection();
        // Reading the whole body makes the request finish before refresh is tapped, so the new
        // group is already on the server when the list is fetched again.
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
        groups.findViewById(R.id.rec_switch_refresh).performClick();
        waitFor("the new group", () -> shows(groups, "晴天的粉丝群"));
    }
}
