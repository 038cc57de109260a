/*
 * Runs the payment settings screen: password protection, setting, recovering or changing the short
 * payment password, and fingerprint payment. onCreate reads the starting state from intent extras
 * and shows or hides each row. Toggles start a request, a ShutdownPwdProtectRequest or a dialog,
 * and the outcomes come back through onProtectResult, onFingerprintResult and the event handlers.
 * back returns the protection and fingerprint states through setResult, and onDestroy detaches
 * held request listeners and sets PayState.currentPage to -1.
 */
package com.netease.epay.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.event.FinishEvent;
import com.netease.epay.sdk.event.ResultCodeEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.ShutdownPwdProtectRequest;
import com.netease.epay.sdk.ui.dialog.CheckPwdBaseFragment;
import com.netease.epay.sdk.ui.dialog.NoticeFragment;
import com.netease.epay.sdk.ui.dialog.OnlyMessageFragment;
import com.netease.epay.sdk.ui.dialog.TwoButtonMessageFragment;
import com.netease.epay.sdk.util.FingerprintHelper;
import com.netease.epay.sdk.util.NavigationUtil;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;

public class WalletPayManagerActivity extends BaseActivity {


    CheckBox genStatusBox;

    private CheckBox fingerStatusBox;

    private TextView forgetPwdView;

    private View divider;

    private View modifyPwdView;

    private BaseRequest protectRequest = null;

    private ShutdownPwdProtectRequest genTask = null;

    private BaseRequest pendingRequest = null;

    /**
     * Picks the password row labels and the 903 or 902 page code; becomes true once a FinishEvent
     * reports that a password was set.
     */
    boolean hasShortPwd = false;

    /**
     * Shown in fingerStatusBox and returned by back; onFingerprintResult updates it.
     */
    boolean fingerprintOn = false;

    boolean canSetFingerprint = false;

    /**
     * Result of the last fingerprint check: 1 leads to password validation, 0 to a system-settings
     * prompt, -1 to an unsupported toast.
     */
    private int fingerprintState = -1;


    private void initGenStatus(boolean hasProtect) {
        genStatusBox = (CheckBox) findViewById(R.id.cb_gen_status);
        if (hasProtect) {
            findViewById(R.id.fl_close_gen).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_close_gen_tips).setVisibility(View.VISIBLE);
        }
    }

    private void updateForgetPwdViews(boolean hasShortPwd) {
        if (!hasShortPwd) {
            divider.setVisibility(View.GONE);
            modifyPwdView.setVisibility(View.GONE);
            forgetPwdView.setText("设置手机支付密码");
        } else {
            divider.setVisibility(View.VISIBLE);
            modifyPwdView.setVisibility(View.VISIBLE);
            forgetPwdView.setText("忘记手机支付密码");
        }
    }

    private void initFingerprintView(boolean show) {
        if (show) {
            findViewById(R.id.fl_open_finger).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_open_finger_tips).setVisibility(View.VISIBLE);
            fingerStatusBox.setChecked(fingerprintOn);
        }
    }

    public void onSwitchFinger(View v) {
        if (fingerStatusBox.isChecked()) {//已经打开了，关闭指纹
            TwoButtonMessageFragment.newInstance(null, "确定暂停使用指纹支付", "closeFinger_confirm").show(getSupportFragmentManager(), "closeFinger_confirm");
        } else {//未打开，开启打开指纹流程
            fingerprintState = SdkUtils.getFingerprintState(canSetFingerprint, this);
            // A device check that passes still becomes -1 when FingerprintHelper reports
            // fingerprints unavailable: for example, state 1 with isAvailable false leads to the
            // unsupported toast.
            if (fingerprintState >= 0) {//设备检测不通过则视为不支持
                fingerprintState = new FingerprintHelper(this).isAvailable() ? fingerprintState : -1;
            }

            if (fingerprintState == 1) {
                // Validates the short password first, showing the check dialog with mode 2 under
                // the tag shortPwd_validate.
                CheckPwdBaseFragment.newInstance("shortPwd", null, 2).show(getSupportFragmentManager(), "shortPwd_validate");
            } else if (fingerprintState == 0) {
                OnlyMessageFragment fragment = OnlyMessageFragment.newInstance("请在系统设置中完成指纹设置，以便在网易支付中使用指纹支付");
                SdkUtils.replaceFragment(fragment, "WarmingFragment", this);
            } else if (fingerprintState == -1) {
                // canSetFingerprint true means the device lacks support, and false means the
                // merchant does not allow it. Values other than 1, 0 and -1 do nothing.
                ToastUtil.show(this, canSetFingerprint ? "本设备不支持指纹支付" : "商户不支持开启指纹支付");
            }
        }
    }

    public void onSwitchGen(View v) {
        showLoading("请稍后");
        // A checked box asks the server to open protection; an unchecked one marks page and step
        // 905 and queries the shutdown status. Both keep their request so onDestroy can detach it.
        if (genStatusBox.isChecked()) {
            protectRequest = new BaseRequest(true, false);
            showLoading("");
            protectRequest.startRequest("open_pwd_protect_status.htm", new WalletPayManagerResponseListener(this));
        } else {
            showLoading("");
            PayState.currentPage = 905;
            PayState.currentStep = 905;
            genTask = new ShutdownPwdProtectRequest(this);
            genTask.queryShutdownPwdProtectStatus();
        }

    }

    public void onProtectResult(boolean success, String messsage) {
        if (!success) {// 遇到错误，销毁页面
            SdkUtils.finishPage(this);
        } else {// 成功
            genStatusBox.setChecked(true);
        }
    }

    public void onFingerprintResult(boolean isOpen, String message) {
        // 结束掉相应的fragment 更新ui
        SdkUtils.finishPage(this);
        // Stores the new state so that back reports it.
        fingerprintOn = isOpen;
        fingerStatusBox.setChecked(isOpen);
        if (!TextUtils.isEmpty(message))
            ToastUtil.show(this, message);

    }


    public void onSetorForgetPwd(View v) {
        // 903 when a password exists, so the flow recovers it; 902 when none exists, so the flow
        // sets one.
        if (hasShortPwd)
            PayState.currentPage = 903;
        else
            PayState.currentPage = 902;
        NavigationUtil.openPwdSetting(this, false);
    }

    public void onModifyPwd(View v) {

        startActivity(new Intent(this, VerifyPwdActivity.class));

    }

    @Override
    public void back(View v) {
        Intent data = new Intent();
        // The protection result is included only while the box's own visibility is VISIBLE; the
        // fingerprint flag is always included.
        if (genStatusBox != null && genStatusBox.getVisibility() == View.VISIBLE) {
            data.putExtra("WalletPayManagerActivity_isProtectPass", genStatusBox.isChecked());
        }
        data.putExtra("WalletPayManagerActivity_isOpenFingerprintPay", fingerprintOn);
        // setResult runs before super.back so the result is in place before the activity can
        // finish.
        setResult(RESULT_OK, data);
        super.back(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.layout.epaysdk_actv_wallet_pay_manager, "支付管理");

        forgetPwdView = (TextView) findViewById(R.id.tv_forget_pwd);
        divider = findViewById(R.id.v_divier1);
        modifyPwdView = findViewById(R.id.tv_modify_pwd);

        // true is kept only when getIntent returns null; with an intent, a missing extra gives
        // false.
        boolean hasProtect = true;
        boolean isProtectPass = false;

        if (getIntent() != null) {
            hasShortPwd = getIntent().getBooleanExtra("WalletPayManagerActivity_hasShort", false);
            hasProtect = getIntent().getBooleanExtra("WalletPayManagerActivity_hasProtect", false);
            isProtectPass = getIntent().getBooleanExtra("WalletPayManagerActivity_isProtectPass", false);
            fingerprintOn = getIntent().getBooleanExtra("WalletPayManagerActivity_isOpenFingerprintPay", false);
            canSetFingerprint = getIntent().getBooleanExtra("WalletPayManagerActivity_isCanSetFingerprintPay", false);
        }

        // Must run before the null check below, because it assigns genStatusBox.
        initGenStatus(hasProtect);
        if (genStatusBox != null)
            genStatusBox.setChecked(isProtectPass);

        updateForgetPwdViews(hasShortPwd);

        fingerStatusBox = (CheckBox) findViewById(R.id.cb_finger_status);

        fingerprintState = SdkUtils.getFingerprintState(canSetFingerprint, this);

        // The fingerprint row is shown if fingerprint is already on or the device check gives 0 or
        // more; with fingerprint off and a state of -1, it is not made visible.
        initFingerprintView((fingerprintOn || fingerprintState >= 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (protectRequest != null) {
            protectRequest.removeResponseListener();
        }
        if (genTask != null) {
            genTask.removeResponseListener();
        }
        if (pendingRequest != null) {
            pendingRequest.removeResponseListener();
        }
        PayState.currentPage = -1;
    }


    public void onEvent(FinishEvent event) {
        // Switches to the has-password labels so that later taps use page 903.
        if (event.isPwdSet) {
            updateForgetPwdViews(true);
            hasShortPwd = true;
        }

    }

    public void onEvent(ResultCodeEvent event) {
        if (event != null && event.success)
            if (event.code == 101) {
                SdkUtils.finishPage(this);
                NoticeFragment.showIn(this);
            } else if (event.code == 102) {
            }
    }

    @Override
    public void onEvent(String event) {

    }
}
