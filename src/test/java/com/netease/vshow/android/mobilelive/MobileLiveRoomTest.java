/*
 * Drives the mobile live room under Robolectric against the Backend helper. Each test seeds
 * backend state, signs a user in when it needs one, opens the room through enter(), then taps
 * views, popups and dialog fragments and waits for results both on screen and in the backend
 * state. setUp starts the backend and registers one anchor whose room is ROOM, with plat set to 1.
 * tearDown finishes the current activity, clears the signed-in user, stops the backend and idles
 * the main looper. Backend.installTrust runs once for the class, and the helpers enter, text,
 * giftCell and userCard are shared by the tests.
 */
package com.netease.vshow.android.mobilelive;

import static com.netease.vshow.android.AppDriver.shows;
import static com.netease.vshow.android.AppDriver.waitFor;
import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.CommonDialogFragment;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.fragment.MLLivePlayerVideoFragment;
import com.netease.vshow.android.mobilelive.view.MLGiftItemLayout;
import com.netease.vshow.android.change.entity.BaseEntity;
import com.netease.vshow.android.change.parser.MessageRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;
import backend.RoutesMobileLive;
import backend.State;
import tv.danmaku.ijk.media.widget.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.netease.vshow.android.AppDriver.signIn;

/** The mobile live room (MLLiveActivity), entered the way the app opens a room with configType 1. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK TLS stack, which trusts the stand-in's certificate
public class MobileLiveRoomTest {
    /**
     * Room number used by setUp, by enter (as the banner's message text) and by every backend
     * lookup, so the room opened is the one setUp registered.
     */
    private static final int ROOM = 2009;
    /**
     * Created in enter; tearDown reads it to finish whatever activity is current, and it stays
     * null in a test that never entered.
     */
    private AppDriver app;

    /**
     * Runs once before any test in the class, so trust is installed before the first setUp starts
     * the backend.
     */
    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        Backend.installTrust(); // before the app builds its HTTP clients
    }

    @Before
    public void setUp() {
        // Each test gets a fresh backend, so balances, messages and reports never carry over from
        // an earlier test.
        Backend.start();
        // The returned room entry is changed in place; tests below also reach it again through
        // Backend.state().room(ROOM).
        State.Room room = Backend.state().addAnchor("20009", 5009, "小鹿", ROOM, "小鹿的手机直播", "mobile", 77009L);
        room.plat = 1;
    }

    /**
     * Order matters: the activity is finished and the user id cleared while the backend still
     * runs, and the looper is idled last.
     */
    @After
    public void tearDown() {
        // Covers tests where enter failed or never ran, in which app or its current activity is
        // still null.
        if (app != null && app.current != null) {
            app.current.finish();
        }
        // Clears the signed-in user so the next test starts signed out unless it calls signIn.
        LoginInfo.setUserId(null);
        Backend.stop();
        // frames the closed screens still have pending run now, not in the next test's set-up
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the room as a home banner or rank item of code 9 does, and waits for the room socket's dashboard. */
    private MLLiveActivity enter() throws Exception {
        app = new AppDriver();
        // A code of 9 with the room number as the message is what MessageRouter turns into an
        // MLLiveActivity launch; a bare Activity built by Robolectric serves as the launching
        // context.
        BaseEntity banner = new BaseEntity();
        banner.setCode(9);
        banner.setMessage(String.valueOf(ROOM));
        MessageRouter.dispatchMessage(Robolectric.setupActivity(Activity.class), banner);
        // If the run ends on another screen, the assertion below names the activity actually
        // reached.
        Activity a = app.runUntil(MLLiveActivity.class, 15000, false);
        assertTrue("reached " + a, a instanceof MLLiveActivity);
        MLLiveActivity room = (MLLiveActivity) a;
        // Returning before isRoomLoaded holds would let tests read views the dashboard has not
        // filled yet.
        waitFor("the room's dashboard", room::isRoomLoaded);
        return room;
    }

    /**
     * String.valueOf turns a null text into the string "null" instead of throwing, so a missing
     * value fails an assertion rather than crashing.
     */
    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    @Test
    public void enterAndWatch() throws Exception {
        MLLiveActivity room = enter();
        assertEquals("小鹿的手机直播", text(room.getWindow().getDecorView(), R.id.live_anchor_name));
        assertEquals("1", text(room.getWindow().getDecorView(), R.id.live_coin_text));
        // The URL ends in 5009, the value passed to addAnchor in setUp.
        assertEquals("http://extapi.live.netease.com/redirect/video/5009", room.getVideoUrl());
        MLLivePlayerVideoFragment video = (MLLivePlayerVideoFragment) room.getPlayerFragment();
        // the window hands the player its surface, as a device does once the view is shown
        VideoView player = (VideoView) video.getVideoView();
        // The callbacks are copied into a new list first, so a callback that changes the holder's
        // list while surfaceCreated runs cannot break the loop.
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(player).getFakeSurfaceHolder().getCallbacks())) {
            cb.surfaceCreated(player.getHolder());
        }
        View loading = video.getView().findViewById(R.id.content_loading);
        // The loading view going GONE is taken as the sign that playback has started.
        waitFor("the stream to play", () -> loading.getVisibility() == View.GONE);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // Playback must hold a wake lock; the latest one created is checked for being held.
        assertTrue(lock != null && lock.isHeld());
        // a ringing phone stops the stream
        TelephonyManager tm = (TelephonyManager) room.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // isPlaying is checked right after the state change, with no wait, so the room must stop
        // the player while it handles the call-state change.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying());
    }

    @Test
    public void publicChatGoesThroughTheRoomSocket() throws Exception {
        signIn("10001");
        MLLiveActivity room = enter();
        View speak = room.getSpeakFragment().getView();
        ((EditText) speak.findViewById(R.id.chat_input)).setText("主播晚上好");
        speak.findViewById(R.id.send_button).performClick();
        waitFor("the message in the public chat", () -> AppDriver.texts(room).toString().contains("主播晚上好"));
        // Checking the backend room's message log as well proves the text went out through the
        // socket, not only into the local list.
        assertTrue(Backend.state().room(ROOM).messages.toString().contains("主播晚上好"));
    }

    @Test
    public void activityBannerShowsTheTimeLeft() throws Exception {
        MLLiveActivity room = enter();
        View banner = room.findViewById(R.id.live_ad_left_relativeLayout);
        // Both conditions must hold together: the banner visible and its text starting with the
        // remaining-time prefix.
        waitFor("the activity banner", () -> banner.getVisibility() == View.VISIBLE
                && text(room.getWindow().getDecorView(), R.id.live_ad_left_text).startsWith("剩余"));
    }

    /** Depth-first search for the gift cell showing the gift named name. */
    private static View giftCell(View v, String name) {
        // A match is an MLGiftItemLayout whose subtree shows name; children are searched in order,
        // the first hit wins, and null means no cell was found.
        if (v instanceof MLGiftItemLayout && shows(v, name)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = giftCell(((ViewGroup) v).getChildAt(i), name);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void sendAGiftFromThePanel() throws Exception {
        // Balance 5000 sets up both checks below: 6000 exceeds it and is refused locally; 3 is
        // accepted and leaves 5000 − 3 = 4997, one coin per unit here.
        Backend.state().user("10001").cCurrency = 5000;
        signIn("10001");
        MLLiveActivity room = enter();
        // The panel is opened only after the normal gift group has loaded, otherwise giftCell
        // could return null for the gift.
        waitFor("the gift list", () -> !room.getGoldManager().getGiftGroups().get("normal").isEmpty());
        room.findViewById(R.id.ml_live_gift_layout).performClick();
        // Lets the popup show before the latest popup window is read.
        app.settle(300);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = panel.getContentView();
        giftCell(content, "小心心").performClick();
        EditText amount = (EditText) content.findViewById(R.id.et_amount);
        // more than the balance allows is refused before anything is sent
        amount.setText("6000");
        content.findViewById(R.id.gift_send).performClick();
        // The refusal toast is checked at once, with no wait, because nothing goes to the server
        // for it.
        assertEquals(room.getString(R.string.mobilelive_link_recharge), ShadowToast.getTextOfLatestToast());
        amount.setText("3");
        content.findViewById(R.id.gift_send).performClick();
        waitFor("the gift reply", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("小心心"));
        assertEquals(4997.0, Backend.state().user("10001").cCurrency, 0.001);
        // Both the backend balance and the balance the room keeps for the user must drop to 4997.
        assertEquals(4997.0, room.getCurrentUser().getcCurrency(), 0.001);
        panel.dismiss();
        // an empty guard seat on the anchor card opens the guard purchase page (with the price the room asked for)
        waitFor("the guard price", () -> room.getGuardInfo() != null);
        room.findViewById(R.id.live_anchor_name_layout).performClick();
        app.settle(300);
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup seats = (ViewGroup) card.getContentView().findViewById(R.id.ml_live_guards_container);
        // The first child of the seat container is the seat tapped here; its click must start the
        // purchase page.
        seats.getChildAt(0).performClick();
        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), page.getComponent().getClassName());
        // The item id in the URL, 9001, is the same id the reply intent below carries back.
        assertTrue(page.getStringExtra("url").startsWith("http://www.liveshow.example/special/openguard?itemId=9001"));
        // the page answers with a month bought: the room buys it and says so
        Intent bought = new Intent().putExtra("itemId", 9001).putExtra("guardPriceMonth", 3000)
                .putExtra("guardPriceYear", 30000).putExtra("quantity", 1).putExtra("unit", "m")
                .putExtra("userId", "10001").putExtra("newToken", LoginInfo.getNewToken());
        // The page's answer is fed with request code 10001; its extras give item 9001, 3000 a
        // month, 30000 a year, quantity 1 of unit m, and the current token from LoginInfo.
        shadowOf(room).receiveResult(page, 10001, bought);
        // 1997 is the 4997 left after the gift minus the 3000 month price.
        waitFor("a month of guard paid", () -> Backend.state().user("10001").cCurrency == 1997);
        // The dialog is looked up by the CommonDialogFragment class name as its tag; its view must
        // exist and show the success text.
        waitFor("the purchase dialog", () -> {
            DialogFragment d = (DialogFragment) room.getSupportFragmentManager()
                    .findFragmentByTag(CommonDialogFragment.class.getName());
            return d != null && d.getView() != null && shows(d.getView(), room.getString(R.string.gift_package_just_success));
        });
    }

    @Test
    public void guardBeyondTheBalanceOffersARecharge() throws Exception {
        // 1000 coins is below the 3000 month price, so the purchase cannot be paid and the room
        // must prompt for a recharge instead.
        Backend.state().user("10001").cCurrency = 1000;
        signIn("10001");
        MLLiveActivity room = enter();
        waitFor("the guard price", () -> room.getGuardInfo() != null);
        room.findViewById(R.id.live_anchor_name_layout).performClick();
        app.settle(300);
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) card.getContentView().findViewById(R.id.ml_live_guards_container)).getChildAt(0).performClick();
        Intent page = shadowOf(room).getNextStartedActivity();
        Intent bought = new Intent().putExtra("itemId", 9001).putExtra("guardPriceMonth", 3000)
                .putExtra("guardPriceYear", 30000).putExtra("quantity", 1).putExtra("unit", "m")
                .putExtra("userId", "10001").putExtra("newToken", LoginInfo.getNewToken());
        shadowOf(room).receiveResult(page, 10001, bought);
        // a month costs 3000: the prompt's recharge button opens the recharge page
        String label = room.getString(R.string.noconsume_confirm);
        waitFor("the prompt", () -> {
            DialogFragment d = (DialogFragment) room.getSupportFragmentManager()
                    .findFragmentByTag(CommonDialogFragment.class.getName());
            return d != null && d.getView() != null && shows(d.getView(), label);
        });
        View prompt = ((DialogFragment) room.getSupportFragmentManager()
                .findFragmentByTag(CommonDialogFragment.class.getName())).getView();
        AppDriver.textView(prompt, label).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        // The ternary turns a missing started activity into a failed comparison with null rather
        // than a NullPointerException.
        assertEquals(RechargeNewActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        // The balance stays at 1000: nothing was charged for the refused purchase.
        assertEquals(1000, Backend.state().user("10001").cCurrency, 0.001);
    }

    @Test
    public void freeGiftAndPaidYell() throws Exception {
        // Two free gifts are held for user 10001 before entry, so the room's count starts at 2 and
        // one gift brings it to 1.
        RoutesMobileLive.holdFreeGifts("10001", 2);
        signIn("10001");
        MLLiveActivity room = enter();
        waitFor("the free gifts held", () -> room.getGoldManager().getFreeCount() == 2);
        room.findViewById(R.id.ml_live_gift_layout).performClick();
        app.settle(300);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.first(panel.getContentView(), MLGiftItemLayout.class).performClick(); // the free slot gives at once
        waitFor("the free gift given", () -> room.getGoldManager().getFreeCount() == 1);
        panel.dismiss();
        // the other side of the speak switch yells, for 1000 coins
        View speak = room.getSpeakFragment().getView();
        speak.findViewById(R.id.to_keyboard).performClick();
        ((EditText) speak.findViewById(R.id.chat_input)).setText("大家快来");
        speak.findViewById(R.id.send_button).performClick();
        // The yell is confirmed paid when the backend balance reaches 0.
        waitFor("the yell paid", () -> Backend.state().user("10001").cCurrency == 0);
        // the room's own yell broadcast takes the price off the balance the room shows (the marquee fragment does)
        waitFor("the balance after the yell", () -> room.getCurrentUser().getcCurrency() == 0);
        room.getGoldManager().stopTimer(); // the free-gift timer thread would outlive the test
    }

    @Test
    public void offlineRoomShowsRecommendationsRanksAudienceAndAnchorCard() throws Exception {
        // A liveId of -1 is what makes the room offline for this test.
        Backend.state().room(ROOM).liveId = -1L;
        // Records a contribution of 88 from user 10001 so the rank lists that viewer with that
        // amount.
        RoutesMobileLive.contribute(ROOM, "10001", 88);
        signIn("10001");
        MLLiveActivity room = enter();
        waitFor("the recommended rooms", () -> AppDriver.texts(room).containsAll(Arrays.asList("小雨的直播间", "阿杰")));
        waitFor("the contribution rank", () -> AppDriver.texts(room).contains("小明"));
        assertTrue(AppDriver.texts(room).toString().contains("88 "));
        room.findViewById(R.id.ml_live_audience).performClick();
        PopupWindow audience = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The audience popup must be showing right after the click, before its list is filled.
        assertTrue(audience.isShowing());
        waitFor("the viewer in the audience list", () -> shows(audience.getContentView(), "小明"));
        audience.dismiss();
        room.findViewById(R.id.live_anchor_name_layout).performClick();
        app.settle(300);
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        // With no intro set for the anchor, the card shows the default intro string.
        assertTrue(shows(card.getContentView(), room.getString(R.string.ml_live_default_intro)));
    }

    @Test
    public void viewerOpensHisCardFromTheAudienceWhileTheAnchorIsAway() throws Exception {
        signIn("10001");
        MLLiveActivity room = enter();
        room.findViewById(R.id.ml_live_audience).performClick();
        PopupWindow audience = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor("the viewer in the audience list", () -> shows(audience.getContentView(), "小明"));
        ListView rows = AppDriver.first(audience.getContentView(), ListView.class);
        int row = 0;
        // Walks the adapter until it reaches an Audience row for user 10001; rows of other types,
        // such as headers, are skipped.
        while (!(rows.getAdapter().getItem(row) instanceof Audience)
                || !"10001".equals(((Audience) rows.getAdapter().getItem(row)).getUserId())) {
            row++;
        }
        // Clicks with the adapter's own view for that row, passing the row index as both position
        // and id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // The user card is found by its fragment tag once the click has been handled.
        waitFor("the user card", () -> room.getSupportFragmentManager().findFragmentByTag("liveUserinfoDialogFragment") != null);
    }

    /** Taps the viewer's row in the audience popup, once it lists the managers (one) and the viewers, and waits for the user card. */
    private DialogFragment userCard(MLLiveActivity room, String userId) throws Exception {
        room.findViewById(R.id.ml_live_audience).performClick();
        PopupWindow audience = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Header text for the managers section, e.g. the on-create string followed by "(1)" for
        // the one manager the calling test adds.
        String managers = room.getString(R.string.ml_live_audience_on_create) + "(1)";
        // A one-element array lets the lambda store the row it finds; it stays -1 until a matching
        // row is seen, and a later match overwrites an earlier one.
        int[] row = {-1};
        waitFor("the managers and the viewer's row", () -> {
            if (!shows(audience.getContentView(), managers)) {
                return false;
            }
            ListView rows = AppDriver.first(audience.getContentView(), ListView.class);
            // The ListView may not exist yet while the popup builds; the loop then ends at once
            // and the wait tries again.
            for (int i = 0; rows != null && i < rows.getAdapter().getCount(); i++) {
                Object item = rows.getAdapter().getItem(i);
                if (item instanceof Audience && userId.equals(((Audience) item).getUserId())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // The ListView is fetched again here because the one in the lambda is local to it.
        ListView rows = AppDriver.first(audience.getContentView(), ListView.class);
        rows.performItemClick(rows.getAdapter().getView(row[0], null, rows), row[0], row[0]);
        waitFor("the user card", () -> {
            android.support.v4.app.Fragment f = room.getSupportFragmentManager().findFragmentByTag("liveUserinfoDialogFragment");
            // The card counts as ready only once its view includes the kick button, which the next
            // steps tap.
            return f != null && f.getView() != null && f.getView().findViewById(R.id.user_info_dialog_admin_kick_button) != null;
        });
        audience.dismiss(); // as the user's next tap outside it does, before the list is opened again
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("liveUserinfoDialogFragment");
    }

    @Test
    public void anchorGagsAndKicksFromTheUserCard() throws Exception {
        // The added manager is what makes the audience header read "(1)", which userCard waits
        // for.
        Backend.state().addUser("10002", "小红", "fan@mail.example", "secret2");
        Backend.state().room(ROOM).managers.add("10002");
        AppDriver.roomClient("10002", ROOM); // the room's manager is in the room
        AppDriver.roomClient("10001", ROOM); // the viewer is in the room
        // Signing in as the anchor gives the user card its gag and kick buttons.
        signIn("20009"); // the room's own anchor
        MLLiveActivity room = enter();
        userCard(room, "10001").getView().findViewById(R.id.user_info_dialog_admin_gag_button).performClick();
        waitFor("the gag notice", () -> AppDriver.texts(room).toString().contains("小明被小鹿禁言"));
        // The card must close after the gag so userCard can open it afresh for the kick.
        waitFor("the card closed", () -> room.getSupportFragmentManager().findFragmentByTag("liveUserinfoDialogFragment") == null);
        userCard(room, "10001").getView().findViewById(R.id.user_info_dialog_admin_kick_button).performClick();
        // The expected notice is the kicked viewer's name, the kick word from resources, then the
        // anchor's name.
        String kicked = "小明" + room.getString(R.string.chat_message_adapter_word_tichu) + "小鹿";
        waitFor("the kick notice", () -> AppDriver.texts(room).toString().contains(kicked));
    }

    @Test
    public void reportTheAnchor() throws Exception {
        signIn("10001");
        MLLiveActivity room = enter();
        room.findViewById(R.id.live_report_button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView reasons = (GridView) popup.getContentView().findViewById(R.id.report_reason_grid);
        // Picks the reason at position 1, which the backend records as type ads below.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        popup.getContentView().findViewById(R.id.report_submit).performClick();
        app.settle(300);
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("reportDialog");
        // The form's root is reached from the report text field inside the dialog's window.
        View form = dialog.getDialog().findViewById(R.id.content_report).getRootView();
        // an empty text is refused before anything is sent
        form.findViewById(R.id.submit_report).performClick();
        assertEquals(room.getString(R.string.report_content_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.content_report)).setText("直播内容有广告");
        form.findViewById(R.id.submit_report).performClick();
        waitFor("the report reply", () -> room.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one report shows the empty submission above sent nothing.
        assertEquals(1, RoutesMobileLive.REPORTS.size());
        // The reported user is the room's anchor, id 20009 from setUp.
        assertEquals("20009", RoutesMobileLive.REPORTS.get(0).get("reportedUserId"));
        assertEquals("ads", RoutesMobileLive.REPORTS.get(0).get("type"));
    }
}
