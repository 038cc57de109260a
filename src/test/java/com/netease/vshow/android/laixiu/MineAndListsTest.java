package com.netease.vshow.android.laixiu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.FollowerActivity;
import com.netease.vshow.android.laixiu.activity.FollowingActivity;
import com.netease.vshow.android.laixiu.activity.LiveRecordActivity;
import com.netease.vshow.android.laixiu.activity.MineActivity;
import com.netease.vshow.android.laixiu.activity.MineIncomeRecordActivity;
import com.netease.vshow.android.laixiu.activity.RankActivity;
import com.netease.vshow.android.laixiu.activity.TalentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.RoutesMobileLive;
import backend.State;

import static com.netease.vshow.android.AppDriver.shows;
import static com.netease.vshow.android.AppDriver.signIn;
import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * The anchor's own page (MineActivity, which nothing in the app opens: started as its manifest entry allows) and the
 * lists it opens, and the talent list.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAndListsTest {
    private AppDriver app;
    private Activity mine;

    @Before
    public void setUp() {
        Backend.start();
        LoginInfo.setUserId(""); // a guest unless the test signs in
        State.Room room = Backend.state().addAnchor("20004", 5004, "来秀小美", 2004, "小美的手机直播", "laixiu", 77004L);
        room.roomType = 4;
        // The income screen later shows this score as 1200.0, both as a row and as a total.
        Backend.state().user("20004").anchorScore = 1200;
        // 10001 following 20004 gives the anchor one fan, and 20004 following 20001 gives it one
        // followed account; openMine waits for a count of 1.
        Backend.state().follow("10001", "20004", true);
        Backend.state().follow("20004", "20001", true);
    }

    @After
    public void tearDown() {
        if (app != null) {
            app.closeAll();
        }
        Backend.stop();
    }

    private void openMine(String userId) throws Exception {
        signIn(userId);
        app = new AppDriver();
        mine = app.start(new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        // Waiting for the counts ensures the page has loaded before any section is tapped.
        waitFor("the counts", () -> shows(mine, mine.getString(R.string.follow_bar_text) + "1"));
    }

    /** Taps a view of the own page and waits for the screen it opens. */
    private Activity tap(int id, Class<? extends Activity> screen) throws Exception {
        mine.findViewById(id).performClick();
        Activity a = app.runUntil(screen, 15000, false);
        assertTrue("reached " + a, screen.isInstance(a));
        return a;
    }

    /** True when a laid-out row of the screen's list shows text (the row has a height, so a user sees it). */
    private static boolean rowShows(ListView list, String text) {
        // getChildCount covers only the rows the list has laid out, and the height check skips
        // rows that have not been measured yet.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getHeight() > 0 && shows(row, text)) {
                return true;
            }
        }
        return false;
    }

    private static ListView list(Activity a, int id) {
        // The layout holds the pull-to-refresh wrapper; the rows sit in the ListView it wraps.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void fansListShowsFollowers() throws Exception {
        openMine("20004");
        Activity fans = tap(R.id.mine_follower_section, FollowerActivity.class);
        waitFor("the follower row", () -> rowShows(list(fans, R.id.listView), "小明"));
    }

    @Test
    public void fansListLoadsOnRetryAfterAFailedLoad() throws Exception {
        openMine("20004");
        Backend.stop(); // the server can't be reached
        Activity fans = tap(R.id.mine_follower_section, FollowerActivity.class);
        View tips = fans.findViewById(R.id.loadTipsView);
        waitFor("the failure tip", () -> shows(tips, fans.getString(R.string.load_end_tip)));
        setUp(); // the server is back, with the same users and follows
        signIn("20004");
        tips.performClick();
        waitFor("the follower row", () -> rowShows(list(fans, R.id.listView), "小明"));
    }

    @Test
    public void followingListShowsFollowedAnchors() throws Exception {
        openMine("20004");
        Activity following = tap(R.id.mine_follow_section, FollowingActivity.class);
        waitFor("the followed anchor's row", () -> rowShows(list(following, R.id.listView), "主播小雨"));
    }

    @Test
    public void rankListsWhoGaveInTheRoom() throws Exception {
        // Records a 500 gift from 10001 in room 2004 before the page opens, so the rank list loads
        // it.
        RoutesMobileLive.contribute(2004, "10001", 500);
        openMine("20004");
        Activity rank = tap(R.id.mine_fans, RankActivity.class);
        ListView list = (ListView) rank.findViewById(R.id.taoshow_lv);
        waitFor("the giver's row", () -> rowShows(list, "小明") && rowShows(list, "500"));
    }

    @Test
    public void liveRecordListsTheShows() throws Exception {
        openMine("20004");
        Activity records = tap(R.id.mine_widthdrawal_section, LiveRecordActivity.class);
        // The row is matched by the string the screen shows for a running show.
        waitFor("the running show's row", () -> rowShows(list(records, R.id.laixiu_record_list_view),
                records.getString(R.string.live_record_living)));
    }

    @Test
    public void nonAnchorIsToldOnLiveRecordTap() throws Exception {
        openMine("10001");
        mine.findViewById(R.id.mine_widthdrawal_section).performClick();
        waitFor("the message", () -> AppDriver.windowTexts().contains(mine.getString(R.string.mine_not_anchor_warn)));
        // After settling, the current screen must still be the own page: a non-anchor gets the
        // warning and no record screen.
        app.settle(300);
        assertTrue(app.current == mine);
    }

    @Test
    public void incomeRecordShowsTheIncome() throws Exception {
        openMine("20004");
        Activity income = tap(R.id.mine_about, MineIncomeRecordActivity.class);
        waitFor("the income row", () -> rowShows(list(income, R.id.list), "+1200.0"));
        assertTrue(shows(income, "1200.0"));
    }

    @Test
    public void talentListShowsAnchors() throws Exception {
        // The talent list is opened without signing in, so it loads as a guest.
        app = new AppDriver();
        Activity talent = app.start(new Intent(RuntimeEnvironment.getApplication(), TalentActivity.class));
        waitFor("the anchor's row", () -> rowShows(list(talent, R.id.listView), "来秀小美"));
    }
}
