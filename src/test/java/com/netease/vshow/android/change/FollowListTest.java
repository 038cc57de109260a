package com.netease.vshow.android.change;

import android.app.Activity;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.change.activity.HomeUserFollowedActivity;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertFalse;

/** Follow lists: an anchor's followers list shows the user who followed it, and only them. */
@RunWith(RobolectricTestRunner.class)
public class FollowListTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void followersOfAnAnchorListTheFollower() throws Exception {
        Backend.state().follow("10001", "20001", true);
        AppDriver.signIn("10001");
        AppDriver app = new AppDriver();
        ActivityNavigator.openUserFollowed(ChangeTestSupport.host(), "20001");
        final Activity a = ChangeTestSupport.next(app, HomeUserFollowedActivity.class);
        AppDriver.waitFor("小明 in " + AppDriver.texts(a).toString(), () -> AppDriver.shows(a, "小明"));
        assertFalse(AppDriver.shows(a, "阿杰"));
    }
}
