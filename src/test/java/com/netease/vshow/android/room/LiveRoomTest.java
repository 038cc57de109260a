/*
 * Exercises the classic live room and the family room under Robolectric against an in-process
 * backend, whose state the tests seed and then inspect directly. Each test enters a room the way
 * the app does: through ActivityNavigator or the family room list. AppDriver follows started
 * activities until the room screen is reached, and the test then waits until the room reports its
 * user data loaded. Other participants are simulated through AppDriver.roomClient writers and
 * RoomChat or RoutesMobileLive helpers that push socket messages or server data. Trust is
 * installed once per class and the backend runs once per test. tearDown finishes the current
 * screen and drains the main looper so leftover work does not leak into the next test.
 */
package com.netease.vshow.android.room;

import static com.netease.vshow.android.AppDriver.shows;
import static com.netease.vshow.android.AppDriver.waitFor;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.pm.PackageInfo;
import android.view.Display;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.FamilyRoomListActivity;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.dialog.CommonDialogFragment;
import com.netease.vshow.android.dialog.GiftDialogFragment;
import com.netease.vshow.android.dialog.SofaBidDialog;
import com.netease.vshow.android.entity.ShareItem;
import com.netease.vshow.android.share.ShareManager;
import com.netease.vshow.android.view.ChatInputWindow;
import com.netease.vshow.android.view.RechargePopWindow;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.fragment.AudienceListFragment;
import com.netease.vshow.android.fragment.FamilyContributeRankFragment;
import com.netease.vshow.android.fragment.LivePunchFragment;
import com.netease.vshow.android.recharge.PayTestSupport;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.Writer;
import java.time.Duration;

import backend.Backend;
import backend.RoomChat;
import backend.RoutesMobileLive;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.netease.vshow.android.AppDriver.signIn;

/** The classic live room (LiveActivity) and the family room (FamilyActivity), opened the way the app opens rooms. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK TLS stack, which trusts the stand-in's certificate
public class LiveRoomTest {
    /**
     * The seeded room: its anchor is user 20001, shown as 主播小雨, and its pull URL ends in
     * 2001_77001.
     */
    private static final int ROOM = 2001;
    /**
     * The driver of the screens the current test reached. It is set by enter or enterFamily and
     * stays null in tests that never enter a room.
     */
    private AppDriver app;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        Backend.installTrust(); // before the app builds its HTTP clients
    }

    @Before
    public void setUp() {
        Backend.start();
        LoginInfo.setUserId(""); // a guest unless the test signs in
    }

    @After
    public void tearDown() {
        // Only a test that entered a room has a current screen to finish.
        if (app != null && app.current != null) {
            app.current.finish();
        }
        Backend.stop();
        // frames the closed screens still have pending run now, not in the next test's set-up
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens roomId through ActivityNavigator and waits until the room socket's dashboard is in. */
    private <T extends RoomActivity> T enter(Class<T> type, int roomId, int roomType) throws Exception {
        // A fresh driver for each entry. tearDown finishes only the screen this driver last
        // reached.
        app = new AppDriver();
        // the room is opened from a screen, as the app's lists, banners and notifications do
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openLiveRoom(from, roomId, roomType, 0);
        // runUntil returns whatever screen it reached within 15000 ms, so the check below reports
        // that screen when it is not the wanted room type.
        Activity a = app.runUntil(type, 15000, false);
        assertTrue("reached " + a, type.isInstance(a));
        T room = type.cast(a);
        // isUserLoaded turns true once the room socket's dashboard has arrived. Tests read room
        // and anchor data only after that.
        waitFor("the room's dashboard", room::isUserLoaded);
        return room;
    }

    @Test
    public void enterAndWatch() throws Exception {
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        assertEquals(ROOM, room.getRoom().getRoomId());
        assertEquals("主播小雨", room.getAnchor().getNick());
        waitFor("the room name", () -> AppDriver.texts(room).contains("小雨的直播间"));
        // room info -> CDN pull url -> the player
        waitFor("the stream address", () -> "rtmp://video.example/live/2001_77001".equals(room.getLiveUrl()));
    }

    @Test
    public void chatLineComesBackAsBroadcast() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        // The speak bar is a fragment of the room, so its views are found through the fragment's
        // view.
        View speak = room.getSpeakFragment().getView();
        ((EditText) speak.findViewById(R.id.common_speak_edit)).setText("主播晚上好");
        speak.findViewById(R.id.speak_send_btn).performClick();
        waitFor("the chat line on screen", () -> AppDriver.texts(room).toString().contains("主播晚上好"));
        // The backend's message log of the room must also hold the line. That shows it went
        // through the server, not only onto the screen.
        assertTrue(Backend.state().room(ROOM).messages.toString().contains("主播晚上好"));
    }

    @Test
    public void guestCannotChat() throws Exception {
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        View speak = room.getSpeakFragment().getView();
        ((EditText) speak.findViewById(R.id.common_speak_edit)).setText("你好");
        speak.findViewById(R.id.speak_send_btn).performClick();
        // Nothing should happen here, so there is nothing to wait for. After a fixed second the
        // room's log must still be empty.
        app.settle(1000);
        assertTrue(Backend.state().room(ROOM).messages.isEmpty());
    }

    /** The first page of the open gift panel's grid (the normal tab). */
    private static GridView giftGrid(View panel) {
        // The first grid_view under the pager is the first page's grid.
        return (GridView) panel.findViewById(R.id.viewpager).findViewById(R.id.grid_view);
    }

    /** The gift button of the speak bar opens the gift panel; returned once its gift list has come. */
    private static View giftPanel(LiveActivity room) throws Exception {
        room.getSpeakFragment().getView().findViewById(R.id.speak_btn_gift).performClick();
        // Gift id 2 being known to the gift fragment marks that the gift list has loaded.
        waitFor("the gift list", () -> room.getGiftFragment().findGiftById(2) != null);
        return room.getGiftFragment().getView();
    }

    @Test
    public void giftLowersTheBalance() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        room.getSpeakFragment().getView().findViewById(R.id.speak_btn_gift).performClick();
        View panel = room.getGiftFragment().getView();
        // More than one cell is needed, since the preselected first gift alone does not prove the
        // list is filled.
        waitFor("the gift cells", () -> giftGrid(panel) != null && giftGrid(panel).getAdapter().getCount() > 1);
        GridView grid = giftGrid(panel);
        int cell = -1;
        // The loop keeps the last cell whose gift id is 2. If no cell matches, cell stays -1 and
        // getView fails.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Gift) grid.getAdapter().getItem(i)).getGiftId() == 2) {
                cell = i; // the lollipop (10 coins), not the preselected rose
            }
        }
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        panel.findViewById(R.id.gift_send_button).performClick();
        // 990 is the seeded balance less the lollipop's 10 coins. That is the same starting 1000
        // the red packet test adds 100 to.
        waitFor("the balance to drop", () -> Backend.state().user("10001").cCurrency == 990);
        TextView balance = (TextView) panel.findViewById(R.id.gift_currency);
        // The panel's balance label must follow the server's new balance.
        waitFor("the new balance in the gift panel", () -> "990".equals(String.valueOf(balance.getText())));
    }

    /** The shake game of the advanced tab: a silver shake wins the level 2 gift, whose price is the total shown. */
    @Test
    public void shakeGiftShowsThePriceOfTheGiftWon() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        View panel = giftPanel(room);
        panel.findViewById(R.id.tab_advanced).performClick();
        app.settle(300);
        GridView grid = giftGrid(panel);
        // The shake entry is the last cell of the advanced tab.
        int cell = grid.getAdapter().getCount() - 1; // the shake entry ends the advanced tab
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        String tag = GiftDialogFragment.class.getName();
        waitFor("the shake dialog", () -> room.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View dialog = room.getSupportFragmentManager().findFragmentByTag(tag).getView();
        SensorManager sensors = (SensorManager) room.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the start button is pressed and the event is sent
        // after it. The event then reaches whatever listener the dialog registers on start.
        shadowOf(sensors).addSensor(accelerometer);
        dialog.findViewById(R.id.gift_start_btn).performClick();
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {15, 0, 0}).build());
        waitFor("the gift won", () -> dialog.findViewById(R.id.final_panel).getVisibility() == View.VISIBLE);
        // The dialog's total must equal the price of the gift won.
        assertEquals("总价：10钻石", ((TextView) dialog.findViewById(R.id.gift_fee_value)).getText().toString());
    }

    /** Landscape with the navigation bar on the side: the tap area above the gift panel keeps its height. */
    @Test
    @Config(qualifiers = "land")
    public void giftPanelTapAreaWithASideNavigationBar() throws Exception {
        signIn("10001");
        Display display = ShadowDisplay.getDefaultDisplay();
        // The real width is 48 pixels wider than the app area, as when the navigation bar takes a
        // side of the landscape screen.
        shadowOf(display).setRealWidth(display.getWidth() + 48);
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        room.getSpeakFragment().getView().findViewById(R.id.speak_btn_gift).performClick();
        int margin = room.getResources().getDimensionPixelSize(R.dimen.gift_panel_margin_height);
        // The tap area is three quarters of the app area's width plus the margin dimension, not of
        // the real width. For a 640-pixel app width that is 480 plus the margin.
        assertEquals(display.getWidth() * 3 / 4 + margin,
                room.getGiftFragment().getView().findViewById(R.id.top_view).getLayoutParams().height);
    }

    @Test
    public void typedGiftCountOverTheLimitIsNotKept() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        View panel = giftPanel(room);
        panel.findViewById(R.id.small_gift_layout).performClick(); // the count chooser
        ListView counts = (ListView) panel.findViewById(R.id.gift_list_view);
        // The first row switches the chooser to typed input in the gift_number field.
        counts.performItemClick(counts.getAdapter().getView(0, null, counts), 0, 0); // its first row: type a count
        ((EditText) panel.findViewById(R.id.gift_number)).setText("2000"); // over the limit of 1314
        // 2000 is over the limit, so the shown count must stay at its previous 1.
        assertEquals("1", ((TextView) panel.findViewById(R.id.gift_count)).getText().toString());
    }

    @Test
    public void freeFlowerGoesToTheAnchor() throws Exception {
        // The user holds 2 free flowers before entering. One tap must leave 1.
        RoutesMobileLive.holdFreeGifts("10001", 2);
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        TextView anchorFlowers = (TextView) room.findViewById(R.id.live_gold_text);
        // The anchor's flower tally starts at 0, so a shown 1 is this tap's flower.
        assertEquals("0", anchorFlowers.getText().toString());
        room.getChatFragment().getView().findViewById(R.id.flower_icon).performClick();
        waitFor("the flower given", () -> RoutesMobileLive.freeHeld("10001") == 1);
        waitFor("the anchor's tally on screen", () -> "1".contentEquals(anchorFlowers.getText()));
    }

    @Test
    public void followTheAnchor() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        // The seeded state has no follow from 10001 to the anchor, so the follow below is the
        // click's doing.
        assertFalse(room.getAnchor().isFollowed());
        room.findViewById(R.id.live_follow_container).performClick();
        // The follow is checked in the backend, from viewer 10001 to anchor 20001.
        waitFor("the follow", () -> Backend.state().isFollowing("10001", "20001"));
    }

    @Test
    public void audienceListShowsTheViewersInTheRoom() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        // the audience tab asks the room socket for userList; the signed-in viewer is listed
        waitFor("the audience list", () -> AppDriver.texts(room).contains("小明")
                && AppDriver.texts(room).toString().contains("(1)"));
    }

    @Test
    public void sofaAndGuardArePaidFromTheBalance() throws Exception {
        // 5000 covers both purchases. The sofa's 100 leaves 4900, and a guard month's 3000 then
        // leaves 1900.
        Backend.state().user("10001").cCurrency = 5000;
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        // the first sofa of the board, bid at the offered price (cost 0 + 100)
        ViewGroup sofas = (ViewGroup) room.findViewById(R.id.board_sofa).findViewById(R.id.layout_list);
        // Child 1 of the sofa row is the sofa that rechargePopupFromTheRoom taps too.
        sofas.getChildAt(1).performClick();
        app.settle(300);
        DialogFragment bid = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(SofaBidDialog.class.getName());
        // The bid dialog's negative_button is the one that places the bid at the offered price.
        bid.getView().findViewById(R.id.negative_button).performClick();
        waitFor("the sofa paid", () -> Backend.state().user("10001").cCurrency == 4900);
        waitFor("the holder on the sofa", () -> shows(sofas, "小明"));
        Intent page = buyAGuardMonth(room);
        // The guard page is opened with the item 9001 in its url.
        assertTrue(page.getStringExtra("url").startsWith("http://www.liveshow.example/special/openguard?itemId=9001"));
        waitFor("a month of guard paid", () -> Backend.state().user("10001").cCurrency == 1900);
    }

    /** Taps an empty guard seat; the guard page it opens answers with one month bought. Returns that page's intent. */
    private static Intent buyAGuardMonth(LiveActivity room) throws Exception {
        ViewGroup guards = (ViewGroup) room.findViewById(R.id.board_guard).findViewById(R.id.sub_container_layout);
        // Seats beyond the first and the loaded guard info are both needed before the seat tap can
        // open the page.
        waitFor("the guard seats and price", () -> guards.getChildCount() > 1 && room.getGuardInfo() != null);
        guards.getChildAt(1).performClick();
        Intent page = shadowOf(room).getNextStartedActivity();
        // The room's handling of this result is what charges the month. The code 10001 and these
        // extras, item 9001, one unit of "m", the user and the current token, are what it reads.
        Intent bought = new Intent().putExtra("itemId", 9001).putExtra("quantity", 1).putExtra("unit", "m")
                .putExtra("userId", "10001").putExtra("newToken", LoginInfo.getNewToken());
        shadowOf(room).receiveResult(page, 10001, bought);
        return page;
    }

    /** The button of the room's prompt (a CommonDialogFragment) that says label, once the prompt shows. */
    private static Button promptButton(RoomActivity room, String label) throws Exception {
        // One-slot array, because the lambda can only assign through a final reference.
        View[] prompt = new View[1];
        waitFor("the prompt", () -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                // When several common dialogs have views, the last one listed is the one used.
                if (f instanceof CommonDialogFragment && f.getView() != null) {
                    prompt[0] = f.getView();
                }
            }
            return prompt[0] != null;
        });
        // The label may sit on either button. When it is on neither, the assertion fails with the
        // cancel button's text.
        Button b = (Button) prompt[0].findViewById(R.id.prompt_confirm_button);
        if (!label.equals(b.getText().toString())) {
            b = (Button) prompt[0].findViewById(R.id.prompt_cancel_button);
        }
        assertEquals(label, b.getText().toString());
        return b;
    }

    @Test
    public void guardBeyondTheBalanceOffersARecharge() throws Exception {
        // 1000 is below the 3000 a month costs, so the room must prompt instead of charging.
        Backend.state().user("10001").cCurrency = 1000;
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        buyAGuardMonth(room);
        // a month costs 3000: the prompt's recharge button opens the recharge page
        promptButton(room, room.getString(R.string.recharge)).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(RechargeNewActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        // Declining to buy leaves the balance at 1000.
        assertEquals(1000, Backend.state().user("10001").cCurrency, 0.001);
    }

    @Test
    public void whisperBelowWealthThreeOffersARecharge() throws Exception {
        ChatInputWindow.clearInstance(); // the rooms of earlier tests are finished without onDestroy, which clears it
        // Wealth level 2 is below the level 3 a whisper needs.
        Backend.state().user("10001").wealthLevel = 2;
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        room.getSpeakFragment().getView().findViewById(R.id.speak_btn_publsh).performClick();
        app.settle(300);
        // The whisper box is the latest popup the application showed.
        PopupWindow whisper = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) whisper.getContentView().findViewById(R.id.editText)).setText("主播你好");
        whisper.getContentView().findViewById(R.id.sendBtn).performClick();
        promptButton(room, room.getString(R.string.recharge)).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(RechargeNewActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        // The popup is dismissed so it does not outlive the test.
        whisper.dismiss();
    }

    @Test
    public void redPacketIsGrabbed() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        // The anchor is funded first, because the packet is paid from the sender's balance.
        Backend.state().user("20001").cCurrency = 500;
        int packet = RoomChat.sendRedPacket(ROOM, "20001", 100, 1); // the anchor's client sends 100 coins
        // A positive id means the backend accepted the packet.
        assertTrue(packet > 0);
        waitFor("the open dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.img_dialog_redpacket_icon) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_dialog_redpacket_icon).performClick();
        // 1100 is the viewer's 1000 plus the packet's 100.
        waitFor("the coins grabbed", () -> Backend.state().user("10001").cCurrency == 1100);
    }

    /**
     * Returns null until a punch fragment has a view, so it can serve as a waitFor condition.
     */
    private static LivePunchFragment punchTab(LiveActivity room) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LivePunchFragment && f.getView() != null) {
                return (LivePunchFragment) f;
            }
        }
        return null;
    }

    @Test
    public void punchCardOfAFollowedAnchor() throws Exception {
        // The follow is seeded before entering, since the punch tab appears only for a followed
        // anchor.
        Backend.state().follow("10001", "20001", true);
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        // the punch tab is there for a followed anchor; its page comes from the punch template
        waitFor("the punch tab", () -> punchTab(room) != null);
        Button button = (Button) punchTab(room).getView().findViewById(R.id.punch_button);
        waitFor("the punch page", () -> "打卡".contentEquals(button.getText()));
        button.performClick();
        waitFor("the check-in", () -> "已打卡1天".contentEquals(button.getText()));
        // The toast carries the same day count as the button.
        assertEquals("打卡成功，已打卡1天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contributionRankListsTheGivers() throws Exception {
        // The contribution is seeded before entering, so the rank the room loads already holds it.
        // The viewer stays a guest.
        RoutesMobileLive.contribute(ROOM, "10001", 88);
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        waitFor("the giver in the contribution rank", () -> AppDriver.texts(room).contains("小明")
                && AppDriver.texts(room).toString().contains("88"));
    }

    @Test
    public void reportTheAnchor() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        room.findViewById(R.id.live_report_button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView reasons = (GridView) popup.getContentView().findViewById(R.id.report_grid);
        // Picks the second reason of the grid.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        popup.getContentView().findViewById(R.id.submit).performClick();
        app.settle(300);
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("reportDialog");
        View form = dialog.getView();
        ((EditText) form.findViewById(R.id.report_description_edit)).setText("直播内容有广告");
        form.findViewById(R.id.report_submit).performClick();
        // The toast text from the report_status resource is the sign that the server answered.
        waitFor("the report reply", () -> room.getString(R.string.report_status).equals(ShadowToast.getTextOfLatestToast()));
        // The first stored report names the anchor as reported and the signed-in viewer as
        // reporter.
        assertEquals("20001", RoutesMobileLive.REPORTS.get(0).get("reportedUserId"));
        assertEquals("10001", RoutesMobileLive.REPORTS.get(0).get("loginUserId"));
    }

    /** Taps the viewer's row in the audience tab and waits for the user card. */
    private DialogFragment userCard(LiveActivity room, String userId) throws Exception {
        // The audience rows arrive from the room socket, so the search repeats inside waitFor
        // until the wanted user's row is found.
        room.findViewById(R.id.live_audience_tab).performClick();
        ListView[] rows = new ListView[1];
        int[] row = {-1};
        waitFor("the viewer's row", () -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof AudienceListFragment && f.getView() != null) {
                    rows[0] = AppDriver.first(f.getView(), ListView.class);
                    for (int i = 0; rows[0] != null && i < rows[0].getAdapter().getCount(); i++) {
                        Object item = rows[0].getAdapter().getItem(i);
                        // Non-Audience rows are skipped, and the last row with the user id wins.
                        if (item instanceof Audience && userId.equals(((Audience) item).getUserId())) {
                            row[0] = i;
                        }
                    }
                }
            }
            return row[0] >= 0;
        });
        rows[0].performItemClick(rows[0].getAdapter().getView(row[0], null, rows[0]), row[0], row[0]);
        // The card counts as ready once its view has the kick button. The gag and follow controls
        // are read from that same view.
        waitFor("the user card", () -> {
            Fragment f = room.getSupportFragmentManager().findFragmentByTag("liveUserinfoDialogFragment");
            return f != null && f.getView() != null && f.getView().findViewById(R.id.kick_button) != null;
        });
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("liveUserinfoDialogFragment");
    }

    @Test
    public void anchorGagsAndKicksFromTheUserCard() throws Exception {
        // The viewer's socket client joins the room before the anchor's screen opens, so the
        // audience list holds the viewer.
        AppDriver.roomClient("10001", ROOM); // the viewer is in the room
        signIn("20001"); // the room's own anchor
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        userCard(room, "10001").getView().findViewById(R.id.gag_button).performClick();
        waitFor("the gag notice", () -> AppDriver.texts(room).toString().contains("小明被主播小雨禁言"));
        // The card must close before the next one is opened. Otherwise the tag lookup in userCard
        // could find the old card.
        waitFor("the card closed", () -> room.getSupportFragmentManager().findFragmentByTag("liveUserinfoDialogFragment") == null);
        userCard(room, "10001").getView().findViewById(R.id.kick_button).performClick();
        waitFor("the kick notice", () -> AppDriver.texts(room).toString().contains("小明" + room.getString(R.string.kicked) + "主播小雨"));
    }

    @Test
    public void anchorFollowsTheViewerFromTheCardsFollowIcon() throws Exception {
        AppDriver.roomClient("10001", ROOM); // the viewer is in the room
        signIn("20001"); // the room's own anchor
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        userCard(room, "10001").getView().findViewById(R.id.follow_button_follow_icon).performClick();
        // The follow goes from the anchor 20001 to the viewer 10001.
        waitFor("the follow", () -> Backend.state().isFollowing("20001", "10001"));
    }

    @Test
    public void viewerKickedByTheAnchorLeavesTheRoom() throws Exception {
        Writer anchor = AppDriver.roomClient("20001", ROOM); // the anchor kicks from its own client
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        // The kick comes through the anchor's socket. The viewer's room must toast the admin-kick
        // message and then finish.
        AppDriver.sendLine(anchor, "{\"action\":\"kickUser\",\"userId\":\"10001\"}");
        waitFor("the kicked viewer told", () -> room.getString(R.string.error_kick_room_admin)
                .equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the room closed", room::isFinishing);
    }

    @Test
    public void songOrderedFromTheAnchorRowIsAccepted() throws Exception {
        Writer anchor = AppDriver.roomClient("20001", ROOM); // the anchor's own client is in the room
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        // the anchor's row of the audience list opens the song popup with the anchor's songs
        waitFor("the anchor's row", () -> room.findViewById(R.id.sider_follow_button) != null);
        room.findViewById(R.id.sider_follow_button).performClick();
        app.settle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor("the song list", () -> shows(popup.getContentView(), "青花瓷"));
        popup.getContentView().findViewById(R.id.song_list_item_order_bt).performClick();
        app.settle(300);
        DialogFragment order = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("liveSongDialogFragment");
        order.getView().findViewById(R.id.order).performClick();
        waitFor("the order in the order list", () -> shows(popup.getContentView(), "小明"));
        // The anchor accepts the first order stored for the room, by its usoId.
        AppDriver.sendLine(anchor, "{\"action\":\"acceptSong\",\"usoId\":" + RoomChat.SONG_ORDERS.get(ROOM).get(0).get("usoId") + "}");
        // Accepting charges the song. The viewer's 1000 drops to 500.
        waitFor("the song paid", () -> Backend.state().user("10001").cCurrency == 500);
        waitFor("the accepted song in the chat", () -> AppDriver.texts(room).toString().contains("《青花瓷》"));
    }

    @Test
    public void luckyMoneyFromTheGiftPanel() throws Exception {
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        View panel = giftPanel(room);
        panel.findViewById(R.id.tab_luckymoney).performClick();
        app.settle(300);
        // The first send pays 100, so 1000 becomes 900. The second pays another 100, so it becomes
        // 800.
        panel.findViewById(R.id.gift_send_button).performClick(); // the 元宝红包 (100) opens the lucky money
        waitFor("the lucky-money options", () -> Backend.state().user("10001").cCurrency == 900
                && shows(panel, "手气红包"));
        panel.findViewById(R.id.gift_send_button).performClick(); // 100 coins of lucky money to grab
        waitFor("the lucky money sent", () -> Backend.state().user("10001").cCurrency == 800);
        waitFor("the packet to grab", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.img_dialog_redpacket_icon) != null);
    }

    @Test
    public void energyLampBadgeTappedShowsItsRules() throws Exception {
        // The rules are fetched as the room opens, so the lamp task is pushed only after entering.
        LiveActivity room = enter(LiveActivity.class, ROOM, 0); // the room fetches the lamp's rules as it opens
        RoomChat.lampTask(ROOM, 1, 3, 10);
        View badge = room.findViewById(R.id.live_headlines_divider);
        // The badge shows the task's progress of 3 out of 10.
        waitFor("the lamp badge", () -> shows(badge, "3/10"));
        badge.performClick();
        waitFor("the lamp's rules", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "主播收满能量票即可点亮能量灯".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void yellFromAnotherRoomRunsInTheMarquee() throws Exception {
        // The yelling user is funded so the backend lets the yell through.
        Backend.state().user("20002").cCurrency = 100;
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        // Broadcast mode 1 must be on before the yell is sent, or the marquee fragment would not
        // take it.
        waitFor("the broadcast switch", () -> room.getBroadcastMode() == 1);
        AppDriver.sendLine(AppDriver.roomClient("20002", 2002), "{\"action\":\"yell\",\"message\":\"来阿杰音乐台听歌\"}");
        TextView marquee = (TextView) room.getSupportFragmentManager().findFragmentByTag("liveMarqueeBroadcastFragment")
                .getView().findViewById(R.id.marquee_text);
        // The marquee shows the yeller's nick, a colon and the message.
        waitFor("the yell in the marquee", () -> marquee.getText().toString().startsWith("阿杰: 来阿杰音乐台听歌"));
    }

    @Test
    public void roomSharedToWeChatNamesTheRoomOnce() throws Exception {
        // Share channels are released before and after the test, so the ones used here are set up
        // by this room.
        ShareManager.getInstance().releaseAll(RuntimeEnvironment.getApplication()); // channels set up afresh by the room
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The installed package lets the room offer that share channel.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        room.findViewById(R.id.live_share_button).performClick();
        GridView items = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.share_grid);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Every item of share type 1 is clicked.
            if (((ShareItem) items.getAdapter().getItem(i)).getShareType() == 1) { // WeChat friends
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
        Intent[] sent = new Intent[1];
        // Started activities are drained one by one until one aimed at the installed package comes
        // up.
        waitFor("the link handed to WeChat", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "com.tencent.mm".equals(next.getPackage())) {
                sent[0] = next;
            }
            return sent[0] != null;
        });
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT),
                sent[0].getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://www.live-share.example/special/share/?from=android&roomId=2001&from=wechat"));
        ShareManager.getInstance().releaseAll(RuntimeEnvironment.getApplication());
    }

    @Test
    public void rechargePopupFromTheRoom() throws Exception {
        // The switch set to 1 makes the room offer its in-room recharge popup.
        Backend.state().switches.put("ROOM_FAST_RECHARGE_CODE", 1);
        // 50 is below the sofa's 100, so the bid must end in a recharge offer.
        Backend.state().user("10001").cCurrency = 50;
        signIn("10001");
        LiveActivity room = enter(LiveActivity.class, ROOM, 0);
        // a sofa costs more than the balance: the room offers a recharge
        ViewGroup sofas = (ViewGroup) room.findViewById(R.id.board_sofa).findViewById(R.id.layout_list);
        sofas.getChildAt(1).performClick();
        app.settle(300);
        DialogFragment bid = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(SofaBidDialog.class.getName());
        bid.getView().findViewById(R.id.negative_button).performClick();
        waitFor("the recharge offer", () -> room.getSupportFragmentManager()
                .findFragmentByTag(CommonDialogFragment.class.getName()) != null);
        // In this prompt the recharge label is on the cancel button. The assertion below checks
        // that label.
        Button recharge = (Button) ((DialogFragment) room.getSupportFragmentManager()
                .findFragmentByTag(CommonDialogFragment.class.getName())).getView().findViewById(R.id.prompt_cancel_button);
        assertEquals(room.getString(R.string.recharge), recharge.getText().toString()); // the button that recharges says so
        recharge.performClick();
        // the in-room recharge popup, with the amounts the service offers
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof RechargePopWindow && popup.isShowing());
        waitFor("the amounts", () -> shows(popup.getContentView(), "1元 = 100"));
        popup.getContentView().findViewById(R.id.recharge_confirm_btn).performClick();
        // Confirming an amount leads to the recharge page within 10000 ms.
        Activity page = app.runUntil(RechargeNewActivity.class, 10000, false);
        assertTrue("reached " + page, page instanceof RechargeNewActivity);
        // Opening the recharge page must also store an order for the signed-in user.
        waitFor("the order", () -> !Backend.state().orders.isEmpty());
        assertEquals("10001", Backend.state().orders.values().iterator().next().userId);
    }

    /** Opens the family room 3001 from the hot family rooms list and waits until the room socket's dashboard is in. */
    private FamilyActivity enterFamily() throws Exception {
        // Adds anchor 20011 with family room 3001 to the hot list.
        State.Room family = Backend.state().addAnchor("20011", 5011, "家族长", 3001, "欢乐家族", "hot", 77011L);
        // roomType 1 on this room is what this test expects to open FamilyActivity.
        family.roomType = 1;
        app = new AppDriver();
        // the hot family rooms list, started by nothing in the app (README): its row opens the room
        Activity list = PayTestSupport.start(FamilyRoomListActivity.class, null);
        waitFor("the family room's row", () -> shows(list, "欢乐家族"));
        // The row is tapped by its room name.
        AppDriver.tap(list, "欢乐家族");
        FamilyActivity room = (FamilyActivity) app.runUntil(FamilyActivity.class, 15000, false);
        waitFor("the room's dashboard", room::isUserLoaded);
        return room;
    }

    @Test
    public void familyRoomOpensInFamilyActivity() throws Exception {
        FamilyActivity room = enterFamily();
        assertEquals(3001, room.getRoom().getRoomId());
        waitFor("the family owner's name", () -> AppDriver.texts(room).toString().contains("家族长"));
    }

    @Test
    public void familyContributionRowOpensTheGiversCard() throws Exception {
        // The contribution is seeded to the family room before entering.
        RoutesMobileLive.contribute(3001, "10001", 88);
        FamilyActivity room = enterFamily();
        room.findViewById(R.id.contribute_tab).performClick();
        ListView[] rows = new ListView[1];
        waitFor("the giver in the room rank", () -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof FamilyContributeRankFragment && f.getView() != null) {
                    rows[0] = AppDriver.first(f.getView(), ListView.class); // the room rank, shown first
                }
            }
            return rows[0] != null && shows(rows[0], "小明");
        });
        int row = 0;
        // Rows before the first ContributeRank item are skipped, and the first giver row is
        // tapped.
        while (!(rows[0].getAdapter().getItem(row) instanceof ContributeRank)) {
            row++;
        }
        rows[0].performItemClick(rows[0].getAdapter().getView(row, null, rows[0]), row, row);
        // The giver's card opens under the same tag as the live room's user card.
        waitFor("the giver's card", () -> room.getSupportFragmentManager().findFragmentByTag("liveUserinfoDialogFragment") != null);
    }
}
