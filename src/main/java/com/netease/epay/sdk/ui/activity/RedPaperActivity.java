/*
 * Opens the red-packet screen with its list hidden, shows a loading indicator and starts a
 * get_hongbao_info.htm request whose RedPaperResponseListener receives this activity; the
 * empty-state view is looked up last.
 */
package com.netease.epay.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.view.ScrollListView;

public class RedPaperActivity extends BaseActivity
{
    ScrollListView redPaperList;

    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initTitleBar(R.layout.epaysdk_actv_redpapers, "红包");

        redPaperList = (ScrollListView) findViewById(R.id.lvRedPaper);
        redPaperList.setVisibility(View.GONE);

        showLoading("");
        BaseRequest request2 = new BaseRequest(true);
        // responseListener3 is a field initializer, so it is already set when onCreate passes it
        // here.
        request2.startRequest("get_hongbao_info.htm", responseListener3);

        emptyView = findViewById(R.id.ivEmptyRedpaper);

    }

    // 查询红包回调
    IOnResponseListener responseListener3 = new RedPaperResponseListener(this);
}
