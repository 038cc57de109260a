/*
 * Runs on the main thread with conversations read from the database and merges them into the
 * owner's chatItems. For each conversation it removes the existing row with the same id, builds a
 * fresh type 4 row from the latest message and appends it. Once all conversations are merged, it
 * sorts the list and redraws the adapter. An empty list changes nothing and skips the redraw.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.entity.ProfileCardEntity;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.entity.LoginInfo;

import java.util.Iterator;
import java.util.List;

class MergeChatsRunnable implements Runnable {
    private final LoadChatsRunnable loader;
    private final List chats;

    MergeChatsRunnable(LoadChatsRunnable loadchatsrunnable, List list) {
        super();
        loader = loadchatsrunnable;
        chats = list;
    }

    @Override
    public void run() {
        if (!chats.isEmpty()) {
            for (Iterator iterator = chats.iterator(); iterator.hasNext();) {
                ChatInfoEntity entity = (ChatInfoEntity) iterator.next();
                // drop the existing entry of the same conversation before re-adding it
                ProfileCardEntity removable = null;
                Iterator iterator_1 = loader.owner.chatItems.iterator();
                // Finds only the first row whose caption equals the conversation id. A list that
                // holds one row per conversation therefore keeps exactly one after each merge.
                do {
                    if (!iterator_1.hasNext()) {
                        break;
                    }
                    Object obj = iterator_1.next();
                    if (!StringUtils.isEqual(((ProfileCardEntity) obj).getCaption(),
                            entity.getConversationId())) {
                        continue;
                    }
                    removable = (ProfileCardEntity) obj;
                    break;
                } while (true);
                if (removable != null) {
                    loader.owner.chatItems.remove(removable);
                }
                ProfileCardEntity item = new ProfileCardEntity(4);
                // When the current user sent the last message, the row shows the other party's
                // avatar and nick; otherwise it shows the sender's.
                if (StringUtils.isEqual(entity.getFromId(), LoginInfo.getUserId())) {
                    item.setPath(entity.getTargetAvatar());
                    item.setSubtitle(entity.getTargetNick());
                } else {
                    item.setPath(entity.getFromAvatar());
                    item.setSubtitle(entity.getFromNick());
                }
                item.setThumbnail(entity.getMsgContent());
                item.setDuration(entity.getMsgTime());
                // The caption stores the conversation id, which later merges and
                // RemoveConversationRunnable match on.
                item.setCaption(entity.getConversationId());
                // New rows are appended at the end, so their final position comes from the sort
                // below.
                loader.owner.chatItems.add(item);
            }

            // The list is sorted once, after all rows are added. sortChats is told whether the
            // faction row is currently shown.
            loader.owner.sortChats(loader.owner.isFactionOn(), loader.owner.chatItems);
            loader.owner.adapter.notifyDataSetChanged();
        }
    }
}
