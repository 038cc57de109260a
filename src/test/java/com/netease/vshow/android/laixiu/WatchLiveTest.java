package com.netease.vshow.android.laixiu;

import static com.netease.vshow.android.AppDriver.waitFor;
import android.app.Activity;
import android.widget.EditText;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.WatchLiveActivity;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.netease.vshow.android.AppDriver.signIn;

/** Watching a laixiu (mobile anchor) live: the room the app opens for roomType 4. */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest {
    private static final int ROOM = 2004;
    private AppDriver app;

    /** The screen the navigation starts from (an Activity context, as in the app). */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Before
    public void setUp() {
        Backend.start();
        LoginInfo.setUserId(""); // a guest unless the test signs in
        State.Room room = Backend.state().addAnchor("20004", 5004, "来秀小美", ROOM, "小美的手机直播", "laixiu", 77004L);
        room.roomType = 4;
    }

    @After
    public void tearDown() {
        if (app != null && app.current != null) {
            app.current.finish();
        }
        Backend.stop();
    }

    /** Opens the room the way the app does for roomType 4 and waits for the room socket's dashboard. */
    private WatchLiveActivity enter() throws Exception {
        app = new AppDriver();
        ActivityNavigator.openLiveRoom(host(), ROOM, 4, 0);
        Activity a = app.runUntil(WatchLiveActivity.class, 15000, false);
        assertTrue("reached " + a, a instanceof WatchLiveActivity);
        WatchLiveActivity room = (WatchLiveActivity) a;
        waitFor("the room's dashboard", () -> room.liveAnchor != null && room.anchorUser != null);
        return room;
    }

    @Test
    public void enterAndWatch() throws Exception {
        WatchLiveActivity room = enter();
        assertEquals("20004", room.liveAnchor.getUserId());
        assertEquals("http://m.live.example/vlive/redirect/video/5004", room.getRoomTitle());
        assertTrue(room.sending);
        waitFor("the gift list", () -> !room.gifts.isEmpty());
    }

    @Test
    public void publicChatGoesThroughTheRoomSocket() throws Exception {
        signIn("10001");
        WatchLiveActivity room = enter();
        assertEquals("10001", room.anchorUser.getUserId());
        ((EditText) room.findViewById(R.id.public_message)).setText("小美晚上好");
        room.findViewById(R.id.btn_send).performClick();
        waitFor("the message on the stand-in", () -> Backend.state().room(ROOM).messages.toString().contains("小美晚上好"));
        waitFor("the message in the public chat", () -> AppDriver.texts(room).toString().contains("小美晚上好"));
    }
}
