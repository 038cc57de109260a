/*
 * Shows the signed-in user's income figures and links to the income record and cash-withdrawal
 * screens. onCreate binds the views and then requests the figures for LoginInfo.getUserId(). The
 * IncomeCallback given this activity is what can pass them on to showIncome. Clicks on back,
 * record and withdraw are routed through one onClick switch.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.StringUtils;

/**
 * 我的收入
 */
public class MineIncomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView amountView;
    private TextView descView;
    private TextView pendingView;
    private TextView totalView;

    private Button withdrawButton;

    final void showIncome(double income, double total, double available, double canWithdraw) {
        // total and income are turned into integer strings before grouping. available and
        // canWithdraw keep Java's default double text, so 1500.0 becomes "1500.0" before the
        // separator is added.
        String totalStr = StringUtils.addThousandsSeparator(StringUtils.toIntegerString(total));
        String incomeStr = StringUtils.addThousandsSeparator(StringUtils.toIntegerString(income));
        // String.replace substitutes incomeStr for each occurrence of "0" in the template text.
        String descStr = getResources().getString(R.string.mine_income_desc).replace("0", incomeStr);
        String availableStr = StringUtils.addThousandsSeparator(available + "");
        String canWithdrawStr = StringUtils.addThousandsSeparator(canWithdraw + "");

        amountView.setText(totalStr);
        descView.setText(descStr);
        // pendingView shows available and totalView shows canWithdraw.
        pendingView.setText(availableStr);
        totalView.setText(canWithdrawStr);
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.income_record).setOnClickListener(this);
        amountView = (TextView) findViewById(R.id.amount);
        descView = (TextView) findViewById(R.id.desc);
        pendingView = (TextView) findViewById(R.id.pending);
        totalView = (TextView) findViewById(R.id.total);

        withdrawButton = (Button) findViewById(R.id.withdraw);
        withdrawButton.setOnClickListener(this);
    }

    private void loadIncome() {
        requestIncome();
    }

    /**
     * Protected, so a subclass can override it; loadIncome only forwards to it.
     */
    protected void requestIncome() {
        ApiRequest.getIncome(LoginInfo.getUserId(), new IncomeCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.income_record:
                ActivityNavigator.openIncomeRecord(this);
                break;
            case R.id.withdraw:
                ActivityNavigator.openGetCashIntro(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_mine_income);

        initViews();

        loadIncome();
    }
}
