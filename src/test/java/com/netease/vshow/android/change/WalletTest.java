package com.netease.vshow.android.change;

import android.app.Activity;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.change.activity.HomeMineBalanceActivity;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Wallet: the balance screen shows the signed-in user's bobi and boquan from getUserWealth. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void balanceShowsTheUsersWealth() throws Exception {
        AppDriver.signIn("10001");
        AppDriver app = new AppDriver();
        ActivityNavigator.openBalance(ChangeTestSupport.host());
        final Activity a = ChangeTestSupport.next(app, HomeMineBalanceActivity.class);
        AppDriver.waitFor("balance 1000 in " + AppDriver.texts(a).toString(), () -> AppDriver.shows(a, "1000"));
        AppDriver.waitFor("boquan 50", () -> AppDriver.shows(a, "50"));
    }
}
