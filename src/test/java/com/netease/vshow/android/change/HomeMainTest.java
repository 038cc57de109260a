/*
 * Starts the app as from the launcher, waits up to 20000 for HomeMainActivity, and checks that
 * every room the backend places under hot shows on it. It then taps one room and follows into
 * LiveActivity, checking the room id once its user has loaded and that the room's name appears.
 */
package com.netease.vshow.android.change;

import android.app.Activity;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.change.activity.HomeMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.State.Room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The new home, started as the app starts: it lists the stand-in's hot rooms first, and a tapped row opens its room. */
@RunWith(RobolectricTestRunner.class)
public class HomeMainTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void homeListsTheRoomsAndOpensOne() throws Exception {
        AppDriver app = new AppDriver();
        app.start(app.launcherIntent());
        Activity home = app.runUntil(HomeMainActivity.class, 20000, false);
        assertTrue("reached " + home, home instanceof HomeMainActivity);
        // The expected names come from the backend's own hot list, so the test tracks its data
        // instead of a fixed list; each name gets up to 10000 to show.
        for (Room room : Backend.state().roomsIn("hot")) {
            assertTrue(room.name + " in " + AppDriver.texts(home), app.waitForText(room.name, 10000));
        }
        AppDriver.tap(home, "小雨的直播间");
        LiveActivity live = (LiveActivity) ChangeTestSupport.next(app, LiveActivity.class);
        AppDriver.waitFor("the room's dashboard", live::isUserLoaded);
        assertEquals(2001, live.getRoom().getRoomId());
        AppDriver.waitFor("the room name on screen", () -> AppDriver.shows(live, "小雨的直播间"));
    }
}
