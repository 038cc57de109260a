/*
 * Drives the recharge flow under Robolectric against the in-process Backend. Each test starts
 * RechargeNewActivity and gets the page's JavaScript bridge through pageBridge. It then calls
 * confirmRecharge as the page's script would and follows the activities the app starts next.
 * Backend state is read back to check that an order was made, or was not, that it stayed unpaid,
 * and that the balance stayed at 1000. Backend.start and Backend.stop bracket every test, and
 * tearDown also signs out, so each test signs in for itself.
 */
package com.netease.vshow.android.recharge;

import android.content.pm.PackageInfo;
import android.os.SystemClock;
import com.netease.vshow.android.AppDriver;
import android.webkit.WebView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.wxapi.WXPayEntryActivity;
import com.netease.vshow.android.activity.RechargeNewFailActivity;
import com.netease.vshow.android.activity.RechargeWebviewActivity;
import com.netease.vshow.android.utils.Html5RechargeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
        // Signing out after the backend stops leaves the next test a guest unless it signs in,
        // which rechargeWhileSignedOutAsksForLogin relies on.
        PayTestSupport.signOut();
    }

    /**
     * Waits until the activity's WebView has loaded some URL, checks that it is the recharge
     * template with a selectedCashId query, and returns the object the page registered as
     * html5Util. Tests then call the bridge's methods directly instead of running the page's
     * script. If another page loads first, the assertion fails here.
     */
    private static Html5RechargeUtil pageBridge(RechargeNewActivity page) throws InterruptedException {
        WebView web = page.findViewById(R.id.webview);
        AppDriver.waitFor("the recharge template page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.service.example/special/recharge/?selectedCashId="));
        return (Html5RechargeUtil) shadowOf(web).getJavascriptInterface("html5Util");
    }

    /**
     * Alipay: an order is made for 1 yuan, the SDK's pay fails (no Alipay gateway answers), and the failure screen shows.
     * The SDK answers a pay within 3 s of its last one (at first, of the clock's start) as a repeat, without paying. Here
     * the clock starts anew in each test while the SDK keeps an earlier test's pay, so the page stays open until 3 s have
     * passed, as on a device, whose clock has run long before a user pays.
     */
    @Test
    public void alipayRechargeEndsUnpaid() throws Exception {
        AppDriver.signIn("10001");
        RechargeNewActivity page = PayTestSupport.start(RechargeNewActivity.class, null);
        Html5RechargeUtil bridge = pageBridge(page);
        AppDriver.waitFor("3 s since the SDK's last pay",
                () -> SystemClock.elapsedRealtime() - com.alipay.sdk.m.u.b.b >= com.alipay.sdk.m.u.b.a);
        bridge.confirmRecharge("1", 1.0, 100L, "alipay");

        // startNext returns the next activity the app starts; the fail screen must have been given
        // the same pay way that was confirmed.
        RechargeNewFailActivity fail = PayTestSupport.startNext(RechargeNewFailActivity.class);
        assertEquals("alipay", fail.getIntent().getStringExtra("recharge_pay_way_key"));
        Order order;
        // The size check and the read of the first entry happen under one lock, so both see the
        // same map.
        synchronized (Backend.state()) {
            assertEquals(1, Backend.state().orders.size());
            order = Backend.state().orders.values().iterator().next();
        }
        assertEquals("10001", order.userId);
        assertFalse(order.paid);
        // A zero delta makes this exact: the failed pay must leave the balance of 1000 untouched.
        assertEquals(1000.0, Backend.state().user("10001").cCurrency, 0.0);
    }

    /**
     * Asserts that exactly one order exists and returns it, checking and reading under one lock.
     * With zero or two orders the test fails here rather than on a later field.
     */
    private static Order onlyOrder() {
        synchronized (Backend.state()) {
            assertEquals(1, Backend.state().orders.size());
            return Backend.state().orders.values().iterator().next();
        }
    }

    /** WeChat pay: the order is handed to the WeChat client, which answers not paid; the failure screen shows. */
    @Test
    public void wechatRechargeHandedToWeChatEndsUnpaid() throws Exception {
        // A package named com.tencent.mm makes the package manager report the WeChat client as
        // installed. That is what routes this test to WXPayEntryActivity instead of the
        // unavailable notice seen in wechatRechargeEndsUnpaid.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        AppDriver.signIn("10001");
        RechargeNewActivity page = PayTestSupport.start(RechargeNewActivity.class, null);
        pageBridge(page).confirmRecharge("2", 10.0, 1000L, "wechat");
        PayTestSupport.startNext(WXPayEntryActivity.class); // WeChat's answer comes back to the app
        RechargeNewFailActivity fail = PayTestSupport.startNext(RechargeNewFailActivity.class);
        assertEquals("wechat", fail.getIntent().getStringExtra("recharge_pay_way_key"));
        assertFalse(onlyOrder().paid);
        assertEquals(1000.0, Backend.state().user("10001").cCurrency, 0.0);
    }

    /** WeChat pay: the order is made; without the WeChat client the app says pay is unavailable and the order stays unpaid. */
    @Test
    public void wechatRechargeEndsUnpaid() throws Exception {
        AppDriver.signIn("10001");
        RechargeNewActivity page = PayTestSupport.start(RechargeNewActivity.class, null);
        pageBridge(page).confirmRecharge("2", 10.0, 1000L, "wechat");
        // The order must exist before the notice is checked: this test shows the order is made
        // even though the pay cannot go on.
        AppDriver.waitFor("the WeChat order", () -> !Backend.state().orders.isEmpty());
        AppDriver.waitFor("the unavailable notice",
                () -> page.getString(R.string.share_unavailable_weichat).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(onlyOrder().paid);
        assertEquals(1000.0, Backend.state().user("10001").cCurrency, 0.0);
    }

    /** Epay web cashier: the order's cashier page opens in RechargeWebviewActivity, reports "not paid", the failure screen shows. */
    @Test
    public void epayWebRechargeEndsUnpaid() throws Exception {
        AppDriver.signIn("10001");
        RechargeNewActivity page = PayTestSupport.start(RechargeNewActivity.class, null);
        pageBridge(page).confirmRecharge("1", 1.0, 100L, "wangyibao_quickpay");
        RechargeWebviewActivity cashier = PayTestSupport.startNext(RechargeWebviewActivity.class);
        // The cashier loads the order's cashier URL; it must carry the one order id the backend
        // holds and end with the quickpay way.
        String url = shadowOf((WebView) cashier.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://pay.example/cashier/pay.htm?orderId=" + onlyOrder().orderId));
        assertTrue(url.endsWith("&payWay=quickpay"));

        // the browser's part: the cashier's pay button, then the result page's script call of the bridge
        String form = "orderId=" + URLEncoder.encode(onlyOrder().orderId, "UTF-8");
        // This post plays the browser's pay button. The backend answers with a result page whose
        // script calls rechargeUtil.rechargeResult with one digit.
        HttpURLConnection c = (HttpURLConnection) new URL("http://pay.example/cashier/pay.htm").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String result = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The group captures that single digit; when no such call is in the page, find fails the
        // test with the page body as its message.
        Matcher call = Pattern.compile("rechargeUtil\\.rechargeResult\\(\"(\\d)\"\\)").matcher(result);
        assertTrue(result, call.find());
        ((RechargeWebviewActivity) shadowOf((WebView) cashier.findViewById(R.id.webview))
                .getJavascriptInterface("rechargeUtil")).rechargeResult(call.group(1));
        // Passing the digit to the bridge must finish the cashier. Its result code is then handed
        // to the recharge page through receiveResult, together with the intent the page started
        // for result.
        assertTrue(cashier.isFinishing());
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent,
                shadowOf(cashier).getResultCode(), null);

        RechargeNewFailActivity fail = PayTestSupport.startNext(RechargeNewFailActivity.class);
        assertEquals("wangyibao_quickpay", fail.getIntent().getStringExtra("recharge_pay_way_key"));
        assertFalse(onlyOrder().paid);
    }

    /** Signed out: the page's confirm asks for a login and makes no order. */
    @Test
    public void rechargeWhileSignedOutAsksForLogin() throws Exception {
        // No signIn here, and the previous tearDown signed out, so the confirm runs for a guest.
        RechargeNewActivity page = PayTestSupport.start(RechargeNewActivity.class, null);
        pageBridge(page).confirmRecharge("1", 1.0, 100L, "alipay");
        AppDriver.waitFor("the login dialog",
                () -> page.getSupportFragmentManager().findFragmentByTag("loginWindowDialogFragment") != null);
        // The order map stays empty because the login prompt comes before any order request.
        assertTrue(Backend.state().orders.isEmpty());
        assertEquals(page.getString(R.string.str_is_logining), ShadowToast.getTextOfLatestToast());
    }
}
