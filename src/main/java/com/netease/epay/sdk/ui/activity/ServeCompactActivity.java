/*
 * Shows the service agreement screen: sets its fixed title, lets the content TextView scroll and
 * runs an AgreementLoadTask, built with this activity, to load the text.
 */
package com.netease.epay.sdk.ui.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.net.BaseAsyncTask;

public class ServeCompactActivity extends BaseActivity {

    TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar(R.layout.epaysdk_actv_serve_pact, "服务协议");

        contentView = (TextView) findViewById(R.id.tv_servpact_content);
        // ScrollingMovementMethod lets the long agreement text scroll inside the TextView itself.
        contentView.setMovementMethod(new ScrollingMovementMethod());

        TextView title = (TextView) findViewById(R.id.tv_servpact_title);
        title.setText("网易支付-银行卡快捷支付服务协议");

        pactTask.execute();
    }

    private BaseAsyncTask<Void, String> pactTask = new AgreementLoadTask(this);

}
