/*
 * Result page after a withdrawal, with no inputs. onCreate reads the selected card through
 * BankCard using the global PayState.selectedCardIndex, and the amount from PayData.chargeAmount,
 * so both must be set before the screen opens. Every exit (hardware back, the title-bar done text
 * and the done button) goes through onBackPressed to SdkUtils.finishPage.
 */
package com.netease.epay.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.util.SdkUtils;

public class WithdrawSuccActivity extends BaseActivity implements View.OnClickListener{

    @Override
    public void onBackPressed() {
        SdkUtils.finishPage((Activity) WithdrawSuccActivity.this);
    }


    @Override
    public void onClick(View view) {
        onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title reads "Withdrawal result".
        initTitleBar(R.layout.epaysdk_actv_withdraw_succ,"提现结果");
        // The back arrow is hidden but keeps its space (INVISIBLE, not GONE), so the page is left
        // only through the done controls or hardware back.
        findViewById( R.id.btnTitleBack ).setVisibility( View.INVISIBLE );

        TextView tv_expt = ( TextView ) findViewById( R.id.tv_expectedtime );
        TextView tv_bt = ( TextView ) findViewById( R.id.tv_bank_type );
        TextView tv_bi = ( TextView ) findViewById( R.id.tv_bank_info );
        TextView tv_am = ( TextView ) findViewById( R.id.tv_amount );
        // All three card fields use the same index, so they describe one card.
        tv_expt.setText( BankCard.getExpectedTime( PayState.selectedCardIndex ) );
        tv_bt.setText( BankCard.getBankType( PayState.selectedCardIndex ) );
        tv_bi.setText( BankCard.getBankName( PayState.selectedCardIndex ) + " " + BankCard.getCardSuffix( PayState.selectedCardIndex ) );
        // The amount is shown as stored with a yuan suffix; for example, a value of 100 shows
        // "100元".
        tv_am.setText( PayData.chargeAmount + "元" );

        TextView tv_do = ( TextView ) findViewById( R.id.tv_titlebar_done );
        tv_do.setVisibility( View.VISIBLE );
        Button btnd = ( Button ) findViewById( R.id.btn_withdraw_done );

        tv_do.setOnClickListener( this );
        btnd.setOnClickListener( this );
    }

}
