/*
 * Opens the nickname editor with the current nick and user id when profile data is loaded; the
 * host activity receives the result under request code 1.
 */
package com.netease.vshow.android.change.fragment;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.MineEditNameActivity;

/**
 * 昵称点击事件
 * 
 */
class EditNameClickListener implements View.OnClickListener {

    final HomeMineEditFragment fragment;

    EditNameClickListener(HomeMineEditFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {

        // Reuses the host activity's intent, so extras it already holds travel along; setClass
        // below retargets it.
        Intent intent = fragment.activity.getIntent();

        if (fragment.userInfo != null) {
            intent.putExtra("nickName", fragment.userInfo.getNick());
            intent.putExtra("userId", fragment.userInfo.getUserId());
        }
        intent.setClass(fragment.activity, MineEditNameActivity.class);
        fragment.activity.startActivityForResult(intent, 1);
        fragment.activity.overridePendingTransition(R.anim.profile_in, R.anim.profile_out);
    }
}
