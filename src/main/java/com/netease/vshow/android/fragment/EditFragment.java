/*
 * Delegates back handling to MineEditFragment.restoreUser, so both hosts share one form.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.User;

/**
 * The edit form of SVipMineActivity; handleBackPressed is its name for restoreUser.
 */
public class EditFragment extends MineEditFragment {

    public void handleBackPressed(User user) {
        restoreUser(user);
    }
}
