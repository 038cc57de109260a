package com.netease.vshow.android.laixiu;

import static com.netease.vshow.android.AppDriver.waitFor;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.LiveReadyActivity;
import com.netease.vshow.android.laixiu.activity.PushLiveActivity;
import com.netease.vshow.android.laixiu.helper.AnchorCoverTips;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;


import backend.Backend;
import backend.RoutesLaixiu;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An anchor prepares a broadcast (LiveReadyActivity) and goes live (PushLiveActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.netease.LSMediaCapture")
public class BroadcastTest {
    private static final int ROOM = 2004;
    private AppDriver app;

    /** The screen the navigation starts from (an Activity context, as in the app). */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Before
    public void setUp() {
        Backend.start();
        State.Room room = Backend.state().addAnchor("20004", 5004, "来秀小美", ROOM, "小美的手机直播", "laixiu", -1L);
        room.roomType = 4;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        String token = Backend.state().issueToken("20004");
        LoginInfo.setUserId("20004");
        LoginInfo.setToken(token);
        LoginInfo.setNewToken(token);
        LoginInfo.setRandom("1234");
        LoginInfo.setTimestamp(String.valueOf(System.currentTimeMillis()));
    }

    @After
    public void tearDown() {
        if (app != null && app.current != null) {
            app.current.finish();
        }
        Backend.stop();
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the ready screen the way MineActivity's broadcast entry does and waits for its start button. */
    private LiveReadyActivity ready() throws Exception {
        app = new AppDriver();
        ActivityNavigator.openLiveReady(host());
        Activity a = app.runUntil(LiveReadyActivity.class, 15000, false);
        assertTrue("reached " + a, a instanceof LiveReadyActivity);
        LiveReadyActivity ready = (LiveReadyActivity) a;
        waitFor("the start button", () -> ready.findViewById(R.id.start_button).getVisibility() == View.VISIBLE);
        return ready;
    }

    @Test
    public void startBroadcast() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        LiveReadyActivity ready = ready();
        ((EditText) ready.findViewById(R.id.title_input_view)).setText("今晚唱歌");
        ready.findViewById(R.id.start_button).performClick();
        Activity push = app.runUntil(PushLiveActivity.class, 15000, false);
        assertTrue("reached " + push, push instanceof PushLiveActivity);
        assertEquals("今晚唱歌", RoutesLaixiu.TITLES.get(ROOM));
        assertTrue(Backend.state().room(ROOM).isLive());
        assertTrue(AnchorCoverTips.getInstance().getImagePath().startsWith("rtmp://push.video.example/live/" + ROOM));
    }

    @Test
    public void mobileDataIsRefused() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        LiveReadyActivity ready = ready();
        ((EditText) ready.findViewById(R.id.title_input_view)).setText("今晚唱歌");
        ready.findViewById(R.id.start_button).performClick();
        app.settle(500);
        assertFalse(Backend.state().room(ROOM).isLive());
        assertEquals(null, RoutesLaixiu.TITLES.get(ROOM));
    }
}
