package com.netease.vshow.android.profile;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.activity.RankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Job 5: the star ranking lists the anchors. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void starRankListsTheAnchors() throws Exception {
        RankActivity a = ProfileTestSupport.start(RankActivity.class, null);
        AppDriver.waitFor("the ranked anchors", () -> AppDriver.shows(a, "主播小雨")
                && AppDriver.shows(a, "阿杰"));
    }
}
