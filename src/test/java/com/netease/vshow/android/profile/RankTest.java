/*
 * Robolectric tests of the rankings screen against the test backend, started before and stopped
 * after each test. openTab drives the filter menu, flushes pending fragment transactions and
 * returns the view of the fragment found by tag, so a test can search one tab's list alone. The
 * last test seeds a check-in by calling the server's check-in endpoint as user 10001 and seeds a
 * gift record straight in the backend state. It then checks that the check-in tab's today filter
 * and the gift tab list them.
 */
package com.netease.vshow.android.profile;

import android.view.View;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;

import static com.netease.vshow.android.AppDriver.shows;
import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertFalse;

/** Job 5: the rankings (star, check-in and gift tabs) list what the server holds. */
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
        waitFor("the ranked anchors", () -> shows(a, "主播小雨") && shows(a, "阿杰"));
    }

    /** A tab of the filter menu: tapped, its fragment's view. */
    private static View openTab(RankActivity a, int button, String tag) {
        a.findViewById(R.id.filter_btn).performClick();
        a.findViewById(button).performClick();
        // Without running the pending transactions, the fragment chosen by the button may not be
        // attached yet, and findFragmentByTag or getView could return null.
        a.getSupportFragmentManager().executePendingTransactions();
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void aPickedTabShowsItsListAloneAndTheShadeGoes() throws Exception {
        RankActivity a = ProfileTestSupport.start(RankActivity.class, null);
        waitFor("the ranked anchors", () -> shows(a, "主播小雨"));
        // The star list's view is taken before switching tabs, so the first assert can check that
        // it no longer shows once the gift tab is picked.
        View star = a.getSupportFragmentManager().findFragmentByTag("mStarFragment").getView();
        openTab(a, R.id.gift_btn, "mGiftFragment");
        assertFalse("the star list still shows under the gift list", star.isShown());
        assertFalse("the menu's shade still covers the list", a.findViewById(R.id.overlay).isShown());
    }

    @Test
    public void checkInAndGiftTabsListWhatTheRoomsGot() throws Exception {
        // a viewer checks in in 小雨's room today (the room's check-in button), 阿杰 receives two sports cars
        AppDriver.signIn("10001");
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.showroom.example/spe-data/api/punchedCard/"
                + "userRoomPunchedCardWithRewardGift.htm?userId=10001&roomId=2001").openConnection();
        // Reading the body to its end makes the check-in complete on the server before the
        // rankings screen loads its data.
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
        // The backend records for anchor 20002 the gift that the gift tab must later list by name.
        Backend.state().received("20002", 3, 2);

        RankActivity a = ProfileTestSupport.start(RankActivity.class, null);
        View card = openTab(a, R.id.card_btn, "mCardFragment");
        card.findViewById(R.id.radiobutton_today).performClick();
        waitFor("today's check-in rank", () -> shows(card, "主播小雨"));

        View gift = openTab(a, R.id.gift_btn, "mGiftFragment");
        waitFor("the gift rank", () -> shows(gift, "跑车") && shows(gift, "阿杰"));
    }
}
