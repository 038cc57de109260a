/*
 * Asks for the current payment password before it can be changed. Each password reported by the
 * grid view is encoded with PasswordEncoder and sent to validate_pwd.htm, and a
 * VerifyPwdResponseListener built from this activity takes the reply. Going back closes the
 * screen, and so does a FinishEvent with isFinish set.
 */
package com.netease.epay.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.event.FinishEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.PasswordEncoder;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.view.gridpwd.OnPasswordChangedListener;

public class VerifyPwdActivity extends BaseActivity implements OnPasswordChangedListener {

    GridPasswordView passwordView;

    private IOnResponseListener validateListener = new VerifyPwdResponseListener(this, this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar(R.layout.epaysdk_actv_verify_pwd, "修改支付密码");

        passwordView = (GridPasswordView) findViewById(R.id.et_setshorty_pwd);
        passwordView.setOnPasswordChangedListener(this);
        showKeyboardWhenReady(passwordView.findViewById(R.id.inputView));


    }


    /**
     * When PayState.isRunning is set, only this screen closes; otherwise the activity ends through
     * SdkUtils.finishWithError with code -100 and a user-exit message.
     */
    private void exitIfUserCancelled() {
        if (PayState.isRunning) {
            // Skips finish when the activity is already finishing, such as when super.back has
            // begun closing it.
            if (!VerifyPwdActivity.this.isFinishing())
                finish();
        } else {
            SdkUtils.finishWithError(VerifyPwdActivity.this, "-100", "用户手动退出该业务");
        }
    }


    @Override
    public void onPasswordChanged(String psw) {
        BaseRequest request2 = new BaseRequest(true, true);
        request2.addParam("password", new PasswordEncoder().encode(psw));
        request2.startRequest("validate_pwd.htm", validateListener);
    }

    @Override
    public void back(View v) {
        super.back(v);
        exitIfUserCancelled();
    }

    public void onEvent(FinishEvent event) {
        if (event.isFinish && !isFinishing())
            finish();
    }

}
