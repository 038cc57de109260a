/*
 * Starts the app to its home, waits for the gold-anchor entrance to load and taps it, then taps a
 * listed anchor and follows the app into LiveActivity. The room id is read only after the room
 * reports its user loaded, and it is checked against the id the backend holds for that room.
 */
package com.netease.vshow.android.change;

import android.app.Activity;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.change.activity.GoldenActorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** Discover anchors: home → 金牌主播 lists the stand-in's gold anchors, and a tapped row opens the room. */
@RunWith(RobolectricTestRunner.class)
public class GoldenActorTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void goldAnchorRowOpensTheRoom() throws Exception {
        AppDriver app = new AppDriver();
        Activity home = ChangeTestSupport.home(app);
        // The home fills in asynchronously, so a tap made before the entrance text shows would
        // find no view.
        AppDriver.waitFor("the gold entrance", () -> AppDriver.shows(home, "金牌主播"));
        AppDriver.tap(home, "金牌主播");
        Activity gold = ChangeTestSupport.next(app, GoldenActorActivity.class);
        AppDriver.waitFor("晴天电台 in " + AppDriver.texts(gold), () -> AppDriver.shows(gold, "晴天电台"));
        AppDriver.tap(gold, "晴天电台");
        LiveActivity room = (LiveActivity) ChangeTestSupport.next(app, LiveActivity.class);
        AppDriver.waitFor("the room's dashboard", room::isUserLoaded);
        // 2003 is the id the backend gives the tapped anchor's room.
        assertEquals(2003, room.getRoom().getRoomId());
    }
}
