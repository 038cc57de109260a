/*
 * Orders ProfileCardEntity rows by their duration value, largest first. compare casts both
 * arguments, so the sorted list must hold only ProfileCardEntity objects.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.entity.ProfileCardEntity;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {
    public int compareByTime(ProfileCardEntity a, ProfileCardEntity b) {
        // Durations 500 and 300 return -1, which puts 500 first. Equal durations return 0 and keep
        // their relative order under a stable sort.
        return a.getDuration() > b.getDuration() ? -1
                : (a.getDuration() == b.getDuration() ? 0 : 1);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((ProfileCardEntity) lhs, (ProfileCardEntity) rhs);
    }
    final ChatListController owner;

    ConversationTimeComparator(ChatListController chatlistcontroller) {
        super();
        owner = chatlistcontroller;
    }
}
