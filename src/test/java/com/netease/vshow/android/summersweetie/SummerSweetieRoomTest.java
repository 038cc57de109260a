package com.netease.vshow.android.summersweetie;

import android.app.Activity;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.summersweetie.activity.SummerSweetieLiveActivity;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The single-anchor video room (SummerSweetieLiveActivity, roomType 3), entered over the core room socket. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SummerSweetieRoomTest {
    private static final int ROOM = 3003;
    private AppDriver app;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        Backend.installTrust();
    }

    @Before
    public void setUp() {
        Backend.start();
        State.Room r = Backend.state().addAnchor("20013", 5013, "夏甜", ROOM, "夏日甜心", "hot", 77013L);
        r.roomType = 3;
        LoginInfo.setUserId("");
    }

    @After
    public void tearDown() {
        if (app != null && app.current != null) {
            app.current.finish();
        }
        Backend.stop();
    }

    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @Test
    public void guestEntersAndGetsTheGiftList() throws Exception {
        app = new AppDriver();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openLiveRoom(from, ROOM, 3, 0);
        Activity a = app.runUntil(SummerSweetieLiveActivity.class, 15000, false);
        assertTrue("reached " + a, a instanceof SummerSweetieLiveActivity);
        SummerSweetieLiveActivity room = (SummerSweetieLiveActivity) a;
        waitFor("the room's dashboard", () -> room.room != null && room.user != null);
        assertEquals(ROOM, room.room.getRoomId());
        assertEquals("夏甜", room.anchor.getNick());
        assertTrue(room.isEntering); // the anchor is live
        waitFor("the gift list", () -> !room.chatMessages.isEmpty());
    }
}
