/*
 * Robolectric tests of the older profile screens for user 10001 against the test backend. Each
 * test builds its activity with a controller and, in finally, pauses, stops and destroys it, so a
 * failed wait does not leave the screen alive. The edit test fakes the nick editor's result
 * through a nickName extra and checks that the form shows it. It then presses back and checks that
 * the screen and the user model keep the original nick. The SVIP test reads the days suffix from
 * resources and requires a positive count before it.
 */
package com.netease.vshow.android.profile;

import android.app.Activity;
import android.content.Intent;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.MineActivity;
import com.netease.vshow.android.activity.SVipMineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the old profile pages show the signed-in user's card (and the SVIP page its SVIP info). */
@RunWith(RobolectricTestRunner.class)
public class OldProfileTest {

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
    public void mineShowsTheUserCard() throws Exception {
        ActivityController<MineActivity> c = Robolectric.buildActivity(MineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)).setup();
        try {
            AppDriver.waitFor("the user card", () -> AppDriver.shows(c.get(), "小明"));
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** An edited nick stays in the edit copy: back leaves edit mode and the card keeps the old nick. */
    @Test
    public void backWhileEditingDropsTheEditedNick() throws Exception {
        ActivityController<MineActivity> c = Robolectric.buildActivity(MineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)).setup();
        try {
            MineActivity a = c.get();
            AppDriver.waitFor("the user card", () -> AppDriver.shows(a, "小明"));
            a.findViewById(R.id.edit_button).performClick();
            AppDriver.waitFor("the edit form", () -> a.findViewById(R.id.mine_profile_edit_nick) != null);
            a.findViewById(R.id.mine_profile_edit_nick).performClick();
            ShadowActivity shadow = shadowOf(a);
            // The nick editor is never built: the activity is paused, handed RESULT_OK with a
            // nickName extra for the intent it just started, then resumed, as the system would do.
            c.pause();
            shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("nickName", "小明明"));
            c.resume();
            AppDriver.waitFor("the edited nick in the form", () -> AppDriver.shows(a, "小明明"));
            a.onBackPressed();
            // The intro view reappearing marks the profile layout back in place of the edit form.
            AppDriver.waitFor("the profile again", () -> a.findViewById(R.id.mine_profile_intro) != null);
            // The edit model must have left edit mode and the user model must still hold the old
            // nick, showing that the edited value lived only in the edit copy.
            assertFalse(a.getEditModel().isEdit());
            assertFalse(AppDriver.shows(a, "小明明"));
            assertEquals("小明", a.getUserModel().getNick());
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void svipMineShowsTheSvipInfo() throws Exception {
        ActivityController<SVipMineActivity> c = Robolectric.buildActivity(SVipMineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SVipMineActivity.class)).setup();
        try {
            // The suffix goes into the regex as is, after a count of 1 or more with no leading
            // zero; for example "30" followed by the suffix matches, while "0" or "030" followed
            // by it do not.
            String days = c.get().getString(R.string.svip_home_mine_expire_time_prefix);
            AppDriver.waitFor("the user card and the SVIP days", () -> AppDriver.shows(c.get(), "小明")
                    && AppDriver.texts(c.get()).stream().anyMatch(t -> t.matches("[1-9][0-9]*" + days)));
        } finally {
            c.pause().stop().destroy();
        }
    }
}
