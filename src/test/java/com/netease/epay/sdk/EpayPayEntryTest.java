package com.netease.epay.sdk;

import android.app.Application;
import android.content.Intent;

import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.vshow.android.utils.EpayUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pay job entry: the recharge order reply goes through EpayUtil into the SDK, which opens its pay page at step 1. */
@RunWith(RobolectricTestRunner.class)
public class EpayPayEntryTest {

    @Test
    public void orderReplyOpensPayPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject order = new JSONObject()
                .put("platformSign", "sign-1").put("platformSignExpireTime", "20261231")
                .put("clientTimeStamp", "1700000000").put("orderPlatformId", "P-9").put("epayOrderId", "E-42");

        EpayUtil.payFromJson(app, order);
        EpayUtil.pay(app, order.getString("epayOrderId"));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.netease.epay.sdk.ui.activity.PayingActivity", next.getComponent().getClassName());
        assertEquals(1, PayState.currentStep);
        assertEquals("E-42", PayData.merchantOrderNo);
        assertEquals("YOUR_PLATFORM_ID", PayData.merchantName);
        assertEquals("P-9", PayData.idNumber);
    }
}
