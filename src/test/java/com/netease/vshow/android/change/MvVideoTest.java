package com.netease.vshow.android.change;

import android.app.Activity;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.mvvideo.MvVideoActivity;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertTrue;

/** MV playback: an MV opens with its name shown; an MV without a video address closes with a notice. */
@RunWith(RobolectricTestRunner.class)
public class MvVideoTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static ShowInfo mv(String url) {
        ShowInfo mv = new ShowInfo();
        mv.setId(90001L);
        mv.setTitle("20002");
        mv.setTag("阿杰的新歌");
        mv.setExtra3(url);
        return mv;
    }

    @Test
    public void mvOpensWithItsName() throws Exception {
        AppDriver app = new AppDriver();
        ActivityNavigator.openMvVideo(ChangeTestSupport.host(), mv("http://video.example/mv/90001.mp4"), false, 0);
        final Activity a = ChangeTestSupport.next(app, MvVideoActivity.class);
        AppDriver.waitFor("the MV name in " + AppDriver.texts(a).toString(), () -> AppDriver.shows(a, "阿杰的新歌"));
    }

    @Test
    public void mvWithoutVideoCloses() throws Exception {
        AppDriver app = new AppDriver();
        ActivityNavigator.openMvVideo(ChangeTestSupport.host(), mv(""), false, 0);
        Activity a = ChangeTestSupport.next(app, MvVideoActivity.class);
        assertTrue(a.isFinishing());
        assertTrue(ShadowToast.showedToast(a.getString(R.string.video_unavailable_tip)));
    }
}
