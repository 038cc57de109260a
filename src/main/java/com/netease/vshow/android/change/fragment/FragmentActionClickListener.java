/*
 * Saves the edited profile straight away when the bound view is tapped, with no confirmation
 * dialog.
 */
package com.netease.vshow.android.change.fragment;

import android.view.View;

class FragmentActionClickListener implements View.OnClickListener {

    final HomeMineEditFragment fragment;

    FragmentActionClickListener(HomeMineEditFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveProfile();
    }
}
