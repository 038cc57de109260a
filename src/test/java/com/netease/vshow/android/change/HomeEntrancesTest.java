/*
 * Each test goes through open, which starts the app to its home, waits for an entrance's text,
 * taps it and follows the app to the screen of the given type. The test then checks the room names
 * that screen shows against the backend's rooms. Some tests seed a follow or sign in first,
 * because the list depends on who is signed in. The row tests go on into LiveActivity and check
 * the opened room's id once its user has loaded.
 */
package com.netease.vshow.android.change;

import android.app.Activity;
import android.view.View;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.change.activity.CNTaiwanActivity;
import com.netease.vshow.android.change.activity.FollowActivity;
import com.netease.vshow.android.change.activity.HallActivity;
import com.netease.vshow.android.change.activity.LookAroundActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The home's entrances (随便看看, 我的关注, 台湾主播, 秀场更多) and rank tab: each opens its list of the stand-in's rooms. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntrancesTest {
    /**
     * JUnit builds a new instance for every test, so each test drives its own AppDriver.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Taps the entrance on the home and returns the screen it opens, of type cls. */
    private Activity open(String entrance, Class<?> cls) throws Exception {
        Activity home = ChangeTestSupport.home(app);
        AppDriver.waitFor(entrance + " on the home", () -> AppDriver.shows(home, entrance));
        AppDriver.tap(home, entrance);
        return ChangeTestSupport.next(app, cls);
    }

    @Test
    public void lookAroundShowsALiveRoom() throws Exception {
        Activity look = open("随便看看", LookAroundActivity.class);
        // Either live room is enough, since the test does not fix which one the screen picks; the
        // room that is not live must not appear.
        AppDriver.waitFor("a live room", () -> AppDriver.shows(look, "小雨的直播间") || AppDriver.shows(look, "阿杰音乐台"));
        assertFalse("a room that is not live", AppDriver.shows(look, "晴天电台"));
    }

    @Test
    public void followEntranceListsTheFollowedAnchors() throws Exception {
        Backend.state().follow("10001", "20001", true);
        // Signed in as the follower 10001, so 我的关注 lists the room of the followed 20001 and not
        // the other anchor's room.
        AppDriver.signIn("10001");
        Activity follow = open("我的关注", FollowActivity.class);
        AppDriver.waitFor("the followed anchor's room", () -> AppDriver.shows(follow, "小雨的直播间"));
        assertFalse(AppDriver.shows(follow, "阿杰音乐台"));
    }

    @Test
    public void taiwanListsTheRoomsOfItsTabs() throws Exception {
        Activity taiwan = open("台湾主播", CNTaiwanActivity.class);
        AppDriver.waitFor("the hot rooms", () -> AppDriver.shows(taiwan, "小雨的直播间") && AppDriver.shows(taiwan, "晴天电台"));
    }

    @Test
    public void hallRowOpensTheRoom() throws Exception {
        // The hall entrance's label comes from the show_more string resource rather than a
        // literal, so the test follows whatever text the app shows.
        Activity hall = open(RuntimeEnvironment.getApplication().getString(R.string.show_more), HallActivity.class);
        AppDriver.waitFor("the hot rooms", () -> AppDriver.shows(hall, "小雨的直播间"));
        AppDriver.tap(hall, "小雨的直播间");
        LiveActivity room = (LiveActivity) ChangeTestSupport.next(app, LiveActivity.class);
        AppDriver.waitFor("the room's dashboard", room::isUserLoaded);
        assertEquals(2001, room.getRoom().getRoomId());
    }

    @Test
    public void rankTabOpensALiveAnchorsRoom() throws Exception {
        // The rank tab stays on the home screen, so open expects HomeMainActivity again.
        Activity home = open("排行", com.netease.vshow.android.change.activity.HomeMainActivity.class);
        AppDriver.waitFor("the anchors ranked", () -> AppDriver.shows(home, "主播小雨"));
        View row = AppDriver.textView(home.getWindow().getDecorView(), "主播小雨");
        // Climbs from the anchor's name up the parent chain to the nearest ancestor that holds the
        // live indicator, which is that anchor's row; the indicator is the part clicked to open
        // the room.
        while (row.findViewById(R.id.home_rank_live_indicator) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.home_rank_live_indicator).performClick();
        LiveActivity room = (LiveActivity) ChangeTestSupport.next(app, LiveActivity.class);
        AppDriver.waitFor("the room's dashboard", room::isUserLoaded);
        assertEquals(2001, room.getRoom().getRoomId());
    }
}
