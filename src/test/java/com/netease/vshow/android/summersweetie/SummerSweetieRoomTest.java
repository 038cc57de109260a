package com.netease.vshow.android.summersweetie;

import static com.netease.vshow.android.AppDriver.waitFor;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.share.ShareManager;
import com.netease.vshow.android.summersweetie.activity.SummerSweetieLiveActivity;
import com.netease.vshow.android.summersweetie.view.LiveGiftItemLayout;
import com.netease.vshow.android.summersweetie.view.SwitchSpeakView;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import backend.Backend;
import backend.RoomChat;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.netease.vshow.android.AppDriver.signIn;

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
        // the share channels hold the application they were set up with: the next test's app sets them up again
        ShareManager.getInstance().releaseAll(RuntimeEnvironment.getApplication());
        Backend.stop();
        // frames the closed screens still have pending run now, not in the next test's set-up
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the room the way the app opens rooms of type 3 and waits for the room socket's dashboard. */
    private SummerSweetieLiveActivity enter() throws Exception {
        app = new AppDriver();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openLiveRoom(from, ROOM, 3, 0);
        Activity a = app.runUntil(SummerSweetieLiveActivity.class, 15000, false);
        assertTrue("reached " + a, a instanceof SummerSweetieLiveActivity);
        SummerSweetieLiveActivity room = (SummerSweetieLiveActivity) a;
        waitFor("the room's dashboard", () -> room.room != null && room.user != null);
        return room;
    }

    @Test
    public void guestEntersAndGetsTheGiftList() throws Exception {
        SummerSweetieLiveActivity room = enter();
        assertEquals(ROOM, room.room.getRoomId());
        assertEquals("夏甜", room.anchor.getNick());
        assertTrue(room.isEntering); // the anchor is live
        waitFor("the gift list", () -> !room.chatMessages.isEmpty());
    }

    @Test
    public void chatLineAndPaidYell() throws Exception {
        Backend.state().user("10001").cCurrency = 15;
        signIn("10001");
        SummerSweetieLiveActivity room = enter();
        room.findViewById(R.id.button_input).performClick();
        EditText input = (EditText) room.findViewById(R.id.edittext);
        if (!((SwitchSpeakView) room.findViewById(R.id.speak_to_switch)).isFirstTabSelected()) {
            room.findViewById(R.id.speak_to_switch).performClick(); // the chat tab
        }
        input.setText("夏天好");
        room.findViewById(R.id.button_send).performClick();
        waitFor("the chat line on screen", () -> AppDriver.texts(room).toString().contains("夏天好"));
        // the second tab yells, for 10 coins
        room.findViewById(R.id.speak_to_switch).performClick();
        input.setText("大家快来看");
        room.findViewById(R.id.button_send).performClick();
        waitFor("the yell paid", () -> Backend.state().user("10001").cCurrency == 5);
        waitFor("the room's balance after the yell", () -> room.user.getcCurrency() == 5);
        // five coins left: the next yell is refused in the room (the text stays in the input) and nothing is paid
        input.setText("再喊一次");
        room.findViewById(R.id.button_send).performClick();
        app.settle(500);
        assertEquals("再喊一次", input.getText().toString());
        assertEquals(5.0, Backend.state().user("10001").cCurrency, 0.0);
        room.findViewById(R.id.button2_like).performClick(); // the gift panel shows the balance left
        TextView shown = (TextView) room.getGiftListComponent().findViewById(R.id.tv_balance);
        waitFor("the balance shown", () -> "5".contentEquals(shown.getText()));
    }

    @Test
    public void giftFromThePanelLowersTheBalance() throws Exception {
        signIn("10001");
        SummerSweetieLiveActivity room = enter();
        waitFor("the gift list", () -> !room.chatMessages.isEmpty());
        room.findViewById(R.id.button2_like).performClick(); // opens the gift panel
        app.settle(300);
        View panel = room.getGiftListComponent();
        View item = AppDriver.first(panel, LiveGiftItemLayout.class);
        item.performClick();
        panel.findViewById(R.id.tv_send).performClick();
        waitFor("the balance to drop", () -> Backend.state().user("10001").cCurrency < 1000);
        String left = String.valueOf((long) Backend.state().user("10001").cCurrency);
        waitFor("the new balance in the panel",
                () -> left.equals(String.valueOf(((TextView) panel.findViewById(R.id.tv_balance)).getText())));
    }

    @Test
    public void giftPushOfAGiftNewerThanTheListNamesNoOtherGift() throws Exception {
        SummerSweetieLiveActivity room = enter();
        waitFor("the gift list", () -> !room.chatMessages.isEmpty());
        // a gift put on sale after the room fetched its list, sent by another viewer, then a rose
        Backend.state().gifts.add(new State.Gift(9, "烟花", 1, 1, "normal"));
        Backend.state().addUser("10002", "小红", "red@mail.example", "secret2").cCurrency = 10;
        java.io.Writer viewer = AppDriver.roomClient("10002", ROOM);
        AppDriver.sendLine(viewer, "{\"action\":\"sendGift\",\"giftId\":9,\"num\":1,\"to\":\"20013\"}");
        AppDriver.sendLine(viewer, "{\"action\":\"sendGift\",\"giftId\":1,\"num\":1,\"to\":\"20013\"}");
        waitFor("the rose's chat line", () -> AppDriver.texts(room).toString().contains("小红:送出1个玫瑰"));
        // the firework is in no list the room has: it names no gift of the list
        assertEquals(AppDriver.texts(room).toString(), 1, AppDriver.texts(room).toString().split("小红:送出").length - 1);
    }

    @Test
    public void theEndOfTheLive() throws Exception {
        SummerSweetieLiveActivity room = enter();
        assertTrue(room.isEntering);
        // the anchor ends the show: the room marks the live over and stops its player
        RoomChat.endLive(ROOM);
        waitFor("the end of the live", () -> !room.isEntering);
    }
}
