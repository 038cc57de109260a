package com.netease.vshow.android.recharge;

import android.webkit.WebView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.RechargeNewFailActivity;
import com.netease.vshow.android.utils.Html5RechargeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge: the recharge page's template, the page's confirm, the order, the payment and its result. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
        PayTestSupport.signOut();
    }

    private static Html5RechargeUtil pageBridge(RechargeNewActivity page) throws InterruptedException {
        WebView web = page.findViewById(R.id.webview);
        PayTestSupport.waitFor("the recharge template page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.service.example/special/recharge/?selectedCashId="));
        return (Html5RechargeUtil) shadowOf(web).getJavascriptInterface("html5Util");
    }

    /** Alipay: an order is made for 1 yuan, the payment is not made, and the failure screen shows. */
    @Test
    public void alipayRechargeEndsUnpaid() throws Exception {
        PayTestSupport.signIn("10001");
        RechargeNewActivity page = PayTestSupport.start(RechargeNewActivity.class, null);
        pageBridge(page).confirmRecharge("1", 1.0, 100L, "alipay");

        RechargeNewFailActivity fail = PayTestSupport.startNext(RechargeNewFailActivity.class);
        assertEquals("alipay", fail.getIntent().getStringExtra("recharge_pay_way_key"));
        Order order;
        synchronized (Backend.state()) {
            assertEquals(1, Backend.state().orders.size());
            order = Backend.state().orders.values().iterator().next();
        }
        assertEquals("10001", order.userId);
        assertFalse(order.paid);
        assertEquals(1000.0, Backend.state().user("10001").cCurrency, 0.0);
    }

    /** Signed out: the page's confirm asks for a login and makes no order. */
    @Test
    public void rechargeWhileSignedOutAsksForLogin() throws Exception {
        RechargeNewActivity page = PayTestSupport.start(RechargeNewActivity.class, null);
        pageBridge(page).confirmRecharge("1", 1.0, 100L, "alipay");
        PayTestSupport.waitFor("the login dialog",
                () -> page.getSupportFragmentManager().findFragmentByTag("loginWindowDialogFragment") != null);
        assertTrue(Backend.state().orders.isEmpty());
        assertEquals(page.getString(R.string.str_is_logining), ShadowToast.getTextOfLatestToast());
    }
}
