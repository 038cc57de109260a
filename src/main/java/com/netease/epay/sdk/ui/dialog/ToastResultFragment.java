/*
 * Brief result dialog for pay, recharge or withdraw. show adds it through a transaction,
 * onCreateView picks the icon and text from toastType and PayState.currentStep, and a DelayedTask
 * started there dismisses it through ToastDismissCallback.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.util.DelayedTask;

public class ToastResultFragment extends RiskDialogFragment {

    private static ToastResultFragment create(int toastType) {
        ToastResultFragment fragment = new ToastResultFragment();
        Bundle args = new Bundle();
        args.putInt("sdk_toast_type", toastType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing for a null activity or fragment manager; commitAllowingStateLoss lets the add
     * go through even after the state is saved.
     */
    public static void show(FragmentActivity activity, int toastType) {
        if (activity == null || activity.getSupportFragmentManager() == null) {
            return;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (ft != null) {
            ToastResultFragment fragment = ToastResultFragment.create(toastType);
            ft.add(fragment, "sdk_toast_result");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_BlackSdkDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // toastType 31, which is also the default when the argument is missing, means success; any
        // other value selects the failure icon and text.
        int toastType = getArguments().getInt("sdk_toast_type", 31);
        View view = inflater.inflate(R.layout.epaysdk_frag_toastresult, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_toastresult_msg);
        tvMsg.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(toastType == 31 ? R.drawable.epaysdk_icon_msg_succ : R.drawable.epaysdk_icon_msg_fail), null, null);
        // Only steps 1 and 802 (pay), 2 (recharge) and 3 (withdraw) set text; any other step
        // leaves the layout's text unchanged beside the icon.
        switch (PayState.currentStep) {
            case 1:
            case 802:
                tvMsg.setText(toastType == 31 ? "支付成功" : "支付失败");
                break;
            case 2:
                tvMsg.setText(toastType == 31 ? "充值成功" : "充值失败");
                break;
            case 3:
                tvMsg.setText(toastType == 31 ? "提现申请成功" : "提现失败");
                break;
        }
        // The task starts on every onCreateView, so the dialog closes itself after the 1000 delay
        // given to DelayedTask.
        DelayedTask delayedTask = new DelayedTask(1000, new ToastDismissCallback(this));
        delayedTask.execute();
        return view;
    }

}
