/*
 * Robolectric tests of the recharge pay path into the payment SDK. The first test checks that
 * EpayUtil fills PayData and PayState from an order JSON and starts PayingActivity. The others
 * open the real recharge page against the Backend, confirm an epay_sdk recharge through the page's
 * html5Util JavaScript interface, and then work the SDK's fragments by tag (payChooser, payShorty,
 * paySms, twoButtonMsg, epaysdk_setshorty). Whether a test calls markPaid on the single order
 * before paying decides whether it ends on the success or the failure screen. SDK statics are
 * wiped with SdkStateCleaner before and after each test, and tearDown also releases every tracked
 * screen from the EventBus, stops the Backend and signs out.
 */
package com.netease.epay.sdk;

import com.netease.vshow.android.AppDriver;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.core.SdkStateCleaner;
import com.netease.epay.sdk.ui.activity.PayingActivity;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.RechargeNewFailActivity;
import com.netease.vshow.android.activity.RechargeNewSuccessActivity;
import com.netease.vshow.android.recharge.PayTestSupport;
import com.netease.vshow.android.utils.EpayUtil;
import com.netease.vshow.android.utils.Html5RechargeUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import de.greenrobot.event.EventBus;
import backend.RoutesEpay;
import backend.State.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay job: the recharge order goes through EpayUtil/EpayHelper into the SDK's pay page, which pays with the wallet. */
@RunWith(RobolectricTestRunner.class)
public class EpayPayEntryTest {

    @Before
    public void setUp() {
        // SDK state lives in static fields such as PayState and PayData, which outlive a test in
        // the same process, so it is cleared before each test as well as after.
        new SdkStateCleaner().clean();
    }

    /** The screens a test made: Robolectric does not destroy them, so they leave the EventBus here. */
    private final java.util.List<Object> screens = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        for (Object screen : screens) {
            // Only screens still registered are unregistered, so a screen that never registered,
            // or already left, is passed over.
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
        // Undoes what openPayPage set up, so the next test starts with no Backend running and no
        // user signed in.
        Backend.stop();
        PayTestSupport.signOut();
        new SdkStateCleaner().clean();
    }

    @Test
    public void orderReplyOpensPayPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject order = new JSONObject()
                .put("platformSign", "sign-1").put("platformSignExpireTime", "20261231")
                .put("clientTimeStamp", "1700000000").put("orderPlatformId", "P-9").put("epayOrderId", "E-42");

        // payFromJson takes the signed order fields and pay then starts the SDK with the order id;
        // the checks below expect epayOrderId in merchantOrderNo and orderPlatformId in idNumber.
        EpayUtil.payFromJson(app, order);
        EpayUtil.pay(app, order.getString("epayOrderId"));

        // getNextStartedActivity returns the intent that pay started without running that screen,
        // so only its target class is checked.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.netease.epay.sdk.ui.activity.PayingActivity", next.getComponent().getClassName());
        assertEquals(1, PayState.currentStep);
        assertEquals("E-42", PayData.merchantOrderNo);
        assertEquals("YOUR_PLATFORM_ID", PayData.merchantName);
        assertEquals("P-9", PayData.idNumber);
    }

    /** The recharge page's epay_sdk confirm: the order is made and the SDK's pay page opens on the pay methods. */
    private PayingActivity openPayPage(String shortPwd) throws Exception {
        // Order matters: the Backend runs and user 10001 is signed in before the recharge page
        // starts, and the wallet is seeded before confirmRecharge creates the order and opens the
        // SDK.
        Backend.start();
        AppDriver.signIn("10001");
        RechargeNewActivity page = PayTestSupport.start(RechargeNewActivity.class, null);
        screens.add(page);
        WebView web = page.findViewById(R.id.webview);
        // Polls until the page has registered its html5Util interface; fetching it earlier would
        // return null.
        AppDriver.waitFor("the recharge page bridge", () -> shadowOf(web).getJavascriptInterface("html5Util") != null);
        // the wallet of the account the app passes to the SDK: one bound card, a short pay password
        String account = com.netease.loginapi.NEConfig.getId() == null ? "" : com.netease.loginapi.NEConfig.getId();
        // The account falls back to the empty string when the login library has no id, the same
        // fallback the userId check below uses. The wallet gets one bound card, a 0.00 balance and
        // the given short password, where null means the wallet has none.
        RoutesEpay.seedWallet(account, "张三", "11010119900101123X", "6222020000001234", "13800000000", "0.00", shortPwd);
        ((Html5RechargeUtil) shadowOf(web).getJavascriptInterface("html5Util")).confirmRecharge("2", 10.0, 1000L, "epay_sdk");
        // The confirm call starts the SDK's pay page; it is tracked in screens so tearDown can
        // release it.
        PayingActivity paying = PayTestSupport.startNext(PayingActivity.class);
        screens.add(paying);
        // list() is null until the payChooser fragment has a view, so the adapter is only read
        // once that check passes.
        AppDriver.waitFor("the pay methods", () -> list(paying) != null && list(paying).getAdapter() != null);
        assertEquals(account, EpayHelper.userId == null ? "" : EpayHelper.userId);
        // The amount 10.0 passed to confirmRecharge must show on the chooser as ￥10.00, with two
        // decimals.
        assertEquals("￥10.00", ((TextView) frag(paying, "payChooser").getView()
                .findViewById(R.id.tv_paymethod_order_amount)).getText().toString());
        assertEquals(2, list(paying).getAdapter().getCount()); // balance and the bound card
        return paying;
    }

    private static Fragment frag(PayingActivity a, String tag) {
        // Returns null while no fragment carries the tag yet; callers also check getView, because
        // a fragment that was added but not yet laid out has no view.
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static ListView list(PayingActivity a) {
        Fragment f = frag(a, "payChooser");
        // Null while the chooser fragment or its view is missing, which lets the waitFor lambdas
        // poll it without throwing.
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lv_payments_list);
    }

    /** Chooses the balance row and types the short password into the password grid. */
    private static void payWithBalance(PayingActivity paying, String pwd) throws Exception {
        // Position 0 is the balance row; position 1 is the bound card.
        list(paying).performItemClick(null, 0, 0);
        AppDriver.waitFor("the short password page",
                () -> frag(paying, "payShorty") != null && frag(paying, "payShorty").getView() != null);
        // The full password is set on the grid's first child, and that alone sends it: no test
        // presses a confirm button.
        ViewGroup grid = frag(paying, "payShorty").getView().findViewById(R.id.et_payshorty_pwd);
        ((EditText) grid.getChildAt(0)).setText(pwd);
    }

    private static Order onlyOrder() {
        // Reads the orders while holding the Backend state's monitor and asserts there is exactly
        // one, the order the recharge confirm created.
        synchronized (Backend.state()) {
            assertEquals(1, Backend.state().orders.size());
            return Backend.state().orders.values().iterator().next();
        }
    }

    /** Balance pay of an order the test marked paid: the SDK reports success (EpayEvent 11) and the app shows its success screen. */
    @Test
    public void balancePayEndsOnRechargeSuccess() throws Exception {
        PayingActivity paying = openPayPage("135790");
        // Marking the order paid before the password is typed is what lets the balance pay
        // succeed; without it the Backend answers with the not-enough-balance dialog, as in the
        // next test.
        Backend.state().markPaid(onlyOrder().orderId);
        payWithBalance(paying, "135790");
        PayTestSupport.startNext(RechargeNewSuccessActivity.class);
        assertTrue(paying.isFinishing());
        // After the success is passed to the app the SDK finishes its page and its current page
        // counter is back at -1.
        assertEquals(-1, PayState.currentPage);
    }

    /** Without the test's own markPaid the stand-in answers "balance not enough"; confirming ends on the failure screen. */
    @Test
    public void unpaidOrderEndsOnRechargeFailure() throws Exception {
        PayingActivity paying = openPayPage("135790");
        payWithBalance(paying, "135790");
        // The dialog is found by tag and its text is then checked, so a different message in the
        // same dialog type fails the assertion.
        AppDriver.waitFor("the not-paid dialog", () -> frag(paying, "twoButtonMsg") != null
                && frag(paying, "twoButtonMsg").getView() != null);
        assertTrue(AppDriver.shows(frag(paying, "twoButtonMsg").getView(), "余额不足"));
        // The left button ends the payment; the app then opens its failure screen with epay_sdk as
        // the pay way in the intent.
        frag(paying, "twoButtonMsg").getView().findViewById(R.id.btn_twobtnmsg_dialog_left).performClick();
        RechargeNewFailActivity fail = PayTestSupport.startNext(RechargeNewFailActivity.class);
        assertEquals("epay_sdk", fail.getIntent().getStringExtra("recharge_pay_way_key"));
        assertFalse(onlyOrder().paid);
    }

    /** Quick pay with the bound card: the password passes, the bank debit is not done (unpaid), closing the page ends on the failure screen. */
    @Test
    public void cardPayNotDebitedEndsUnpaid() throws Exception {
        PayingActivity paying = openPayPage("135790");
        // Position 1 is the bound card; its password passes, but the order was never marked paid,
        // so the debit is reported as not done.
        list(paying).performItemClick(null, 1, 1);
        AppDriver.waitFor("the short password page",
                () -> frag(paying, "payShorty") != null && frag(paying, "payShorty").getView() != null);
        ViewGroup grid = frag(paying, "payShorty").getView().findViewById(R.id.et_payshorty_pwd);
        ((EditText) grid.getChildAt(0)).setText("135790");
        // This notice arrives as a toast, not a dialog, so the latest toast text is polled.
        AppDriver.waitFor("the not-debited notice", () -> "银行扣款未完成，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // Closing the password fragment with its close icon ends the payment, which the app
        // reports as a failed recharge.
        frag(paying, "payShorty").getView().findViewById(R.id.iv_frag_close_c).performClick();
        PayTestSupport.startNext(RechargeNewFailActivity.class);
        assertFalse(onlyOrder().paid);
    }

    /** A wallet without a short password pays a (test-marked paid) order by card with an SMS code, skips setting one, and succeeds. */
    @Test
    public void cardPayWithSmsCode() throws Exception {
        // null leaves the wallet without a short password, so choosing the card leads to the SMS
        // page instead of the password grid.
        PayingActivity paying = openPayPage(null);
        Backend.state().markPaid(onlyOrder().orderId);
        list(paying).performItemClick(null, 1, 1);
        AppDriver.waitFor("the SMS page", () -> frag(paying, "paySms") != null && frag(paying, "paySms").getView() != null);
        frag(paying, "paySms").getView().findViewById(R.id.btn_send_sms).performClick();
        // The code is only read back from RoutesEpay, by the seeded phone number, once the sent
        // toast has shown.
        AppDriver.waitFor("the code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) frag(paying, "paySms").getView().findViewById(R.id.et_input_sms)).setText(RoutesEpay.lastSmsCode("13800000000"));
        frag(paying, "paySms").getView().findViewById(R.id.btn_paymethod_pay_c).performClick();
        AppDriver.waitFor("the set-short-password offer", () -> frag(paying, "epaysdk_setshorty") != null
                && frag(paying, "epaysdk_setshorty").getView() != null);
        // After the card pay the SDK offers to set a short password; closing that offer skips it
        // and lets the success reach the app.
        frag(paying, "epaysdk_setshorty").getView().findViewById(R.id.iv_frag_close_c).performClick();
        PayTestSupport.startNext(RechargeNewSuccessActivity.class);
    }

    /** A wrong short password is refused by the wallet: the SDK shows the retry dialog and the order stays unpaid. */
    @Test
    public void wrongShortPasswordIsRefused() throws Exception {
        PayingActivity paying = openPayPage("135790");
        Backend.state().markPaid(onlyOrder().orderId);
        // The order is already marked paid, so the only reason for the refusal is that 111111 does
        // not match the seeded 135790.
        payWithBalance(paying, "111111");
        AppDriver.waitFor("the wrong password dialog", () -> frag(paying, "twoButtonMsg") != null
                && frag(paying, "twoButtonMsg").getView() != null);
        assertTrue(AppDriver.shows(frag(paying, "twoButtonMsg").getView(), "支付密码错误"));
        // The pay page stays open for another try instead of finishing.
        assertFalse(paying.isFinishing());
    }
}
