/*
 * Seeds a follow in the backend and signs in as the followed user. It then walks from the home
 * through the mine tab to the followers screen and checks which names the list shows.
 */
package com.netease.vshow.android.change;

import android.app.Activity;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.HomeMineActivity;
import com.netease.vshow.android.change.activity.HomeUserFollowedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertFalse;

/** Follow lists (home → 我的 → followers): an anchor's followers list shows the user who followed it, and only them. */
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
        // User 10001 is made a follower of 20001 before the app starts, so the followers list
        // loaded for the signed-in 20001 already holds that follower.
        Backend.state().follow("10001", "20001", true);
        AppDriver.signIn("20001");
        AppDriver app = new AppDriver();
        ChangeTestSupport.home(app).findViewById(R.id.home_mine_tab).performClick();
        ChangeTestSupport.next(app, HomeMineActivity.class).findViewById(R.id.follower_content).performClick();
        final Activity a = ChangeTestSupport.next(app, HomeUserFollowedActivity.class);
        // The wait message carries every text on the screen, so a timeout shows what the list held
        // instead.
        AppDriver.waitFor("小明 in " + AppDriver.texts(a).toString(), () -> AppDriver.shows(a, "小明"));
        // Checked only after the wait, once the list has loaded, so the absence means the other
        // user is left out rather than not loaded yet.
        assertFalse(AppDriver.shows(a, "阿杰"));
    }
}
