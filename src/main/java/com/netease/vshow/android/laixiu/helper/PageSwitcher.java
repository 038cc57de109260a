/*
 * Shows certification pages in the home container. dispatchEvent maps event code 1, 2 or 3 to the
 * certification-info, account or activity-info fragment, each built from the shared
 * CertificationInfo instance. Other codes are ignored, and args is never read.
 */
package com.netease.vshow.android.laixiu.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.certification.AlipayAccountFragment;
import com.netease.vshow.android.laixiu.certification.ActivityInfoFragment;
import com.netease.vshow.android.laixiu.certification.CertificationInfoFragment;
import com.netease.vshow.android.laixiu.entity.CertificationInfo;

/**
 * 主播: 认证模块页面管理者
 */
public class PageSwitcher extends FragmentHost {
    /**
     * Each page replaces whatever is in this container.
     */
    private final int containerId = R.id.layout_home_container;
    /**
     * The singleton is obtained once, when the switcher is built, and passed to every page.
     */
    private final CertificationInfo certification = CertificationInfo.getInstance();

    public PageSwitcher(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void dispatchEvent(int eventCode, Object... args) {
        switch (eventCode) {
            case 1: {
                Fragment fragment = CertificationInfoFragment.newInstance(certification);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(containerId, fragment);
                // The back-stack entry lets Back return to the previous page.
                // commitAllowingStateLoss does not throw after the activity state is saved, but
                // that change may be lost on restore.
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;
            }
            case 2: {
                Fragment fragment = AlipayAccountFragment.newInstance(certification);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(containerId, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;
            }
            case 3: {
                Fragment fragment = ActivityInfoFragment.newInstance(certification);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(containerId, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;
            }
        }
    }
}
