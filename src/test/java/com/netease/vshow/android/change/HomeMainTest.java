package com.netease.vshow.android.change;

import android.app.Activity;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.change.activity.HomeMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.State.Room;

import static org.junit.Assert.assertTrue;

/** The new home, started as the app starts: its recommended tab lists the stand-in's hot and new rooms. */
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
    public void homeListsTheRoomsOfTheStandIn() throws Exception {
        AppDriver app = new AppDriver();
        app.start(app.launcherIntent());
        Activity home = app.runUntil(HomeMainActivity.class, 20000, false);
        assertTrue("reached " + home, home instanceof HomeMainActivity);
        java.util.List<Room> rooms = new java.util.ArrayList<>(Backend.state().roomsIn("hot"));
        rooms.addAll(Backend.state().roomsIn("new"));
        for (Room room : rooms) {
            assertTrue(room.name + " in " + AppDriver.texts(home), app.waitForText(room.name, 10000));
        }
    }
}
