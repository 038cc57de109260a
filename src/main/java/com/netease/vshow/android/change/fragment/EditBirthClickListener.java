/*
 * Opens the birthday editor for HomeMineEditFragment, passing the current birthday when profile
 * data is loaded; the result returns to the host activity under request code 2.
 */
package com.netease.vshow.android.change.fragment;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.MineEditBirthActivity;

/**
 * 生日点击事件
 * 
 */
class EditBirthClickListener implements View.OnClickListener {

    final HomeMineEditFragment fragment;

    EditBirthClickListener(HomeMineEditFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // Reuses the host activity's own intent, retargeted with setClass, so any extras already
        // on it are sent as well.
        Intent intent = fragment.activity.getIntent();
        intent.setClass(fragment.activity, MineEditBirthActivity.class);

        if (fragment.userInfo != null) {
            intent.putExtra("birthday", fragment.userInfo.getBirthday());
        }

        fragment.activity.startActivityForResult(intent, 2);
        fragment.activity.overridePendingTransition(R.anim.profile_in, R.anim.profile_out);

    }
}
