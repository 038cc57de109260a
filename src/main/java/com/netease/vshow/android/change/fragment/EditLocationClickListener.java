/*
 * Opens the location editor from HomeMineEditFragment, passing the current province, city and area
 * as names looked up from their stored ids; the result returns to the host activity under request
 * code 3.
 */
package com.netease.vshow.android.change.fragment;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.MineEditLocationActivity;
import com.netease.vshow.android.utils.LocationDatabase;
import com.netease.vshow.android.utils.Logger;

/**
 * 地址点击事件
 * 
 */
class EditLocationClickListener implements View.OnClickListener {

    final HomeMineEditFragment fragment;

    EditLocationClickListener(HomeMineEditFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // The host activity's own intent is reused and retargeted, so extras already on it are
        // sent too.
        Intent intent = fragment.activity.getIntent();
        intent.setClass(fragment.activity, MineEditLocationActivity.class);

        // Without loaded profile data no location extras are added and the editor opens empty.
        if (fragment.userInfo != null) {
            // Each id is logged beside its looked-up name; the extras carry names rather than ids,
            // and each name is looked up a second time for its extra.
            int province = fragment.userInfo.getProvince();
            Logger.logInfoWithTag("change",
                    "Location P " + province + " " + LocationDatabase.getProvinceNameById(fragment.getContext(), fragment.userInfo.getProvince()));
            int city = fragment.userInfo.getCity();
            Logger.logInfoWithTag("change",
                    "Location C " + city + " " + LocationDatabase.getCityNameById(fragment.getContext(), fragment.userInfo.getCity()));
            int area = fragment.userInfo.getArea();
            Logger.logInfoWithTag("change",
                    "Location A " + area + " " + LocationDatabase.getAreaNameById(fragment.getContext(), fragment.userInfo.getArea()));
            intent.putExtra("province", LocationDatabase.getProvinceNameById(fragment.getContext(), fragment.userInfo.getProvince()));
            intent.putExtra("city", LocationDatabase.getCityNameById(fragment.getContext(), fragment.userInfo.getCity()));
            intent.putExtra("area", LocationDatabase.getAreaNameById(fragment.getContext(), fragment.userInfo.getArea()));
        }

        fragment.activity.startActivityForResult(intent, 3);
        fragment.activity.overridePendingTransition(R.anim.profile_in, R.anim.profile_out);
    }
}
