/*
 * Runnable that appends to the activity's filteredUsers each user in results whose nick contains
 * the keyword as a literal substring. It then notifies the adapter and either shows the empty
 * state or hides the load view.
 */
package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.entity.User;

import java.util.Iterator;
import java.util.regex.Pattern;

class ChatSearchFilterTask implements Runnable {
    final ChatSearchActivity activity;
    final String keyword;

    ChatSearchFilterTask(ChatSearchActivity activity1, String s) {
        activity = activity1;
        keyword = s;
    }

    @Override
    public void run() {
        User user;
        for (Iterator<User> iterator = activity.results.iterator(); iterator.hasNext(); ) {
            user = iterator.next();
            // matches needs the whole nick to match, so the (.*) on each side turns it into a
            // contains test, and Pattern.quote keeps regex characters literal; e.g. keyword a.b
            // matches nick xa.by but not xaXby. String.valueOf turns a null keyword into the text
            // null.
            if (user.getNick().matches((new StringBuilder()).append("(.*)").append(Pattern.quote(String.valueOf(keyword))).append("(.*)").toString())) {
                // Users are appended and filteredUsers is not cleared here, so it must be emptied
                // before this runs to hold only this keyword's matches.
                activity.filteredUsers.add(user);
            }
        }

        activity.adapter.notifyDataSetChanged();
        // The empty check looks at filteredUsers after the loop, including anything it held
        // before.
        if (activity.filteredUsers.isEmpty()) {
            activity.loadView.showEmpty();
        } else {
            activity.loadView.hide();
        }
    }
}
