/*
 * Runnable that copies every user from the activity's results into filteredUsers in iteration
 * order, then notifies the adapter. It shows the empty view when filteredUsers is empty and hides
 * the load view otherwise.
 */
package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.entity.User;

import java.util.Iterator;

class ChatSearchRefreshTask implements Runnable {
    final ChatSearchActivity activity;

    ChatSearchRefreshTask(ChatSearchActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        User user;
        // The add sits in the loop's update clause, so it runs after each next(), and each user is
        // appended once; filteredUsers is not cleared first.
        for (Iterator<User> iterator = activity.results.iterator(); iterator.hasNext(); activity.filteredUsers.add(user)) {
            user = iterator.next();
        }

        activity.adapter.notifyDataSetChanged();
        if (activity.filteredUsers.isEmpty()) {
            activity.loadView.showEmpty();
        } else {
            activity.loadView.hide();
        }
    }
}
