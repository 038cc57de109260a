/*
 * Robolectric tests that drive the payment SDK's own wallet screens against the Backend, with no
 * app screen in between. setUp starts the Backend and initialises EpayHelper with the user, login
 * key, platform and session the app would pass. Each test seeds a wallet through RoutesEpay, opens
 * the wallet home through DeviceRegisterActivity, then taps, types and waits its way through a
 * flow. AppDriver follows the screens that get started, and the helpers find views by id or by
 * exact visible text, also looking inside support fragments. Assertions check both what the screen
 * or toast shows and the wallet state RoutesEpay holds. tearDown finishes and unregisters every
 * tracked screen and resets the PayState statics.
 */
package com.netease.epay.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.ui.activity.AccountDetailActivity;
import com.netease.epay.sdk.ui.activity.AddCard3SmsActivity;
import com.netease.epay.sdk.ui.activity.AddCardFirstActivity;
import com.netease.epay.sdk.ui.activity.AddCardSecondActivity;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;
import com.netease.epay.sdk.ui.activity.DeviceRegisterActivity;
import com.netease.epay.sdk.ui.activity.ForgetPwdHomeActivity;
import com.netease.epay.sdk.ui.activity.ForgetPwdValidateActivity;
import com.netease.epay.sdk.ui.activity.PayingActivity;
import com.netease.epay.sdk.ui.activity.RedPaperActivity;
import com.netease.epay.sdk.ui.activity.ResetPwdActivity;
import com.netease.epay.sdk.ui.activity.ServeCompactActivity;
import com.netease.epay.sdk.ui.activity.VerifyPwdActivity;
import com.netease.epay.sdk.ui.activity.WalletBankCardDetailActivity;
import com.netease.epay.sdk.ui.activity.WalletBankCardListActivity;
import com.netease.epay.sdk.ui.activity.WalletPayManagerActivity;
import com.netease.epay.sdk.ui.activity.WebActivity;
import com.netease.epay.sdk.ui.activity.WithdrawSuccActivity;
import com.netease.vshow.android.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.RoutesEpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet jobs of the payment SDK against the stand-in: add a card, withdraw, card list, forgotten password, device registration. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK TLS stack, which trusts the stand-in's certificate
public class EpayWalletTest {
    /**
     * The account given to EpayHelper in setUp and used for every RoutesEpay seed and lookup,
     * which ties the SDK's requests to the seeded wallet.
     */
    private static final String ACCOUNT = "urs-acct-1";
    /**
     * Its last four digits, 4567, are what the card list row shows once the card is bound.
     */
    private static final String CARD = "6222020200001234567";
    /**
     * Seeded as the card's phone; SMS codes are looked up by this number.
     */
    private static final String PHONE = "13800001111";
    private static final String ID_NO = "110101199001011234";

    private AppDriver driver;
    private Application app;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        // Runs once, before any test, so the trust is in place before the SDK makes its first
        // HTTPS request.
        Backend.installTrust();
    }

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        driver = new AppDriver();
        // what the app's EpayUtil hands the SDK before any SDK screen opens
        EpayHelper.initUserByToken(ACCOUNT, "urs-token-1");
        EpayHelper.initNeURSLoginKey("login-key-1");
        EpayHelper.initPlatform("YOUR_PLATFORM_ID", "Android_1.0", "sign-1", "20261231", "P-9");
        EpayHelper.initSession("P-9", "1700000000");
        // Both flags are static and outlive a test, so they are reset here; openWallet later sets
        // deviceRegistered to true so that the registration page leads on to the wallet home.
        PayState.isRunning = false;
        PayState.deviceRegistered = false;
        // the user allows the phone-state permission the SDK asks for before registering the device
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        for (Activity a : driver.screens) {
            // Robolectric does not finish these screens on its own, so every screen the driver
            // tracked is finished here.
            a.finish();
            // Robolectric does not destroy them: they leave the EventBus here, as onDestroy would
            if (de.greenrobot.event.EventBus.getDefault().isRegistered(a)) {
                de.greenrobot.event.EventBus.getDefault().unregister(a);
            }
        }
        // These statics also persist across tests in one JVM, so the page and step counters go
        // back to -1 and the device flag to false.
        PayState.currentPage = -1;
        PayState.currentStep = -1;
        PayState.deviceRegistered = false;
        Backend.stop();
    }

    /** Follows the screens the app starts (AppDriver.runUntil) until one of type shows. */
    private <T extends Activity> T waitForScreen(Class<T> type) throws Exception {
        // Waits at most 15000 ms; the assertion message names the screen actually shown, so a
        // stuck flow fails naming the screen it stopped on.
        Activity a = driver.runUntil(type, 15000, false);
        assertTrue("expected " + type.getSimpleName() + "; on screen: " + a, type.isInstance(a));
        return type.cast(a);
    }

    /** Taps the visible view of a that shows exactly text (the row or button the user touches). */
    private static void tap(Activity a, String text) {
        // Searches from the window's decor view, so only views in the activity's own window are
        // found. The text must match the whole TextView text: "Pay" does not match a row reading
        // "Pay now".
        android.widget.TextView v = findText(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // Throws if the id is not on this activity, because findViewById then returns null.
        a.findViewById(id).performClick();
    }

    /** The first text input of the current screen, looking into its dialog fragments too. */
    private static EditText findInput(Activity a) {
        // Fragments are searched before the activity layout, so an input in a dialog fragment wins
        // over one in the page; the null checks cover a null fragment list, null entries and
        // fragments without a view.
        if (a instanceof android.support.v4.app.FragmentActivity) {
            java.util.List<android.support.v4.app.Fragment> fs = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments();
            for (android.support.v4.app.Fragment f : fs == null ? new java.util.ArrayList<android.support.v4.app.Fragment>() : fs) {
                EditText e = f == null || f.getView() == null ? null : findInput(f.getView());
                if (e != null) {
                    return e;
                }
            }
        }
        return findInput(a.getWindow().getDecorView());
    }

    private static EditText findInput(android.view.View v) {
        // Depth first, children in index order, returning the first EditText met, whether visible
        // or not.
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findInput(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private static String toast() {
        // Null until a toast has been shown; the tests compare with the literal first, or wrap the
        // value in String.valueOf, so a null never throws while polling.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Job 2: wallet → bank cards → add card → number → holder details (agreement) → SMS code: the card is bound and listed. */
    @Test
    public void addCardThroughFirstSecondAndSms() throws Exception {
        AccountDetailActivity home = openWallet();
        tap(home, "银行卡");
        tap(waitForScreen(WalletBankCardListActivity.class), "添加银行卡");
        AddCardFirstActivity first = waitForScreen(AddCardFirstActivity.class);
        type(first, R.id.et_addcardnum_num, CARD);
        click(first, R.id.btn_addcardnum_next_c);

        AddCardSecondActivity second = waitForScreen(AddCardSecondActivity.class);
        type(second, R.id.et_addcard_name, "张三");
        type(second, R.id.et_addcard_id_number, ID_NO);
        // A seven-digit phone is refused on the page itself: the toast shows at once and no SMS
        // code is stored for that number.
        type(second, R.id.et_addcard_phone, "1380000");
        click(second, R.id.btn_addcard_next_c);
        assertEquals("请输入正确的手机号", toast()); // rejected on the page, nothing sent
        assertNull(RoutesEpay.lastSmsCode("1380000"));
        // second stays alive under the agreement screen, so the test later types into it again
        // without going back.
        click(second, R.id.tv_addcard_serv_pact_c);
        ServeCompactActivity pact = waitForScreen(ServeCompactActivity.class);
        AppDriver.waitFor("the agreement body", () -> AppDriver.texts(pact).toString().contains("授权按支付指令从该卡扣款"));

        type(second, R.id.et_addcard_phone, PHONE);
        click(second, R.id.btn_addcard_next_c);
        AddCard3SmsActivity sms = waitForScreen(AddCard3SmsActivity.class);
        AppDriver.waitFor("the code sent", () -> AppDriver.texts(sms).toString().contains("验证码已发送至手机号"));
        // Chooses a code that is surely wrong: 111111 if the real one happens to be 000000,
        // otherwise 000000.
        type(sms, R.id.et_input_sms, "000000".equals(RoutesEpay.lastSmsCode(PHONE)) ? "111111" : "000000");
        click(sms, R.id.btn_addcardsms_done_c);
        AppDriver.waitFor("the wrong-code answer", () -> "短信验证码错误".equals(toast()));
        // A wrong code leaves the wallet with no bound card.
        assertEquals(0, RoutesEpay.wallet(ACCOUNT).cardCount());

        type(sms, R.id.et_input_sms, RoutesEpay.lastSmsCode(PHONE));
        click(sms, R.id.btn_addcardsms_done_c);
        AppDriver.waitFor("the bound card", () -> RoutesEpay.wallet(ACCOUNT).cardCount() == 1);
        // the SDK starts its first add-card page again to close them all; back in the wallet the card is listed
        assertTrue(waitForScreen(AddCardFirstActivity.class) != first && driver.current.isFinishing());
        // home is still the screen from the start of the test; tapping it again opens a fresh card
        // list, which must now show the row ending in 4567.
        tap(home, "银行卡");
        WalletBankCardListActivity list = waitForScreen(WalletBankCardListActivity.class);
        AppDriver.waitFor("the new card row", () -> AppDriver.texts(list).contains("储蓄卡 尾号4567"));
    }

    /** Job 6 (and 4): device registration opens the wallet home with the stand-in's balance and card count; red packets. */
    @Test
    public void deviceRegisterOpensWallet() throws Exception {
        // The balance 88.50 and the single card are what the home must show, as the texts 88.50
        // and 1张.
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "88.50", "123456");
        PayState.deviceRegistered = true;
        driver.start(new Intent(app, DeviceRegisterActivity.class));
        AccountDetailActivity home = waitForScreen(AccountDetailActivity.class);
        AppDriver.waitFor("the balance", () -> AppDriver.texts(home).contains("88.50"));
        assertTrue(AppDriver.texts(home).contains("1张"));
        AppDriver.print(home);

        tap(home, "红包"); // the stand-in's wallet holds no red packets: the empty view shows
        RedPaperActivity red = waitForScreen(RedPaperActivity.class);
        // The empty view is found by id and polled until it becomes VISIBLE, since the list is
        // filled after the screen opens.
        AppDriver.waitFor("the empty red-packet view", () -> red.findViewById(R.id.ivEmptyRedpaper).getVisibility() == android.view.View.VISIBLE);
    }

    /** Job 4: a frozen balance shows as unusable; its hint icon tells why. */
    @Test
    public void frozenBalanceHintTellsWhy() throws Exception {
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "88.50", "123456");
        // Setting balanceHold to a text makes the balance frozen; the same text is expected later
        // in the hint fragment.
        RoutesEpay.wallet(ACCOUNT).balanceHold = "余额已冻结，请联系客服";
        AccountDetailActivity home = openWallet();
        AppDriver.waitFor("the unusable balance", () -> AppDriver.texts(home).contains("余额不可用"));
        home.findViewById(R.id.ivBalanceHint).performClick();
        AppDriver.waitFor("the reason", () -> home.getSupportFragmentManager().findFragmentByTag("HintFragment") != null
                && AppDriver.shows(home.getSupportFragmentManager().findFragmentByTag("HintFragment").getView(), "余额已冻结，请联系客服"));
    }

    private AccountDetailActivity openWallet() throws Exception {
        // deviceRegistered is set first so DeviceRegisterActivity leads on to
        // AccountDetailActivity, which waitForScreen returns; a test seeds its wallet before
        // calling this, so the home shows that wallet.
        PayState.deviceRegistered = true;
        driver.start(new Intent(app, DeviceRegisterActivity.class));
        return waitForScreen(AccountDetailActivity.class);
    }

    /** Job 3: wallet home → withdraw: too much is refused on the page, 30.00 leaves the balance at 70.00. */
    @Test
    public void withdrawFromBalance() throws Exception {
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "100.00", "123456");
        AccountDetailActivity home = openWallet();
        tap(home, "提现");
        DepositWithdrawActivity page = waitForScreen(DepositWithdrawActivity.class);
        AppDriver.waitFor("the card", () -> AppDriver.texts(page).contains("工商银行"));
        // 500 is more than the 100.00 balance, so the page shows its limit message in the
        // sdk_onlymsg fragment and the balance stays at 100.00.
        type(page, R.id.et_money, "500");
        click(page, R.id.btn_deposit_withdraw_next);
        AppDriver.waitFor("the limit message", () -> page.getSupportFragmentManager().findFragmentByTag("sdk_onlymsg") != null);
        // compareTo instead of equals, because BigDecimal.equals also compares scale and 100.0
        // would not equal 100.00.
        assertEquals(0, new java.math.BigDecimal("100.00").compareTo(RoutesEpay.wallet(ACCOUNT).balance));

        type(page, R.id.et_money, "30");
        click(page, R.id.btn_deposit_withdraw_next);
        PayingActivity paying = waitForScreen(PayingActivity.class);
        // The password input sits inside a fragment of the pay page, which findInput searches
        // first.
        AppDriver.waitFor("the pay password grid", () -> findInput(paying) != null);
        // the SDK's password page; the grid takes the 6 digits
        findInput(paying).setText("123456");
        AppDriver.waitFor("the pay page's end", paying::isFinishing);
        // what the system does when a page started for a result finishes: the withdraw page gets its result
        shadowOf(page).receiveResult(paying.getIntent(), shadowOf(paying).getResultCode(), shadowOf(paying).getResultIntent());
        WithdrawSuccActivity done = waitForScreen(WithdrawSuccActivity.class);
        AppDriver.print(done);
        assertTrue(AppDriver.texts(done).contains("30.00元"));
        // 100.00 minus the 30.00 withdrawn leaves 70.00.
        assertEquals(0, new java.math.BigDecimal("70.00").compareTo(RoutesEpay.wallet(ACCOUNT).balance));
    }

    /** Job 3: wallet home → deposit 20.00 with the short password: the bank debit is not done, the balance stays. */
    @Test
    public void depositIsNotCredited() throws Exception {
        // A 20 deposit onto a 5.00 balance: the short password is accepted, but the bank debit is
        // not done, so a toast says so and the balance stays at 5.00.
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "5.00", "123456");
        AccountDetailActivity home = openWallet();
        tap(home, "充值");
        DepositWithdrawActivity page = waitForScreen(DepositWithdrawActivity.class);
        AppDriver.waitFor("the card", () -> AppDriver.texts(page).contains("工商银行"));
        type(page, R.id.et_money, "20");
        click(page, R.id.btn_deposit_withdraw_next);
        PayingActivity paying = waitForScreen(PayingActivity.class);
        AppDriver.waitFor("the pay password grid", () -> findInput(paying) != null);
        findInput(paying).setText("123456");
        // String.valueOf turns a missing toast into the text null, so contains never throws while
        // polling.
        AppDriver.waitFor("the bank's answer", () -> String.valueOf(toast()).contains("未到账"));
        assertEquals(0, new java.math.BigDecimal("5.00").compareTo(RoutesEpay.wallet(ACCOUNT).balance));
    }

    /** Job 5: wallet → pay management → modify password: a wrong current password is refused, the right one leads to the new one. */
    @Test
    public void modifyPasswordNeedsTheCurrentOne() throws Exception {
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "0.00", "123456");
        tap(openWallet(), "支付管理");
        tap(waitForScreen(WalletPayManagerActivity.class), "修改手机支付密码");
        VerifyPwdActivity verify = waitForScreen(VerifyPwdActivity.class);
        // A wrong current password opens the two-button dialog and does not lead on to
        // ResetPwdActivity.
        findInput(verify).setText("111111");
        AppDriver.waitFor("the wrong-password dialog", () -> verify.getSupportFragmentManager().findFragmentByTag("twoButtonMsg") != null);
        assertFalse(driver.current instanceof ResetPwdActivity);
        findInput(verify).setText("123456");
        ResetPwdActivity reset = waitForScreen(ResetPwdActivity.class);
        // ResetPwdActivity takes the new password twice through the same field and button, the
        // second round confirming the first.
        type(reset, R.id.et_setshorty_pwd, "222222");
        click(reset, R.id.btn_actvresetpwd_next_c);
        type(reset, R.id.et_setshorty_pwd, "222222");
        click(reset, R.id.btn_actvresetpwd_next_c);
        AppDriver.waitFor("the new password", () -> "支付密码设置成功".equals(toast()));
    }

    /** Job 6: the SDK's web page closed while the app's order is unpaid ends the business as the user's exit. */
    @Test
    public void webPageClosedWithUnpaidOrder() throws Exception {
        // An unpaid order of 600 is created on the Backend first, so there is an order in place
        // when the web page is closed.
        backend.State.Order order = Backend.state().newOrder(ACCOUNT, 600);
        EpayHelper.pay(app, order.orderId); // the app's pay entry records the order (its pay page is job 1's)
        // Pops the intent of the pay page that pay started, so only the WebActivity started next
        // is driven.
        shadowOf(app).getNextStartedActivity();
        WebActivity web = (WebActivity) driver.start(new Intent(app, WebActivity.class)
                .putExtra("WebActivity_h5PostUrl", "https://payment-api.example/h5/cashier"));
        tap(web, "关闭");
        AppDriver.waitFor("the order state", web::isFinishing);
        // Closing the web page must leave the order unpaid on the Backend.
        assertFalse(Backend.state().orders.get(order.orderId).paid);
    }

    /** Job 4: wallet home → bank cards: the bound card is listed; its detail page unbinds it. */
    @Test
    public void cardListShowsBoundCard() throws Exception {
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "0.00", "123456");
        AccountDetailActivity home = openWallet();
        tap(home, "银行卡");
        WalletBankCardListActivity list = waitForScreen(WalletBankCardListActivity.class);
        AppDriver.waitFor("the card row", () -> AppDriver.texts(list).toString().contains("工商银行"));
        AppDriver.print(list);

        android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.lv_wallet_bank_card_list);
        // A click on the first row, position 0, opens the bound card's detail page.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        WalletBankCardDetailActivity detail = waitForScreen(WalletBankCardDetailActivity.class);
        AppDriver.print(detail);
        click(detail, R.id.tv_cancel_card);
        // The unbind question can show either as the cancelCard fragment or as a fragment with a
        // button reading 确定, so either ends the wait; findButton then looks only inside fragments.
        AppDriver.waitFor("the unbind question", () -> detail.getSupportFragmentManager().findFragmentByTag("cancelCard") != null
                || findButton(detail, "确定") != null);
        findButton(detail, "确定").performClick();
        // The card must be gone from the wallet and the detail page finishing before the wait
        // ends.
        AppDriver.waitFor("the unbound card", () -> RoutesEpay.wallet(ACCOUNT).cardCount() == 0 && detail.isFinishing());
    }

    private static android.widget.TextView findButton(android.support.v4.app.FragmentActivity a, String text) {
        // Searches only the views of the activity's support fragments, in the order getFragments
        // returns them; the null checks cover a null list, null entries and fragments without a
        // view.
        java.util.List<android.support.v4.app.Fragment> fs = a.getSupportFragmentManager().getFragments();
        for (android.support.v4.app.Fragment f : fs == null ? new java.util.ArrayList<android.support.v4.app.Fragment>() : fs) {
            if (f != null && f.getView() != null) {
                android.widget.TextView b = findText(f.getView(), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static android.widget.TextView findText(android.view.View v, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text under a hidden or
        // GONE parent is never returned; the match is exact, through contentEquals on the
        // CharSequence.
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return (android.widget.TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.TextView b = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Job 5: pay management of a wallet with a security token: turning it off asks its code; a wrong one is refused. */
    @Test
    public void turningTheTokenOffAsksItsCode() throws Exception {
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "0.00", "123456");
        // A generalToken gives the wallet a security token, and 246810 is the code expected when
        // switching it off.
        RoutesEpay.wallet(ACCOUNT).generalToken = "246810";
        tap(openWallet(), "支付管理");
        WalletPayManagerActivity manager = waitForScreen(WalletPayManagerActivity.class);
        // cb_gen_status starts unchecked; both it and protectFree may only flip once the right
        // code is typed.
        android.widget.CheckBox free = (android.widget.CheckBox) manager.findViewById(R.id.cb_gen_status);
        assertFalse(free.isChecked());
        manager.findViewById(R.id.fl_close_gen).performClick();
        AppDriver.waitFor("the token page", () -> findInput(manager) != null);
        findInput(manager).setText("111111");
        AppDriver.waitFor("the refusal", () -> "将军令错误".equals(toast()));
        // After the wrong code neither the switch nor the wallet's protectFree has changed.
        assertFalse(free.isChecked() || RoutesEpay.wallet(ACCOUNT).protectFree);
        findInput(manager).setText("246810");
        AppDriver.waitFor("the switch on", () -> free.isChecked() && RoutesEpay.wallet(ACCOUNT).protectFree);
    }

    /** Job 5: wallet → pay management → forgot password → re-verify the card → SMS → new password accepted by validate_pwd. */
    @Test
    public void forgetPasswordValidateThenReset() throws Exception {
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "0.00", "123456");
        tap(openWallet(), "支付管理");
        tap(waitForScreen(WalletPayManagerActivity.class), "忘记手机支付密码");
        ForgetPwdHomeActivity home = waitForScreen(ForgetPwdHomeActivity.class);
        AppDriver.waitFor("the card list", () -> home.findViewById(R.id.lv_forgetpwdhome_card_list).isShown()
                && ((android.widget.ListView) home.findViewById(R.id.lv_forgetpwdhome_card_list)).getCount() > 0);
        // Polls until the card list is shown with at least one row, so that next has a card to go
        // on with.
        click(home, R.id.btn_forgetpwdhome_next_c);

        ForgetPwdValidateActivity validate = waitForScreen(ForgetPwdValidateActivity.class);
        type(validate, R.id.et_forgetpwdvali_name, "张三");
        type(validate, R.id.et_forgetpwdvali_card_num, CARD);
        type(validate, R.id.et_forgetpwdvali_id_number, ID_NO);
        type(validate, R.id.et_forgetpwdvali_phone, "13900002222"); // not the card's phone
        click(validate, R.id.btn_forgetpwdvali_next_c);
        // The mismatch is reported as a toast and the validate page stays open, so the phone field
        // can be corrected on the same screen.
        AppDriver.waitFor("the mismatch answer", () -> "银行卡信息与绑定时不一致".equals(toast()));

        type(validate, R.id.et_forgetpwdvali_phone, PHONE);
        click(validate, R.id.btn_forgetpwdvali_next_c);
        AddCard3SmsActivity sms = waitForScreen(AddCard3SmsActivity.class);
        // The validate step sends the SMS, so the test waits until a code is stored for PHONE
        // before typing it.
        AppDriver.waitFor("the SMS code", () -> RoutesEpay.lastSmsCode(PHONE) != null);
        type(sms, R.id.et_input_sms, RoutesEpay.lastSmsCode(PHONE));
        click(sms, R.id.btn_addcardsms_done_c);

        ResetPwdActivity reset = waitForScreen(ResetPwdActivity.class);
        // Five digits are refused with a toast, and the page waits for a six-digit password.
        type(reset, R.id.et_setshorty_pwd, "12345");
        click(reset, R.id.btn_actvresetpwd_next_c);
        assertEquals("支付密码须为6位数字", toast());
        type(reset, R.id.et_setshorty_pwd, "654321");
        click(reset, R.id.btn_actvresetpwd_next_c);
        type(reset, R.id.et_setshorty_pwd, "654321");
        click(reset, R.id.btn_actvresetpwd_next_c);
        AppDriver.waitFor("the new password", () -> "支付密码设置成功".equals(toast()));
        // Resetting the password leaves the bound card in place.
        assertFalse(RoutesEpay.wallet(ACCOUNT).cardCount() == 0);
        AppDriver.print(driver.current);
    }
}
