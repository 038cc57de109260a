package com.netease.vshow.android.profile;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.activity.FindActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Job 7: the discover page lists the server's rows (live rooms) after its own entries. */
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
        AppDriver.waitFor("the discover rows", () -> AppDriver.shows(a, "小雨的直播间"));
    }
}
