/*
 * Exercises the prop mall and the SVIP mall under Robolectric as user 10001. Each buying test
 * opens a mall activity, waits for a fragment's adapter to fill from the backend, and clicks the
 * first item to open its purchase activity. It then checks the user's balance in Backend.state()
 * after buying. installTrust runs once, before the app builds any HTTP client, because buy.do is
 * reached over https. setUp starts the backend and signs in, tearDown stops it and signs out, and
 * the balance starts at 1000 unless a test lowers it.
 */
package com.netease.vshow.android.recharge;

import com.netease.vshow.android.AppDriver;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.MallActivity;
import com.netease.vshow.android.activity.PropPurchaseActivity;
import com.netease.vshow.android.activity.SVipMallActivity;
import com.netease.vshow.android.activity.SVipMallGiftPurchaseActivity;
import com.netease.vshow.android.activity.UserItemActivity;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.entity.SVipMallGift;
import com.netease.vshow.android.fragment.SVipMallFragment;
import com.netease.vshow.android.fragment.ToolCardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Shop: the mall's tabs, a prop's purchase screen, buying with the balance, the user's items. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK TLS stack, which trusts the stand-in's certificate (buy.do is https)
public class ShopTest {

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        Backend.installTrust(); // before the app builds its HTTP clients
    }

    @Before
    public void setUp() {
        Backend.start();
        // Every test here buys as 10001, so sign-in is done once in setUp for all of them.
        AppDriver.signIn("10001");
    }

    @After
    public void tearDown() {
        Backend.stop();
        PayTestSupport.signOut();
    }

    /** The mall lists the props; picking 波波卡 opens its purchase screen. */
    private PropPurchaseActivity openToolCard() throws InterruptedException {
        MallActivity mall = PayTestSupport.start(MallActivity.class, null);
        // A one-element array lets the polling lambda hand out the list it finds, since a lambda
        // can only capture effectively final locals.
        ListView[] list = new ListView[1];
        AppDriver.waitFor("the prop tab's list", () -> {
            for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
                if (f instanceof ToolCardFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.tool_card_listview);
                }
            }
            // The wait ends only once the list's adapter has rows; a fragment whose view exists
            // while its list is still empty keeps it going.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        assertEquals("波波卡", ((Prop) list[0].getAdapter().getItem(0)).getName());
        // A click with a null view at position 0 runs the list's item listener for the first row,
        // 波波卡, as asserted above.
        list[0].performItemClick(null, 0, 0);
        PropPurchaseActivity purchase = PayTestSupport.startNext(PropPurchaseActivity.class);
        // The purchase screen receives the Prop as a serializable intent extra named Prop.
        assertEquals("波波卡", ((Prop) purchase.getIntent().getSerializableExtra("Prop")).getName());
        return purchase;
    }

    @Test
    public void buyPropFromMallAndSeeItInMyItems() throws Exception {
        PropPurchaseActivity purchase = openToolCard();
        // Both forms of 1000 are accepted, with or without a thousands separator.
        AppDriver.waitFor("the balance", () -> AppDriver.shows(purchase.getWindow().getDecorView(), "1,000")
                || AppDriver.shows(purchase.getWindow().getDecorView(), "1000"));
        purchase.findViewById(R.id.buy_prop_btn).performClick();
        // Exact equality on 990.0 means the prop costs 10 from 1000, and the wait ends only once
        // the backend has charged it.
        AppDriver.waitFor("the purchase", () -> Backend.state().user("10001").cCurrency == 990.0);

        // A fresh item screen reads the purchase back from the backend, so the bought prop must
        // show there.
        UserItemActivity items = PayTestSupport.start(UserItemActivity.class, null);
        AppDriver.waitFor("the bought item in my items",
                () -> AppDriver.shows(items.getWindow().getDecorView(), "波波卡"));
    }

    /** Too small a balance: the app offers a recharge instead of buying, and nothing is charged. */
    @Test
    public void buyWithTooSmallBalanceIsRefusedByTheApp() throws Exception {
        // Set before the purchase screen opens, so the screen's balance header shows 5.
        Backend.state().user("10001").cCurrency = 5;
        PropPurchaseActivity purchase = openToolCard();
        // The expected header is the resource string with BOCOIN_NUM replaced by 5 and BOCOIN_IMG
        // removed; startsWith tolerates anything the view appends.
        String balance = purchase.getString(R.string.prop_purchase_bo_coin_str).replace("BOCOIN_NUM", "5").replace("BOCOIN_IMG", "");
        AppDriver.waitFor("the balance", () -> String.valueOf(((TextView) purchase.findViewById(R.id.header_bobi_text)).getText())
                .startsWith(balance));
        purchase.findViewById(R.id.buy_prop_btn).performClick();
        // The click must show a dialog at once, with no backend round trip before it.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Settling gives any request the click might start time to reach the backend, so the
        // unchanged 5 is not read too early.
        PayTestSupport.settle(1000);
        assertEquals(5.0, Backend.state().user("10001").cCurrency, 0.0);
    }

    /** SVIP mall: the mall's gifts, a gift's purchase screen, two 皇冠 bought with the balance. */
    @Test
    public void svipMemberBuysMallGift() throws Exception {
        SVipMallActivity mall = PayTestSupport.start(SVipMallActivity.class, null);
        GridView[] grid = new GridView[1];
        AppDriver.waitFor("the SVIP gifts", () -> {
            for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
                if (f instanceof SVipMallFragment && f.getView() != null) {
                    GridView g = f.getView().findViewById(R.id.grid_gifts);
                    // Only a grid that already has rows is taken, so a gift page whose view exists
                    // before its gifts arrive keeps the wait going.
                    if (g.getAdapter() != null && g.getAdapter().getCount() > 0) {
                        grid[0] = g;
                    }
                }
            }
            return grid[0] != null;
        });
        assertEquals("皇冠", ((SVipMallGift) grid[0].getAdapter().getItem(0)).getName());
        grid[0].performItemClick(null, 0, 0);
        SVipMallGiftPurchaseActivity purchase = PayTestSupport.startNext(SVipMallGiftPurchaseActivity.class);
        AppDriver.waitFor("the balance", () -> AppDriver.shows(purchase.getWindow().getDecorView(), "1000"));
        ((EditText) purchase.findViewById(R.id.editText_amount)).setText("2");
        purchase.findViewById(R.id.button_submit).performClick();
        // 1000 − 800 = 200 for two 皇冠, so each costs 100 here; the wait ends only when the backend
        // has charged both.
        AppDriver.waitFor("the purchase", () -> Backend.state().user("10001").cCurrency == 800.0);
    }

    /** The SVIP mall turned (recreated): its restored gift page shows the mall's gifts again. */
    @Test
    public void svipMallShowsItsGiftsAfterTurning() throws Exception {
        // Built through an ActivityController rather than PayTestSupport.start, so the test keeps
        // the controller and can call recreate on it.
        ActivityController<SVipMallActivity> mall = Robolectric.buildActivity(SVipMallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SVipMallActivity.class)).setup();
        AppDriver.waitFor("the SVIP gifts", () -> giftsShown(mall.get()));
        // recreate tears the activity down and builds a new one from its saved state; mall.get()
        // then returns the new instance, which is why giftsShown receives mall.get() on every
        // poll.
        mall.recreate();
        AppDriver.waitFor("the SVIP gifts after the turn", () -> giftsShown(mall.get()));
    }

    /** True when the mall's gift page lists the mall's gifts, 皇冠 first. */
    private static boolean giftsShown(SVipMallActivity mall) {
        // Returns false both when no gift page has a view yet and when its grid is still empty, so
        // callers can poll it until the gifts load.
        for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
            if (f instanceof SVipMallFragment && f.getView() != null) {
                GridView g = f.getView().findViewById(R.id.grid_gifts);
                if (g.getAdapter() != null && g.getAdapter().getCount() > 0) {
                    return "皇冠".equals(((SVipMallGift) g.getAdapter().getItem(0)).getName());
                }
            }
        }
        return false;
    }
}
