/*
 * Handles taps on guard entries by entity type; the index argument is unused. Type 0 records a
 * purchase event and opens the guard page. Type 1 opens that user's profile and records an avatar
 * event. Type 2 records a purchase and a renewal event, then opens the guard page. Any other type
 * does nothing.
 */
package com.netease.vshow.android.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.view.GuardSelectListener;

class GuardClickListener implements GuardSelectListener {
    final LiveBoardFragment fragment;

    GuardClickListener(LiveBoardFragment ref) {
        fragment = ref;
    }

    @Override
    public void onGuardSelected(final int index, final GuardEntity guardEntity) {
        switch (guardEntity.getType()) {
            case 0:
                DATracker.getInstance().trackEvent("live_rider_purchase", "直播间", "开通按钮");
                fragment.openGuardPage();
                break;
            case 1:
                SpanUtils.openUserInfo(fragment.roomActivity, guardEntity.getUserId());
                DATracker.getInstance().trackEvent("live_rider_user", "直播间", "具体骑士用户头像点击");
                break;
            case 2:
                // A renewal tap also counts as a purchase tap in tracking.
                DATracker.getInstance().trackEvent("live_rider_purchase", "直播间", "开通按钮");
                DATracker.getInstance().trackEvent("live_rider_renewal", "直播间", "骑士续费");
                fragment.openGuardPage();
                break;
            default:
                break;
        }
    }
}
