/*
 * Hosts a payment in progress with no controls of its own, handing the work to a presenter chosen
 * in onCreate from PayState.currentStep, or ending the flow with -101 for unsupported steps.
 * startPayFlow calls the presenter's onStart. On the PayingPresenter path with
 * PayData.isRealNameRequired set, API 23 and above first asks for USE_FINGERPRINT when it is
 * missing, and the permission result then starts the flow. The onEvent overloads forward a string
 * event, FinishEvent and BusinessExitEvent to the presenter. A configuration change recreates any
 * PayResultFragment with its isClose argument.
 */
package com.netease.epay.sdk.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.PayingPresenter;
import com.netease.epay.sdk.addcard.DepositWithdrawPayingPresenter;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.event.BusinessExitEvent;
import com.netease.epay.sdk.event.FinishEvent;
import com.netease.epay.sdk.ui.dialog.PayResultFragment;
import com.netease.epay.sdk.util.LogUtil;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;

import java.util.List;

public class PayingActivity extends BaseActivity
{
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int    fingerprintRequestCode = 1;
    /**
     * Null only after the unsupported-step branch, where each handler shows the "出错了" toast
     * instead.
     */
    private EventCallback payPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaysdk_actv_paying);

        // Steps 1 and 802 use PayingPresenter; steps 2 and 3 use DepositWithdrawPayingPresenter.
        if (PayState.currentStep == 1 || PayState.currentStep == 802)
        {
            payPresenter = new PayingPresenter(this);

            // Without isRealNameRequired, the fingerprint permission is never checked.
            if (PayData.isRealNameRequired)
            {
                // checkSelfPermission and requestPermissions are API 23 calls and are guarded
                // by a version check here.
                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
                {
                    requestPermissions(new String[]{Manifest.permission.USE_FINGERPRINT}, fingerprintRequestCode);
                }
                else
                {
                    // Reached when the permission is already granted or the device is below API
                    // 23.
                    startPayFlow();
                }
            }
            else
            {
                startPayFlow();
            }
        }
        else if (PayState.currentStep == 3 || PayState.currentStep == 2)
        {
            payPresenter = new DepositWithdrawPayingPresenter(this);
            startPayFlow();
        }
        else
        {
            ToastUtil.show(this, "出错了");
            LogUtil.e("PayingActivity目前只支持支付、加卡支付、充值、提现流程，暂不支持其他:" + PayState.currentStep);
            SdkUtils.finishWithError(this, "-101", "SDK内部出现错误退出");
        }

    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == fingerprintRequestCode)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                stateSaved = false;
            }
            else
            {//当用户关闭指纹权限时，不再进行指纹验证
                ToastUtil.show(this, "未授予指纹权限，使用其他支付方式");
                // Clearing the flag on denial means later readers of PayData see fingerprint as
                // not required; the flow starts in both cases.
                PayData.isRealNameRequired = false;
            }
            startPayFlow();
        }
    }

    @Override
    public void onEvent(String event)
    {
        // Only succ_pay_paying triggers the presenter's onEnd; other strings are left to the base
        // class.
        super.onEvent(event);
        if (payPresenter != null)
        {
            if ("succ_pay_paying".equals(event))
            {
                payPresenter.onEnd();
            }

        }
        else
        {
            ToastUtil.show(this, "出错了");
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so changing currentStep
        // here does not alter the presenter already chosen.
        PayState.currentStep = PayState.currentPage;
    }

    public void onEvent(FinishEvent event)
    {
        if (payPresenter != null)
        {
            payPresenter.onResultEvent(event);
        }
        else
        {
            ToastUtil.show(this, "出错了");
        }
    }

    public void onEvent(BusinessExitEvent event)
    {
        if (payPresenter != null)
        {
            payPresenter.onCardEvent(event);
        }
        else
        {
            ToastUtil.show(this, "出错了");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // getFragments can return null, which the loop condition treats as an empty list.
        for (int i = 0; fragments != null && fragments.size() > i; i++)
        {
            Fragment frag = fragments.get(i);
            if (frag != null && frag instanceof PayResultFragment)
            {
                boolean isClose = false;
                Bundle bd = frag.getArguments();
                if (bd != null)
                {
                    // isClose defaults to false when the fragment has no arguments.
                    isClose = bd.getBoolean("isClose");
                }

                ((PayResultFragment) frag).dismissAllowingStateLoss();
                // The old result fragment is dismissed, and a fresh one with the same isClose
                // value is put in under the tag payresult.
                PayResultFragment newFrag = PayResultFragment.newInstance(isClose);
                SdkUtils.replaceFragment(newFrag, "payresult", this);
            }
        }

    }

    // region 事件
    @Override
    void setupStatusBar()
    {
        // 这个Activity不考虑样式
    }

    /**
     * Called from onCreate on each supported path and from the fingerprint permission result.
     */
    public void startPayFlow()
    {
        if (payPresenter != null)
        {
            payPresenter.onStart();
        }
        else
        {
            ToastUtil.show(this, "出错了");
        }
    }

    // endregion

}
