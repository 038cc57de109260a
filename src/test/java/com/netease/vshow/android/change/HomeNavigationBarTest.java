/*
 * Walks one chain of bottom-bar taps: home to moments, moments to mine, mine to chat, and chat
 * back to home. For a guest, the mine step goes through LoginActivity first. Each step follows the
 * app to the next screen's type and waits for a text that only loads from the backend, so a tab
 * that opens the right screen with no data still fails.
 */
package com.netease.vshow.android.change;

import android.app.Activity;
import android.widget.EditText;

import com.netease.loginapi.NEConfig;
import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.change.activity.DynamicActivity;
import com.netease.vshow.android.change.activity.HomeChatActivity;
import com.netease.vshow.android.change.activity.HomeMainActivity;
import com.netease.vshow.android.change.activity.HomeMineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.RoutesChange;

import static org.junit.Assert.assertTrue;

/** The home screens' bottom bar: each tab opens its screen; a guest's mine tab goes through the login to the mine screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationBarTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void tabsOpenTheHomeScreens() throws Exception {
        // The moment is added before the app starts so the moments screen finds it on its first
        // load.
        RoutesChange.addMoment("20001", "小雨的新照片");
        AppDriver app = new AppDriver();
        Activity home = ChangeTestSupport.home(app);
        home.findViewById(R.id.home_dynamic_tab).performClick();
        Activity moments = ChangeTestSupport.next(app, DynamicActivity.class);
        AppDriver.waitFor("the moment in the moments screen", () -> AppDriver.shows(moments, "小雨的新照片"));

        moments.findViewById(R.id.home_mine_tab).performClick();
        Activity login = ChangeTestSupport.next(app, LoginActivity.class);
        // The credentials are entered only once the login SDK no longer needs its init, with up to
        // 15000 to get there.
        assertTrue(AppDriver.waitFor(() -> !NEConfig.needMobInit(), 15000));
        ((EditText) login.findViewById(R.id.accountName)).setText("viewer@mail.example");
        ((EditText) login.findViewById(R.id.accountPasswd)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        Activity mine = ChangeTestSupport.next(app, HomeMineActivity.class);
        // 1000 is the balance the backend holds for user 10001, the account these credentials sign
        // in.
        AppDriver.waitFor("小明's balance on the mine screen", () -> AppDriver.shows(mine, "1000"));

        mine.findViewById(R.id.home_chat_tab).performClick();
        Activity chat = ChangeTestSupport.next(app, HomeChatActivity.class);
        AppDriver.waitFor("小明's faction in the messages", () -> AppDriver.shows(chat, "小雨后援会"));

        chat.findViewById(R.id.home_anchor_tab).performClick();
        Activity back = ChangeTestSupport.next(app, HomeMainActivity.class);
        AppDriver.waitFor("the rooms on the home", () -> AppDriver.shows(back, "小雨的直播间"));
    }
}
