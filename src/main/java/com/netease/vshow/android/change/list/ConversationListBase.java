/*
 * Base for a conversation screen backed by a ChatSwipeRecyclerView. setUp registers this object as
 * the view's refresh listener, builds a ChatRoomAdapter over the shared items list and triggers
 * the first loadData. Every later pull-to-refresh calls loadData again. Subclasses decide what
 * loadData does.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.ChatMessageAdapter;
import com.netease.vshow.android.change.adapter.ChatRoomAdapter;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.view.ChatSwipeRecyclerView;
import com.netease.vshow.android.change.view.RefreshListener;
import com.netease.vshow.android.receiver.InsertMessageReceiver;

import java.util.LinkedList;

public abstract class ConversationListBase implements RefreshListener {
   protected boolean autoLoad = true;
   protected Context context;
   protected ChatMessageAdapter adapter;
   protected ChatSwipeRecyclerView recyclerView;
   protected String targetId;
   protected InsertMessageReceiver receiver;
   /**
    * The adapter is built over this same list instance, so changes must be made in place.
    * Assigning a new list would leave the adapter showing the old one.
    */
   protected LinkedList<ChatInfoEntity> items = new LinkedList<>();

   public void unregisterMessageReceiver() {
      // receiver stays null unless something registers one. Unregistering is attempted only when
      // one is set.
      if (receiver != null) {
         context.unregisterReceiver(receiver);
      }
   }

   public void setUp() {
      recyclerView.setRefreshListener(this);
      // Each call to setUp creates a new adapter and loads again, so it is meant to run once after
      // construction.
      adapter = new ChatRoomAdapter(context, items);
      recyclerView.setAdapter(adapter);
      loadData();
   }

   protected abstract void loadData();

   @Override
   public void refresh() {
      loadData();
   }

   public ConversationListBase(Context context, ChatSwipeRecyclerView recyclerView,
      String targetId) {
      this.context = context;
      this.recyclerView = recyclerView;
      this.targetId = targetId;
   }
}
