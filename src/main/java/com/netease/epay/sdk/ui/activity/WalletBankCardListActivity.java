/*
 * Lists the user's bank cards with a footer view below them. The adapter starts with no data;
 * while needReload is set, each onResume shows a loading indicator and requests
 * get_pay_quickPay_list.htm, and BankCardListResponseListener takes the reply. A successful
 * BindResultEvent sets needReload, so the list is fetched again when the screen resumes. Tapping a
 * card opens its detail screen with the card's infoJson.
 */
package com.netease.epay.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.event.BindResultEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.ui.adapter.BankCardListAdapter;
import com.netease.epay.sdk.util.NavigationUtil;

public class WalletBankCardListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    BankCardListAdapter cardAdapter = null;

    /**
     * Latest list request, kept so onDestroy can detach its listener.
     */
    BaseRequest request;

    boolean needReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.layout.epaysdk_actv_wallet_bankcard_list, "银行卡");

        ListView cardListView = (ListView) findViewById(R.id.lv_wallet_bank_card_list);
        View footView = getLayoutInflater().inflate(R.layout.epaysdk_view_bankcard_list_foot, null);
        // The true flag makes the footer selectable, so taps on it also reach onItemClick.
        cardListView.addFooterView(footView, "footer", true);
        cardAdapter = new BankCardListAdapter(this, null);
        cardListView.setAdapter(cardAdapter);
        cardListView.setOnItemClickListener(this);

        // Makes the first onResume, which follows onCreate, load the list.
        needReload = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.removeResponseListener();
        }
    }

    public void onAddCard(View v) {
        // Marks the page as 803 in PayState before the add-card flow opens.
        PayState.currentPage = 803;
        NavigationUtil.openAddCard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            showLoading("加载中");
            request = new BaseRequest(true);
            request.startRequest("get_pay_quickPay_list.htm", new BankCardListResponseListener(this));
        }
    }

    // 事件bus处理

    public void onEvent(BindResultEvent event) {
        if (event.success) {
            needReload = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        BankCard bankCard = (BankCard) cardAdapter.getItem(position);
        // A null item opens nothing.
        if (bankCard != null) {
            NavigationUtil.openCardDetail(this, bankCard.infoJson);
        }
    }

    @Override
    public void onEvent(String event) {

    }
}
