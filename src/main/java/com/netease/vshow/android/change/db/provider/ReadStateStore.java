/*
 * Keeps unread state in static arrays and a map shared by the whole process, all guarded by the
 * class lock. Each of the system, dynamic and faction kinds has a newest time and a read time,
 * both starting at -1. The public setters raise the newest time when the state is 1 and otherwise
 * move the read time up to it, and the unread checks compare the two. The newest system and
 * dynamic texts and times feed buildEntry's list rows, private chats keep a count per
 * conversation, and clearAll returns everything to where it started.
 */
package com.netease.vshow.android.change.db.provider;

import android.content.Context;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ProfileCardEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Read and unread state of the signed-in user's messages: the system, dynamic and faction lists
 * are unread while their newest message is newer than the one last read; private chats count their
 * unread letters per conversation. Login and logout clear it.
 */
public class ReadStateStore {

    /**
     * These are indexes into newestTimes and readTimes; only SYSTEM and DYNAMIC fit latestTexts,
     * which has two slots.
     */
    private static final int SYSTEM = 0;
    private static final int DYNAMIC = 1;
    private static final int FACTION = 2;

    private static final long[] newestTimes = {-1L, -1L, -1L};
    private static final long[] readTimes = {-1L, -1L, -1L};
    private static final String[] latestTexts = new String[2];
    /**
     * Unread letter count per conversation id; an id with no entry counts as 0.
     */
    private static final Map<String, Integer> privateCounts = new HashMap<String, Integer>();

    /**
     * state 1: a message of the given time arrived; state 0: the list was read.
     */
    private static synchronized void setState(int kind, long time, int state) {
        // Worked case: a message at 100 makes the newest time 100, and a read sets the read time
        // to 100. A later message at 90 leaves the newest time at 100, so the list stays read.
        if (state == 1) {
            if (time > newestTimes[kind]) {
                newestTimes[kind] = time;
            }
        } else {
            // Any state other than 1 counts as a read and marks everything up to the newest
            // arrival as read, whatever time is passed.
            readTimes[kind] = newestTimes[kind];
        }
    }

    private static synchronized boolean hasUnread(int kind) {
        // Both times start at -1, so nothing is unread until a message arrives.
        return newestTimes[kind] > readTimes[kind];
    }

    public static void setSystemState(long time, int state) {
        setState(SYSTEM, time, state);
    }

    public static void setDynamicState(long time, int state) {
        setState(DYNAMIC, time, state);
    }

    public static void setFactionState(long time, int state) {
        setState(FACTION, time, state);
    }

    public static boolean hasSystemUnread() {
        return hasUnread(SYSTEM);
    }

    public static boolean hasDynamicUnread() {
        return hasUnread(DYNAMIC);
    }

    public static boolean hasFactionUnread() {
        return hasUnread(FACTION);
    }

    /** Keeps the newest system message (time as text, content) for the message list. */
    public static synchronized void saveSystemMsg(String time, String content) {
        latestTexts[SYSTEM] = content;
    }

    public static synchronized void saveDynamicMsg(String time, String content) {
        latestTexts[DYNAMIC] = content;
    }

    public static ProfileCardEntity buildBoboHelperEntry(Context context) {
        return buildEntry(1, SYSTEM, context.getString(R.string.change_system_msg_title));
    }

    public static ProfileCardEntity buildDynamicMsgEntry(Context context) {
        return buildEntry(2, DYNAMIC, context.getString(R.string.change_dynamic_msg_title));
    }

    /**
     * The entry carries the kind's title as its subtitle, the newest stored text as its thumbnail
     * and the newest arrival time as its duration; before any message these are null and -1.
     */
    private static synchronized ProfileCardEntity buildEntry(int viewKind, int kind, String title) {
        ProfileCardEntity entry = new ProfileCardEntity(viewKind);
        entry.setSubtitle(title);
        entry.setThumbnail(latestTexts[kind]);
        entry.setDuration(newestTimes[kind]);
        return entry;
    }

    public static synchronized int getPrivateCount(String conversationId) {
        Integer count = privateCounts.get(conversationId);
        // A conversation that was never counted reads as 0.
        return count == null ? 0 : count;
    }

    public static synchronized void setPrivateCount(String conversationId, int count) {
        // Replaces any earlier count rather than adding to it.
        privateCounts.put(conversationId, count);
    }

    public static synchronized void removePrivateCount(String conversationId) {
        privateCounts.remove(conversationId);
    }

    public static synchronized void clearAll() {
        for (int i = 0; i < newestTimes.length; i++) {
            newestTimes[i] = -1L;
            readTimes[i] = -1L;
        }
        latestTexts[SYSTEM] = null;
        latestTexts[DYNAMIC] = null;
        // Private counts are cleared too, so nothing of the previous state survives.
        privateCounts.clear();
    }
}
