/*
 * Shows one bound bank card from a JSON extra and lets the user unbind it. onCreate parses the
 * goto_bank_detail_info_json extra into a BankCard; if the extra is empty or parsing throws,
 * bankCard stays null and the screen closes at once. Otherwise it fills in a masked phone, the
 * bank icon, name and card type, a masked number ending in the card tail, and a background color.
 * CancelCardClickListener handles the cancel button, and the unbind result arrives as a
 * BindResultEvent.
 */
package com.netease.epay.sdk.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.event.BindResultEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;

import org.json.JSONObject;

public class WalletBankCardDetailActivity extends BaseActivity {

    BankCard bankCard;

    /**
     * Only read in onDestroy to detach its listener; null means there is nothing to detach.
     */
    private BaseRequest request;

    private String detailJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.layout.epaysdk_actv_wallet_bankcard_detail, "银行卡详情");

        request = null;
        detailJson = null;
        if (getIntent() != null) {
            detailJson = getIntent().getStringExtra("goto_bank_detail_info_json");
        }
        if (!TextUtils.isEmpty(detailJson)) {
            try {
                JSONObject json = new JSONObject(detailJson);
                bankCard = new BankCard(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (bankCard == null) {
            finish();
        } else {
            TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
            // Phones longer than 8 characters keep everything from index 7: for 12345678901 the
            // view shows *******8901. A null or shorter phone leaves the layout's text.
            if (bankCard.getPhone() != null && bankCard.getPhone().length() > 8) {
                tvPhone.setText("*******" + bankCard.getPhone().substring(7));
            }
            ImageView ivBankIcon = (ImageView) findViewById(R.id.iv_bank_icon);
            int resId = SdkUtils.getBankIconRes(this, bankCard.bankId);
            ivBankIcon.setImageResource(resId);
            TextView tvBankName = (TextView) findViewById(R.id.tv_bank_name);
            tvBankName.setText(bankCard.bankName);
            TextView tvBankType = (TextView) findViewById(R.id.tv_bank_type);
            tvBankType.setText(BankCard.getCardTypeName(bankCard.cardType));
            TextView tvBankNum = (TextView) findViewById(R.id.tv_bank_num);
            tvBankNum.setText(String.format("****  ****  ****  %s", bankCard.cardTail));
            findViewById(R.id.tv_cancel_card).setOnClickListener(cancelClickListener);
            // bgColor must be six or eight hex digits; Color.parseColor throws
            // IllegalArgumentException for other text, and this call sits outside the try.
            findViewById(R.id.rl_item_bankcard).setBackgroundColor(Color.parseColor("#" + bankCard.bgColor));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.removeResponseListener();
        }
    }

    private View.OnClickListener cancelClickListener = new CancelCardClickListener(this);

    // 事件bus处理

    public void onEvent(BindResultEvent event) {
        // Events with isBind set belong to binding and are ignored here.
        if (!event.isBind) {
            if (event.success) {
                // 解绑成功
                if (!TextUtils.isEmpty(event.getMessage())) {
                    ToastUtil.show(this, "解绑成功");
                }
                finish();
            } else {
                // 解绑失败
                ToastUtil.show(this, event.errorMsg);
                Fragment loadedDialog = getSupportFragmentManager().findFragmentByTag("loading");
                if (loadedDialog != null) {
                    FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
                    mFragTransaction.remove(loadedDialog);
                    // commitAllowingStateLoss still removes the loading dialog after the state is
                    // saved, where commit would throw IllegalStateException.
                    mFragTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

}
