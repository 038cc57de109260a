package com.netease.vshow.android.laixiu;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.netease.vshow.android.AppDriver;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.FollowerActivity;
import com.netease.vshow.android.laixiu.activity.LXHomeActivity;
import com.netease.vshow.android.laixiu.activity.MineActivity;
import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.netease.vshow.android.AppDriver.signIn;

/** The anchor's own page (MineActivity) with its fans list, and the laixiu home list. */
@RunWith(RobolectricTestRunner.class)
public class MineAndListsTest {
    private AppDriver app;

    /** The screen the navigation starts from (an Activity context, as in the app). */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Before
    public void setUp() {
        Backend.start();
        LoginInfo.setUserId(""); // a guest unless the test signs in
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
        ListView list = ((PullToRefreshListView) fans.findViewById(R.id.listView)).i();
        app.settle(1000);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("小明", ((HomeAnchorItem) list.getAdapter().getItem(0)).getNick());
    }

    @Test
    public void homeListShowsLaixiuAnchors() throws Exception {
        app = new AppDriver();
        ActivityNavigator.openLXHome(host());
        Activity home = app.runUntil(LXHomeActivity.class, 15000, false);
        assertTrue("reached " + home, home instanceof LXHomeActivity);
        assertTrue(app.waitForText("来秀小美", 15000));
    }
}
