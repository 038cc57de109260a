/*
 * Opens the intro editor with the current intro when profile data is loaded; the host activity
 * gets the result under request code 6.
 */
package com.netease.vshow.android.change.fragment;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.MineEditIntroActivity;

class EditIntroClickListener implements View.OnClickListener {

    final HomeMineEditFragment fragment;

    EditIntroClickListener(HomeMineEditFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // Retargets the host activity's own intent, so the extras it already holds go along to the
        // editor.
        Intent intent = fragment.activity.getIntent();

        if (fragment.userInfo != null) {
            intent.putExtra("intro", fragment.userInfo.getIntro());
        }
        intent.setClass(fragment.activity, MineEditIntroActivity.class);
        fragment.activity.startActivityForResult(intent, 6);
        fragment.activity.overridePendingTransition(R.anim.profile_in, R.anim.profile_out);
    }
}
