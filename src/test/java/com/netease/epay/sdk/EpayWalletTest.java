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
import com.netease.epay.sdk.ui.activity.RedPaperActivity;
import com.netease.epay.sdk.ui.activity.ResetPwdActivity;
import com.netease.epay.sdk.ui.activity.ServeCompactActivity;
import com.netease.epay.sdk.ui.activity.VerifyPwdActivity;
import com.netease.epay.sdk.ui.activity.WalletBankCardDetailActivity;
import com.netease.epay.sdk.ui.activity.WalletBankCardListActivity;
import com.netease.epay.sdk.ui.activity.WalletPayManagerActivity;
import com.netease.epay.sdk.ui.activity.WebActivity;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.RoutesEpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Wallet jobs of the payment SDK against the stand-in: add a card, withdraw, card list, forgotten password, device registration. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK TLS stack, which trusts the stand-in's certificate
public class EpayWalletTest {
    private static final String ACCOUNT = "urs-acct-1";
    private static final String CARD = "6222020200001234567";
    private static final String PHONE = "13800001111";
    private static final String ID_NO = "110101199001011234";

    private AppDriver driver;
    private Application app;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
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
        PayState.isRunning = false;
        PayState.deviceRegistered = false;
        // the user allows the phone-state permission the SDK asks for before registering the device
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        for (Activity a : driver.screens) {
            a.finish();
        }
        PayState.currentPage = -1;
        PayState.currentStep = -1;
        PayState.deviceRegistered = false;
        Backend.stop();
    }

    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    driver.start(next);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(30);
        }
        fail("timed out waiting for " + what + "; on screen: " + driver.current);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T waitForScreen(Class<T> type) throws InterruptedException {
        waitFor(type.getSimpleName(), () -> type.isInstance(driver.current));
        return (T) driver.current;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The first text input of the current screen, looking into its dialog fragments too. */
    private static EditText findInput(Activity a) {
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
        return ShadowToast.getTextOfLatestToast();
    }

    /** Job 2: card list → add card → number → holder details → SMS code: the card is bound to the wallet. */
    @Test
    public void addCardThroughFirstSecondAndSms() throws Exception {
        WalletBankCardListActivity list = (WalletBankCardListActivity) driver.start(new Intent(app, WalletBankCardListActivity.class));
        list.onAddCard(null);
        AddCardFirstActivity first = waitForScreen(AddCardFirstActivity.class);
        type(first, R.id.et_addcardnum_num, CARD);
        click(first, R.id.btn_addcardnum_next_c);

        AddCardSecondActivity second = waitForScreen(AddCardSecondActivity.class);
        type(second, R.id.et_addcard_name, "张三");
        type(second, R.id.et_addcard_id_number, ID_NO);
        type(second, R.id.et_addcard_phone, "1380000");
        click(second, R.id.btn_addcard_next_c);
        assertEquals("请输入正确的手机号", toast()); // rejected on the page, nothing sent
        assertNull(RoutesEpay.lastSmsCode("1380000"));
        click(second, R.id.tv_addcard_serv_pact_c);
        ServeCompactActivity pact = waitForScreen(ServeCompactActivity.class);
        waitFor("the agreement text", () -> AppDriver.texts(pact).toString().contains("快捷支付服务协议"));

        type(second, R.id.et_addcard_phone, PHONE);
        click(second, R.id.btn_addcard_next_c);
        AddCard3SmsActivity sms = waitForScreen(AddCard3SmsActivity.class);
        waitFor("the SMS code", () -> RoutesEpay.lastSmsCode(PHONE) != null);
        type(sms, R.id.et_input_sms, "000000".equals(RoutesEpay.lastSmsCode(PHONE)) ? "111111" : "000000");
        click(sms, R.id.btn_addcardsms_done_c);
        waitFor("the wrong-code answer", () -> "短信验证码错误".equals(toast()));
        assertEquals(0, RoutesEpay.wallet(ACCOUNT).cardCount());

        type(sms, R.id.et_input_sms, RoutesEpay.lastSmsCode(PHONE));
        click(sms, R.id.btn_addcardsms_done_c);
        waitFor("the bound card", () -> RoutesEpay.wallet(ACCOUNT).cardCount() == 1);
        AppDriver.print(driver.current);
    }

    /** Job 6 (and 4): device registration opens the wallet home with the stand-in's balance and card count; red packets. */
    @Test
    public void deviceRegisterOpensWallet() throws Exception {
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "88.50", "123456");
        PayState.deviceRegistered = true;
        driver.start(new Intent(app, DeviceRegisterActivity.class));
        AccountDetailActivity home = waitForScreen(AccountDetailActivity.class);
        waitFor("the balance", () -> AppDriver.texts(home).contains("88.50"));
        assertTrue(AppDriver.texts(home).contains("1张"));
        AppDriver.print(home);

        home.queryRedPapers(null); // the stand-in's wallet holds no red packets: the empty view shows
        RedPaperActivity red = waitForScreen(RedPaperActivity.class);
        waitFor("the empty red-packet view", () -> red.findViewById(R.id.ivEmptyRedpaper).getVisibility() == android.view.View.VISIBLE);
    }

    private AccountDetailActivity openWallet() throws Exception {
        PayState.deviceRegistered = true;
        driver.start(new Intent(app, DeviceRegisterActivity.class));
        return waitForScreen(AccountDetailActivity.class);
    }

    /** Job 3: wallet home → withdraw: too much is refused on the page, 30.00 leaves the balance at 70.00. */
    @Test
    public void withdrawFromBalance() throws Exception {
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "100.00", "123456");
        AccountDetailActivity home = openWallet();
        home.withdraw(null);
        DepositWithdrawActivity page = waitForScreen(DepositWithdrawActivity.class);
        waitFor("the card", () -> AppDriver.texts(page).contains("工商银行"));
        type(page, R.id.et_money, "500");
        click(page, R.id.btn_deposit_withdraw_next);
        waitFor("the limit message", () -> page.getSupportFragmentManager().findFragmentByTag("sdk_onlymsg") != null);
        assertEquals(0, new java.math.BigDecimal("100.00").compareTo(RoutesEpay.wallet(ACCOUNT).balance));

        type(page, R.id.et_money, "30");
        click(page, R.id.btn_deposit_withdraw_next);
        waitFor("the pay password page", () -> driver.current != page && findInput(driver.current) != null);
        // the SDK's password page; the grid takes the 6 digits
        EditText pwd = findInput(driver.current);
        pwd.setText("123456");
        waitFor("the withdrawal", () -> new java.math.BigDecimal("70.00").compareTo(RoutesEpay.wallet(ACCOUNT).balance) == 0);
        AppDriver.print(page);
        AppDriver.print(driver.current);
    }

    /** Job 3: wallet home → deposit 20.00 with the short password: the bank debit is not done, the balance stays. */
    @Test
    public void depositIsNotCredited() throws Exception {
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "5.00", "123456");
        AccountDetailActivity home = openWallet();
        home.deposit(null);
        DepositWithdrawActivity page = waitForScreen(DepositWithdrawActivity.class);
        waitFor("the card", () -> AppDriver.texts(page).contains("工商银行"));
        type(page, R.id.et_money, "20");
        click(page, R.id.btn_deposit_withdraw_next);
        waitFor("the pay password page", () -> driver.current != page && findInput(driver.current) != null);
        findInput(driver.current).setText("123456");
        waitFor("the bank's answer", () -> String.valueOf(toast()).contains("未到账"));
        assertEquals(0, new java.math.BigDecimal("5.00").compareTo(RoutesEpay.wallet(ACCOUNT).balance));
    }

    /** Job 5: pay management → modify password: a wrong current password is refused, the right one leads to the new one. */
    @Test
    public void modifyPasswordNeedsTheCurrentOne() throws Exception {
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "0.00", "123456");
        Intent manage = new Intent(app, WalletPayManagerActivity.class).putExtra("WalletPayManagerActivity_hasShort", true);
        WalletPayManagerActivity manager = (WalletPayManagerActivity) driver.start(manage);
        manager.onModifyPwd(null);
        VerifyPwdActivity verify = waitForScreen(VerifyPwdActivity.class);
        findInput(verify).setText("111111");
        waitFor("the wrong-password dialog", () -> verify.getSupportFragmentManager().findFragmentByTag("twoButtonMsg") != null);
        assertFalse(driver.current instanceof ResetPwdActivity);
        findInput(verify).setText("123456");
        ResetPwdActivity reset = waitForScreen(ResetPwdActivity.class);
        type(reset, R.id.et_setshorty_pwd, "222222");
        click(reset, R.id.btn_actvresetpwd_next_c);
        type(reset, R.id.et_setshorty_pwd, "222222");
        click(reset, R.id.btn_actvresetpwd_next_c);
        waitFor("the new password", () -> "支付密码设置成功".equals(toast()));
    }

    /** Job 6: the SDK's web page closed while the app's order is unpaid ends the business as the user's exit. */
    @Test
    public void webPageClosedWithUnpaidOrder() throws Exception {
        backend.State.Order order = Backend.state().newOrder(ACCOUNT, 600);
        EpayHelper.pay(app, order.orderId); // the app's pay entry records the order (its pay page is job 1's)
        shadowOf(app).getNextStartedActivity();
        WebActivity web = (WebActivity) driver.start(new Intent(app, WebActivity.class)
                .putExtra("WebActivity_h5PostUrl", "https://payment-api.example/h5/cashier"));
        web.close(null);
        waitFor("the order state", web::isFinishing);
        assertFalse(Backend.state().orders.get(order.orderId).paid);
    }

    /** Job 4: wallet home → bank cards: the bound card is listed; its detail page unbinds it. */
    @Test
    public void cardListShowsBoundCard() throws Exception {
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "0.00", "123456");
        AccountDetailActivity home = openWallet();
        home.queryCards(null);
        WalletBankCardListActivity list = waitForScreen(WalletBankCardListActivity.class);
        waitFor("the card row", () -> AppDriver.texts(list).toString().contains("工商银行"));
        AppDriver.print(list);

        android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.lv_wallet_bank_card_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        WalletBankCardDetailActivity detail = waitForScreen(WalletBankCardDetailActivity.class);
        AppDriver.print(detail);
        click(detail, R.id.tv_cancel_card);
        waitFor("the unbind question", () -> detail.getSupportFragmentManager().findFragmentByTag("cancelCard") != null
                || findButton(detail, "确定") != null);
        findButton(detail, "确定").performClick();
        waitFor("the unbound card", () -> RoutesEpay.wallet(ACCOUNT).cardCount() == 0 && detail.isFinishing());
    }

    private static android.widget.Button findButton(android.support.v4.app.FragmentActivity a, String text) {
        java.util.List<android.support.v4.app.Fragment> fs = a.getSupportFragmentManager().getFragments();
        for (android.support.v4.app.Fragment f : fs == null ? new java.util.ArrayList<android.support.v4.app.Fragment>() : fs) {
            if (f != null && f.getView() != null) {
                android.widget.Button b = findButton(f.getView(), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static android.widget.Button findButton(android.view.View v, String text) {
        if (v instanceof android.widget.Button && text.contentEquals(((android.widget.Button) v).getText())) {
            return (android.widget.Button) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.Button b = findButton(((android.view.ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Job 5: pay management → forgot password → re-verify the card → SMS → new password accepted by validate_pwd. */
    @Test
    public void forgetPasswordValidateThenReset() throws Exception {
        RoutesEpay.seedWallet(ACCOUNT, "张三", ID_NO, CARD, PHONE, "0.00", "123456");
        Intent manage = new Intent(app, WalletPayManagerActivity.class).putExtra("WalletPayManagerActivity_hasShort", true);
        WalletPayManagerActivity manager = (WalletPayManagerActivity) driver.start(manage);
        manager.onSetorForgetPwd(null);
        ForgetPwdHomeActivity home = waitForScreen(ForgetPwdHomeActivity.class);
        waitFor("the card list", () -> home.findViewById(R.id.lv_forgetpwdhome_card_list).isShown()
                && ((android.widget.ListView) home.findViewById(R.id.lv_forgetpwdhome_card_list)).getCount() > 0);
        click(home, R.id.btn_forgetpwdhome_next_c);

        ForgetPwdValidateActivity validate = waitForScreen(ForgetPwdValidateActivity.class);
        type(validate, R.id.et_forgetpwdvali_name, "张三");
        type(validate, R.id.et_forgetpwdvali_card_num, CARD);
        type(validate, R.id.et_forgetpwdvali_id_number, ID_NO);
        type(validate, R.id.et_forgetpwdvali_phone, "13900002222"); // not the card's phone
        click(validate, R.id.btn_forgetpwdvali_next_c);
        waitFor("the mismatch answer", () -> "银行卡信息与绑定时不一致".equals(toast()));

        type(validate, R.id.et_forgetpwdvali_phone, PHONE);
        click(validate, R.id.btn_forgetpwdvali_next_c);
        AddCard3SmsActivity sms = waitForScreen(AddCard3SmsActivity.class);
        waitFor("the SMS code", () -> RoutesEpay.lastSmsCode(PHONE) != null);
        type(sms, R.id.et_input_sms, RoutesEpay.lastSmsCode(PHONE));
        click(sms, R.id.btn_addcardsms_done_c);

        ResetPwdActivity reset = waitForScreen(ResetPwdActivity.class);
        type(reset, R.id.et_setshorty_pwd, "12345");
        click(reset, R.id.btn_actvresetpwd_next_c);
        assertEquals("支付密码须为6位数字", toast());
        type(reset, R.id.et_setshorty_pwd, "654321");
        click(reset, R.id.btn_actvresetpwd_next_c);
        type(reset, R.id.et_setshorty_pwd, "654321");
        click(reset, R.id.btn_actvresetpwd_next_c);
        waitFor("the new password", () -> "支付密码设置成功".equals(toast()));
        assertFalse(RoutesEpay.wallet(ACCOUNT).cardCount() == 0);
        AppDriver.print(driver.current);
    }
}
