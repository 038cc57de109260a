package com.netease.vshow.android.change;

import android.app.Activity;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.change.activity.GoldenActorActivity;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Discover anchors: the gold anchor screen lists the rooms of the stand-in's gold list. */
@RunWith(RobolectricTestRunner.class)
public class GoldenActorTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void goldAnchorsAreListed() throws Exception {
        AppDriver app = new AppDriver();
        ActivityNavigator.openGoldenActor(ChangeTestSupport.host());
        final Activity a = ChangeTestSupport.next(app, GoldenActorActivity.class);
        AppDriver.waitFor("小雨的直播间 in " + AppDriver.texts(a).toString(), () -> AppDriver.shows(a, "小雨的直播间"));
    }
}
