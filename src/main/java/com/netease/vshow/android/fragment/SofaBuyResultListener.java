/*
 * Result listener for the sofa bid dialog, holding the sofa's index and entity. onConfirm does
 * nothing. onSkip takes the sofa for the chosen period and records a purchase event when logged
 * in; otherwise it shows the login dialog instead.
 */
package com.netease.vshow.android.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.dialog.SofaBidListener;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SofaEntity;

class SofaBuyResultListener implements SofaBidListener {
    final SofaClickListener sofaClickListener;
    final SofaEntity sofaEntity;
    final int index;

    SofaBuyResultListener(SofaClickListener ref, int idx, SofaEntity entity) {
        sofaClickListener = ref;
        index = idx;
        sofaEntity = entity;
    }

    @Override
    public void onConfirm(int period) {
    }

    @Override
    public void onSkip(int period) {
        // Without a login no sofa is taken; the dialog is shown with the fragment's manager.
        if (LoginInfo.isLogin()) {
            sofaClickListener.fragment.takeSofa(index, sofaEntity, period);
            DATracker.getInstance().trackEvent("live_sofa_purchase", "直播间", "抢沙发按钮");
        } else {
            LoginRegisterDialog dialog = new LoginRegisterDialog();
            dialog.show(sofaClickListener.fragment.fragmentManager, "loginWindowDialogFragment");
        }
    }
}
