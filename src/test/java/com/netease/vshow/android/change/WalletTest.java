/*
 * Signs in as 10001, goes from home to the mine tab and then to the wallet, and waits for the
 * balance screen to show 1000 and 50. Those are the figures the Backend returns for that user from
 * getUserWealth.
 */
package com.netease.vshow.android.change;

import android.app.Activity;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.change.activity.HomeMineActivity;
import com.netease.vshow.android.change.activity.HomeMineBalanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Wallet (home → 我的 → 钱包): the balance screen shows the signed-in user's bobi and boquan from getUserWealth. */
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
        ChangeTestSupport.home(app).findViewById(R.id.home_mine_tab).performClick();
        ChangeTestSupport.next(app, HomeMineActivity.class).findViewById(R.id.wallet_item).performClick();
        final Activity a = ChangeTestSupport.next(app, HomeMineBalanceActivity.class);
        // The screen's texts are read into the message once, when the wait is set up, so a failure
        // shows what was on screen before the load.
        AppDriver.waitFor("balance 1000 in " + AppDriver.texts(a).toString(), () -> AppDriver.shows(a, "1000"));
        AppDriver.waitFor("boquan 50", () -> AppDriver.shows(a, "50"));
    }
}
