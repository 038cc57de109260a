package com.netease.vshow.android.laixiu;

import android.app.Activity;
import android.content.Intent;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.FollowerActivity;
import com.netease.vshow.android.laixiu.activity.LXHomeActivity;
import com.netease.vshow.android.laixiu.activity.MineActivity;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertTrue;

/** The anchor's own page (MineActivity) with its fans list, and the laixiu home list. */
@RunWith(RobolectricTestRunner.class)
public class MineAndListsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        Backend.start();
        State.Room room = Backend.state().addAnchor("20004", 5004, "来秀小美", 2004, "小美的手机直播", "laixiu", 77004L);
        room.roomType = 4;
        Backend.state().follow("10001", "20004", true);
    }

    @After
    public void tearDown() {
        if (app != null && app.current != null) {
            app.current.finish();
        }
        Backend.stop();
    }

    private static void signIn(String userId) {
        String token = Backend.state().issueToken(userId);
        LoginInfo.setUserId(userId);
        LoginInfo.setToken(token);
        LoginInfo.setNewToken(token);
        LoginInfo.setRandom("1234");
        LoginInfo.setTimestamp(String.valueOf(System.currentTimeMillis()));
    }

    @Test
    public void minePageShowsFans() throws Exception {
        signIn("20004");
        app = new AppDriver();
        Activity mine = app.start(new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        assertTrue(mine instanceof MineActivity);
        assertTrue(app.waitForText("1", 15000));
        mine.findViewById(R.id.mine_follower_section).performClick();
        Activity fans = app.runUntil(FollowerActivity.class, 15000, false);
        assertTrue("reached " + fans, fans instanceof FollowerActivity);
        assertTrue(app.waitForText("小明", 15000));
    }

    @Test
    public void homeListShowsLaixiuAnchors() throws Exception {
        app = new AppDriver();
        ActivityNavigator.openLXHome(RuntimeEnvironment.getApplication());
        Activity home = app.runUntil(LXHomeActivity.class, 15000, false);
        assertTrue("reached " + home, home instanceof LXHomeActivity);
        assertTrue(app.waitForText("来秀小美", 15000));
    }
}
