/*
 * Drives the app under Robolectric against a local Backend, which is started before each test and
 * stopped after it, so every test starts from the Backend's seeded data. Two tests open an MV
 * through playFromTheMvTab. That helper goes from home to the moments screen, opens the MV tab and
 * taps the play control of the matching row. The third test signs in as 20002 and follows the MV
 * count on the mine screen to that user's MV list. The tests rely on the Backend holding one MV
 * for 20002 under the expected title.
 */
package com.netease.vshow.android.change;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.DynamicActivity;
import com.netease.vshow.android.change.activity.HomeMineActivity;
import com.netease.vshow.android.change.activity.MVListActivity;
import com.netease.vshow.android.change.mvvideo.MvVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.RoutesChange;

import static org.junit.Assert.assertTrue;

/** MV playback (home → 动态 → the MV tab): a tapped MV opens with its name shown; an MV without a video address closes with a notice; an anchor's MV count on 我的 opens the anchor's MV list. */
@RunWith(RobolectricTestRunner.class)
public class MvVideoTest {
    /**
     * A new driver is made for each test instance; ChangeTestSupport.home and next read the
     * activities started through it.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Taps the MV named name in the moments screen's MV tab and returns the MV screen. */
    private Activity playFromTheMvTab(String name) throws Exception {
        ChangeTestSupport.home(app).findViewById(R.id.home_dynamic_tab).performClick();
        Activity moments = ChangeTestSupport.next(app, DynamicActivity.class);
        String mvTab = moments.getString(R.string.home_mv);
        // The tab title is read from resources, so the wait matches the built string. The tab is
        // tapped only once it is shown, because tapping text that is not yet there would not reach
        // it.
        AppDriver.waitFor("the MV tab", () -> AppDriver.shows(moments, mvTab));
        AppDriver.tap(moments, mvTab);
        AppDriver.waitFor(name + " in the MV tab", () -> AppDriver.shows(moments, name));
        // This finds the TextView holding the title; the row's play control is not that view but
        // sits somewhere above it.
        View item = AppDriver.textView(moments.getWindow().getDecorView(), name);
        // The loop climbs parents until a view contains img_morenxiaoxi, which is the row that
        // owns both the title and the play control.
        while (item.findViewById(R.id.img_morenxiaoxi) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.img_morenxiaoxi).performClick();
        return ChangeTestSupport.next(app, MvVideoActivity.class);
    }

    @Test
    public void mvOpensWithItsName() throws Exception {
        Activity mv = playFromTheMvTab("阿杰的新歌");
        AppDriver.waitFor("the MV name in " + AppDriver.texts(mv), () -> AppDriver.shows(mv, "阿杰的新歌"));
    }

    @Test
    public void mvWithoutVideoCloses() throws Exception {
        // The MV is added with an empty last argument, meaning no video address, before the tab
        // loads, so it is listed next to the seeded MV.
        RoutesChange.addMv("20003", "晴天的老歌", "晴天", "");
        Activity mv = playFromTheMvTab("晴天的老歌");
        // Both checks run right after the screen starts, without a wait, so the screen must finish
        // and show video_unavailable_tip during its own start.
        assertTrue(mv.isFinishing());
        assertTrue(ShadowToast.showedToast(mv.getString(R.string.video_unavailable_tip)));
    }

    @Test
    public void anchorsMvCountOpensTheirMvList() throws Exception {
        AppDriver.signIn("20002");
        ChangeTestSupport.home(app).findViewById(R.id.home_mine_tab).performClick();
        Activity mine = ChangeTestSupport.next(app, HomeMineActivity.class);
        TextView count = (TextView) mine.findViewById(R.id.fans_count);
        // The wait polls until the asynchronous load sets the count; contentEquals compares the
        // CharSequence without converting it.
        AppDriver.waitFor("阿杰's one MV counted", () -> "1".contentEquals(count.getText()));
        mine.findViewById(R.id.fans_item).performClick();
        Activity list = ChangeTestSupport.next(app, MVListActivity.class);
        AppDriver.waitFor("the MV in " + AppDriver.texts(list), () -> AppDriver.shows(list, "阿杰的新歌"));
    }
}
