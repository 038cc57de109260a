/*
 * Shows the user's wallet and wealth level. onCreate wires the views and requests the user's
 * wealth data with this activity as the callback. onSuccess then fills the balance, bean count,
 * level icon, upgrade hint and a circular progress toward the next level. A local receiver listens
 * for recharge success while the activity lives, and the recharge row opens the recharge screen.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.parser.IconResources;
import com.netease.vshow.android.change.view.CircleProgressView;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMineBalanceActivity extends BaseFragmentActivity implements View.OnClickListener, JsonArrayCallback {

    private CircleProgressView progressView;
    private TextView upgradeHintText;
    private ImageView levelIcon;
    private TextView rechargeText;
    private TextView balanceText;
    private TextView beanText;
    
    private void initViews() {
        progressView = (CircleProgressView) findViewById(R.id.wealth_level_circle_bar);
        upgradeHintText = (TextView) findViewById(R.id.wealth_level_upgrade_condition);
        balanceText = (TextView) findViewById(R.id.wallet_balance_text);
        beanText = (TextView) findViewById(R.id.wallet_bean_text);
        levelIcon = (ImageView) findViewById(R.id.wealth_level_icon);
        rechargeText = (TextView) findViewById(R.id.recharge_item);
        rechargeText.setOnClickListener(this);
    }
    
    /**
     * The request is async; results arrive in onSuccess, and a failure is ignored, leaving the
     * views unchanged.
     */
    final void openRechargePage() {
        BoboApiClient.loadUserWealth(this);
    }

    private final BroadcastReceiver rechargeReceiver = new HomeMineBalanceRechargeReceiver(this);

    private void registerReceiver3() {
        // Uses the same local recharge action as the profile page; it is registered in onCreate
        // and unregistered in onDestroy through LocalBroadcastManager.
        IntentFilter rechargeFilter = new IntentFilter("com.netease.vshow.android.RECHARGE_SUCCEEDED");
        LocalBroadcastManager.getInstance(this).registerReceiver(rechargeReceiver, rechargeFilter);
    }

    private void unregisterReceiver3() {
        if (rechargeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(rechargeReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemine_balance);
        initViews();
        openRechargePage();
        registerReceiver3();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver3();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.recharge_item:
            ActivityNavigator.openRecharge(this);
            break;
            
        default:
            break;
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            // A missing or null "data" leaves every view untouched.
            if (!response.isNull("data")) {
                JSONObject jsonObject = response.getJSONObject("data");
                // Each field read below defaults to 0 when absent, so a missing balance shows as
                // "0".
                balanceText.setText("" + EntityParser.optLong(jsonObject, "balance", 0L));
                beanText.setText("" + EntityParser.optLong(jsonObject, "boquan", 0L));
                levelIcon.setImageResource(IconResources.getWealthIconRes(this, EntityParser.optInt(jsonObject,  "wealthLevel", 0)));
                upgradeHintText.setText("再消费"
                    + EntityParser.optLong(jsonObject, "userNextScore", 0L) + "波币\n即可升级");
                
                // Progress is the share of the current level's score span already earned: a
                // current score of 150, level start of 100 and next level of 300 give
                // (150-100)/(300-100)*100 = 25.
                long currentScore = EntityParser.optLong(jsonObject, "wealthScore", 0L);
                long nextScore = EntityParser.optLong(jsonObject, "nextLevelWealthScore", 0L);
                long lastScore = EntityParser.optLong(jsonObject, "levelWealthScore", 0L);
                // The float division keeps fractions. If next equals last, 0/0 gives NaN, which
                // casts to 0, while a positive gap divided by zero gives Infinity, which casts to
                // Integer.MAX_VALUE.
                int progress = (int) ((currentScore - lastScore) / (float) (nextScore - lastScore) * 100);
                
                // Any value outside 0..100 is drawn as full: a score of 350 with the same bounds
                // gives 125 and shows 100, and a negative result also shows 100.
                if (0 <= progress && progress <= 100) {
                    progressView.setProgress(progress);
                }
                else {
                    progressView.setProgress(100);
                }
            }
        } catch (JSONException e) {
            // getJSONObject throws when "data" is not an object; the error is only logged and the
            // views keep their previous values.
            Logger.logErrorWithTag("change", " change onSuccess user wealth: JSONException" +  e.toString());
        }
        
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
    }

}
