/*
 * Timer task that nulls the user, manager and SVIP lists and then calls reloadLists. It runs on
 * the Timer's thread, not the main thread.
 */
package com.netease.vshow.android.fragment;

import java.util.TimerTask;

class ListRefreshTask extends TimerTask {

    final AudienceListFragment fragment;

    ListRefreshTask(final AudienceListFragment ref) {
        super();
        fragment = ref;
    }

    @Override
    public void run() {
        fragment.userList = null;
        fragment.managerList = null;
        fragment.svipList = null;
        fragment.reloadLists();
    }
}
