/*
 * Robolectric tests of the follow and fans lists for user 10001, run against the test backend
 * started before and stopped after each test. Each test seeds follow relations straight into the
 * backend state, asserting that follow returns true, then opens a list screen and waits for the
 * seeded nick. The last test adds enough fans for the footer "more" to appear, asks for the next
 * page, which is empty, and checks that the first page stays on screen without the empty-state
 * text.
 */
package com.netease.vshow.android.profile;

import android.view.View;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.MineFansActivity;
import com.netease.vshow.android.activity.MineFollowActivity;
import com.netease.vshow.android.lib.xlistview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3: whom the user follows, and who follows the user. */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

    @Before
    public void setUp() {
        Backend.start();
        AppDriver.signIn("10001");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void followedAnchorShowsInTheFollowList() throws Exception {
        assertTrue(Backend.state().follow("10001", "20001", true));
        MineFollowActivity a = ProfileTestSupport.start(MineFollowActivity.class, null);
        AppDriver.waitFor("the followed anchor", () -> AppDriver.shows(a, "主播小雨"));
    }

    @Test
    public void followerShowsInTheFansList() throws Exception {
        Backend.state().addUser("10002", "小红", "fan@mail.example", "secret2");
        assertTrue(Backend.state().follow("10002", "10001", true));
        MineFansActivity a = ProfileTestSupport.start(MineFansActivity.class, null);
        AppDriver.waitFor("the fan", () -> AppDriver.shows(a, "小红"));
    }

    @Test
    public void fansStayListedWhenTheNextPageIsEmpty() throws Exception {
        // Twenty fans with ids 10101 to 10120 must fill one page, since the test waits for the
        // footer to turn visible before asking for more.
        for (int i = 1; i <= 20; i++) {
            Backend.state().addUser(String.valueOf(10100 + i), "粉丝" + i, "fan" + i + "@mail.example", "secret2");
            assertTrue(Backend.state().follow(String.valueOf(10100 + i), "10001", true));
        }
        MineFansActivity a = ProfileTestSupport.start(MineFansActivity.class, null);
        View more = ((XListView) a.findViewById(R.id.list_view)).getFooterView();
        AppDriver.waitFor("a full page of fans", () -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        // The footer turning GONE marks the arrival of the empty page; the asserts then check that
        // the earlier rows were kept and the empty placeholder never replaced them.
        AppDriver.waitFor("the empty next page", () -> more.getVisibility() == View.GONE);
        assertTrue(AppDriver.shows(a, "粉丝1"));
        assertFalse(AppDriver.shows(a, "暂无内容"));
    }
}
