package com.netease.vshow.android.laixiu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.activity.LiveReadyActivity;
import com.netease.vshow.android.laixiu.activity.MineActivity;
import com.netease.vshow.android.laixiu.activity.PushLiveActivity;
import com.netease.vshow.android.laixiu.home.AnchorSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.Backend;
import backend.RoutesLaixiu;
import backend.State;

import static com.netease.vshow.android.AppDriver.signIn;
import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An anchor goes live from the own page (MineActivity → LiveReadyActivity → PushLiveActivity, the camera pushing
 * through the capture SDK and its native stand-in) and ends the show.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {
    /**
     * Must match the room id given to addAnchor, because the RoutesLaixiu maps and
     * Backend.state().room are keyed by it.
     */
    private static final int ROOM = 2004;
    private AppDriver app;

    @Before
    public void setUp() {
        Backend.start();
        State.Room room = Backend.state().addAnchor("20004", 5004, "来秀小美", ROOM, "小美的手机直播", "laixiu", -1L);
        room.roomType = 4;
        // Registers one back-facing camera at id 0, so the push screen has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        signIn("20004");
    }

    @After
    public void tearDown() {
        // app is only assigned in startFromMine, so it stays null when set-up failed before any
        // screen was started.
        if (app != null) {
            app.closeAll();
        }
        Backend.stop();
    }

    /**
     * Marks the active network as connected with the given type (wifi or mobile); the ready screen
     * checks this type before it starts a show.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** The own page's live button, then the title typed and the start button tapped once the ready screen shows the cover. */
    private void startFromMine() throws Exception {
        app = new AppDriver();
        Activity mine = app.start(new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        // Waiting for the status before tapping ensures the live button reacts to it rather than
        // to an empty session.
        waitFor("the certified status", () -> AnchorSession.getInstance().getCount() == 2); // the live button reads it
        mine.findViewById(R.id.mine_live_button).performClick();
        Activity ready = app.runUntil(LiveReadyActivity.class, 15000, false);
        assertTrue("reached " + ready, ready instanceof LiveReadyActivity);
        // the screen's own cover check ends by showing the cover; a tap before that is dropped
        ImageView cover = (ImageView) ready.findViewById(R.id.cover_image);
        waitFor("the ready screen's cover", () -> cover.getDrawable() != null);
        ((EditText) ready.findViewById(R.id.title_input_view)).setText("今晚唱歌");
        ready.findViewById(R.id.start_button).performClick();
    }

    @Test
    public void goLiveAndEndTheShow() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // Places a GPS last-known location at longitude 120.15 and latitude 30.28; the assertion
        // further down reads index 0 of the stored pair back as the longitude.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.15);
        here.setLatitude(30.28);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        startFromMine();
        Activity push = app.runUntil(PushLiveActivity.class, 15000, false);
        assertTrue("reached " + push, push instanceof PushLiveActivity);
        assertEquals("今晚唱歌", RoutesLaixiu.TITLES.get(ROOM));
        assertTrue(Backend.state().room(ROOM).isLive());
        assertEquals(120.15, RoutesLaixiu.LOCATIONS.get("20004")[0], 0.001);

        // In this screen btn_yell_mode ends the show; it opens a confirm dialog, and the dialog's
        // confirm button does the ending.
        push.findViewById(R.id.btn_yell_mode).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor("the show's end on the stand-in", () -> !Backend.state().room(ROOM).isLive());
        waitFor("the finish view", () -> push.findViewById(R.id.live_push_finish).getVisibility() == View.VISIBLE);
        // Exactly one show record is stored for the room, namely this show.
        assertEquals(1, RoutesLaixiu.RECORDS.get(ROOM).size());
    }

    @Test
    public void finishViewReadsTheShowsLength() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        startFromMine();
        Activity push = app.runUntil(PushLiveActivity.class, 15000, false);
        // Moving liveBegin back by 3725000 ms makes the show appear that long: 3725000 / 3600000
        // gives 1 h, the remaining 125000 ms gives 2 min and 5 s. The wait below checks only the
        // hour and minute fields.
        Backend.state().room(ROOM).liveBegin -= 3725000L; // on air for 1 h 2 min 5 s
        push.findViewById(R.id.btn_yell_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("1 h 2 min on the finish view", () -> AppDriver.shows(push.findViewById(R.id.COUNT_HOUR), "1")
                && AppDriver.shows(push.findViewById(R.id.COUNT_MINUTE), "2"));
    }

    @Test
    public void mobileDataIsRefused() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        startFromMine();
        // The refusal message is looked for among the texts of every window, since it is not part
        // of the ready screen's own views.
        waitFor("the message", () -> AppDriver.windowTexts().contains(app.current.getString(R.string.live_ready_message)));
        // With mobile data nothing is sent: the room does not go live and no title is stored.
        assertFalse(Backend.state().room(ROOM).isLive());
        assertEquals(null, RoutesLaixiu.TITLES.get(ROOM));
    }
}
