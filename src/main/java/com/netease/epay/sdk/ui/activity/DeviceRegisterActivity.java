/*
 * Shows the paying layout with a loading indicator while a DeviceRegisterRequest runs. On API 23
 * and above without READ_PHONE_STATE, it first asks for that permission. If the permission is
 * already held, the request starts at once. After a grant, a DeviceRegisterCallback is run through
 * a 1000 ms DelayedTask; after a denial, the flow ends with -105. Back ends the flow with -100.
 */
package com.netease.epay.sdk.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.net.DeviceRegisterRequest;
import com.netease.epay.sdk.net.DeviceResultCallback;
import com.netease.epay.sdk.util.DelayedTask;
import com.netease.epay.sdk.util.SdkUtils;
import com.netease.epay.sdk.util.ToastUtil;

public class DeviceRegisterActivity extends BaseActivity
{
    DeviceRegisterRequest deviceRegisterRequest;

    private DeviceResultCallback registerListener = new DeviceRegisterListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaysdk_actv_paying);

        showLoading("");
        // Built before the permission check so that one instance exists on both the immediate and
        // the post-grant paths.
        deviceRegisterRequest = new DeviceRegisterRequest(this, registerListener, true);
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            // 10001 is the request code matched in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 10001);
        } else
        {
            deviceRegisterRequest.start();
        }
    }


    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10001)
        {
            // An empty grantResults array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                stateSaved = false;
                new DelayedTask(1000, new DeviceRegisterCallback(this)).execute();
            }
            else
            {
                ToastUtil.show(this, "权限不足，支付失败");
                SdkUtils.finishWithError(this, "-105", "android 6.0+，用户未授予足够的权限");
            }
        }
    }

    @Override
    void setupStatusBar()
    {
    }

    @Override
    public void onBackPressed()
    {
        SdkUtils.finishWithError(this, "-100", "用户手动退出该业务");
    }

}
