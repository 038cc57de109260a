/*
 * Keeps the conversation list shown in a SwipeMenuListView: three fixed entries, then the faction
 * group card when the user has a faction, then private conversation cards. The constructor builds
 * the fixed entries and registers a receiver for the INSERT_MESSAGE broadcast from ChatMessageDao,
 * which calls onMessage. setupAdapter must run before any message arrives, since onMessage and
 * ChatInfoUpdater call notifyDataSetChanged on the adapter it creates. unregister releases the
 * receiver.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;
import android.content.IntentFilter;
import android.widget.Toast;

import com.netease.vshow.android.lib.swipemenu.SwipeMenuListView;
import com.netease.vshow.android.change.activity.HomeChatActivity;
import com.netease.vshow.android.change.adapter.ConversationAdapter;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.db.dao.ChatMessageDao;
import com.netease.vshow.android.change.db.dao.PrivateMessageDao;
import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.change.entity.ProfileCardEntity;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.receiver.InsertMessageReceiver;
import com.netease.vshow.android.receiver.MessageListener;
import com.netease.vshow.android.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatListController implements MessageListener {

	private SwipeMenuListView listView;
	Context context;
	ConversationAdapter adapter;

	ChatMessageDao messageDao;
	PrivateMessageDao conversationDao;

	/**
	 * Set while a delete confirmation is pending; this class never clears it, and while it stays
	 * true further delete requests only show a toast.
	 */
	boolean removing = false;

	static int requestInterval = 500;
	/**
	 * Decides whether index 3 holds the faction card, which moves the first private-conversation
	 * index from 3 to 4.
	 */
	private volatile boolean factionOn;

	private InsertMessageReceiver receiver;

	/**
	 * Shared with the adapter and with ChatInfoUpdater, so changes made here show up after
	 * notifyDataSetChanged.
	 */
	List<ProfileCardEntity> chatItems = new ArrayList<ProfileCardEntity>();

	public ChatListController(Context context, SwipeMenuListView listView) {

		this.context = context;
		this.listView = listView;
		messageDao = new ChatMessageDao(context);
		conversationDao = new PrivateMessageDao(context);
		initChatList();
		registerReceiver();
	}
	void loadMessages(final String receiverId,final long targetTime){
		// requestInterval (500) is passed as the second argument of the private-message request.
		BoboApiClient.loadPrivateMessages(-1, requestInterval, receiverId, targetTime, new ChatListResponseHandler(this));
	}
	final void loadHistory(final String conversationId, final long from, final int count)
	{
		// The conversation id must be numeric; Long.parseLong throws NumberFormatException
		// otherwise.
		BoboApiClient.loadGroupChatHistory(Long.parseLong(conversationId), from, count, new ChatHistoryHandler(this, conversationId));
	}
	synchronized void setFactionOn(boolean factionOn){
		this.factionOn=factionOn;
	}
	final synchronized boolean isFactionOn(){
		return this.factionOn;
	}
	
	private void registerReceiver() {
		receiver = new InsertMessageReceiver();
		receiver.setListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.netease.vshow.androidINSERT_MESSAGE");
		context.registerReceiver(receiver, filter);
		
	}
	// Three fixed entries come first, followed by the faction group chat when the user has a faction
	private void initChatList() {
		chatItems.add(ReadStateStore.buildBoboHelperEntry(context));
		chatItems.add(ReadStateStore.buildDynamicMsgEntry(context));
		// Placeholder third fixed entry, so the faction card always falls at index 3.
		chatItems.add(new ProfileCardEntity(0));
		
		setFactionOn(!StringUtils.isEmpty(LocalUserInfo.getFactionId()));
		
		if(isFactionOn()){
			ProfileCardEntity card = new ProfileCardEntity(
					3);
			card.setCaption(LocalUserInfo
					.getFactionId());
			card.setSubtitle(LocalUserInfo
					.getFactionName());
			card.setPath(LocalUserInfo
					.getFactionAvatar());
			// Left empty until LatestChatLoader supplies the newest stored group message.
			card.setThumbnail(null);
			chatItems.add(card);
		}
	}
	
	/**
	 * Only the first two fixed entries carry an unread marker in their thumbnail.
	 */
	final void clearUnread(){
		chatItems.get(0).setThumbnail("");
		chatItems.get(1).setThumbnail("");
	}
	
	public void unregister() {
		context.unregisterReceiver(receiver);
	}
	public void confirmDeleteChat(final int position){
		if(!removing){
			removing = true;
			// For private cards the caption holds the conversation id and the subtitle the display
			// name.
			final String conversationId = chatItems.get(position).getCaption();
			String name = chatItems.get(position).getSubtitle();
			DialogUtils.showConfirmDialog((HomeChatActivity)context, "确定删除与\"" + name + "\"的私信？", "确定", "取消", new DeleteConfirmListener(this, conversationId));
		}else{
			Toast.makeText(context, "正在为你删除，请等待...", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onMessage(String flag, ChatInfoEntity chatInfo) {
		if(flag.equals("private"))
		{
			// First index of private conversations: 4 when a faction card is present, 3 otherwise.
			int start = isFactionOn() ? 4: 3;
			if(chatItems.size() <= start)
			{
				ProfileCardEntity card = new ProfileCardEntity(4);
				// For messages the user sent, the card shows the other party, so target fields are
				// used instead of the sender's.
				boolean sentByMe = StringUtils.isEqual(chatInfo.getFromId(), LoginInfo.getUserId());
				if(sentByMe)
				{
					card.setPath(chatInfo.getTargetAvatar());
					card.setSubtitle(chatInfo.getTargetNick());
				}
				else
				{
					card.setPath(chatInfo.getFromAvatar());
					card.setSubtitle(chatInfo.getFromNick());
				}
				card.setCaption(chatInfo.getConversationId());
				card.setThumbnail(chatInfo.getMsgContent());
				card.setDuration(chatInfo.getMsgTime());
				chatItems.add(card);
				adapter.notifyDataSetChanged();
			}else{
				boolean newMsg = false;
				for(int i = start;i<chatItems.size();i++)
				{
					ProfileCardEntity item = chatItems.get(i);
					boolean sentByMe = StringUtils.isEqual(chatInfo.getFromId(), LoginInfo.getUserId());
					// Matches by decoded nickname, not by conversation id, so two peers with the
					// same nickname share one card.
					if(sentByMe && StringUtils.isEqual(StringUtils.decodeOrEmpty(item.getSubtitle()), StringUtils.decodeOrEmpty(chatInfo.getTargetNick())) )
					{
						item.setPath(chatInfo.getTargetAvatar());
						item.setSubtitle(chatInfo.getTargetNick());
						item.setThumbnail(chatInfo.getMsgContent());
						item.setDuration(chatInfo.getMsgTime());
						item.setCaption(chatInfo.getConversationId());
						// A matched card is updated in place and then the private section is
						// re-sorted.
						sortChats(isFactionOn(), chatItems);
						newMsg = true;
						break;
					}
					else if(!sentByMe && StringUtils.isEqual(StringUtils.decodeOrEmpty(item.getSubtitle()), StringUtils.decodeOrEmpty(chatInfo.getFromNick()))  )
					{
						item.setPath(chatInfo.getFromAvatar());
						item.setSubtitle(chatInfo.getFromNick());
						item.setThumbnail(chatInfo.getMsgContent());
						item.setDuration(chatInfo.getMsgTime());
						item.setCaption(chatInfo.getConversationId());
						sortChats(isFactionOn(), chatItems);
						newMsg = true;
						break;
					}
				}
				if(!newMsg)
				{
					ProfileCardEntity card = new ProfileCardEntity(4);
					boolean sentByMe = StringUtils.isEqual(chatInfo.getFromId(), LoginInfo.getUserId());
					if(sentByMe)
					{
						card.setPath(chatInfo.getTargetAvatar());
						card.setSubtitle(chatInfo.getTargetNick());
					}
					else
					{
						card.setPath(chatInfo.getFromAvatar());
						card.setSubtitle(chatInfo.getFromNick());
					}
					card.setCaption(chatInfo.getConversationId());
					card.setThumbnail(chatInfo.getMsgContent());
					card.setDuration(chatInfo.getMsgTime());
					// New conversations go to the top of the private section without sorting.
					chatItems.add(start, card); // inserted at begin
				}
				adapter.notifyDataSetChanged();
			}
		}
		else if(flag.equals("group"))
		{
			// Three or fewer entries means no faction card yet, so one is inserted at index 3.
			if(chatItems.size() <= (3))
			{
				ProfileCardEntity card = new ProfileCardEntity(3);
				card.setUrl(chatInfo.getFromNick());
				card.setPath(LocalUserInfo.getFactionAvatar());
				card.setSubtitle(LocalUserInfo.getFactionName());
				card.setThumbnail(chatInfo.getMsgContent());
				card.setDuration(chatInfo.getMsgTime());
				card.setCaption(LocalUserInfo.getFactionId());
				chatItems.add(3, card);
			}else{
				// Index 3 is treated as the faction card only if its decoded subtitle equals the
				// faction name; otherwise a new card is inserted ahead of it.
				boolean hasgrp = StringUtils.isEqual(StringUtils.decodeOrEmpty(chatItems.get(3).getSubtitle()), StringUtils.decodeOrEmpty(LocalUserInfo.getFactionName()));
				if(hasgrp){
					ProfileCardEntity card =chatItems.get(3) ;
					card.setUrl(chatInfo.getFromNick());
					card.setPath(LocalUserInfo.getFactionAvatar());
					card.setSubtitle(LocalUserInfo.getFactionName());
					card.setThumbnail(chatInfo.getMsgContent());
					card.setDuration(chatInfo.getMsgTime());
					card.setCaption(LocalUserInfo.getFactionId());
				}else{
					ProfileCardEntity card = new ProfileCardEntity(3);
					card.setUrl(chatInfo.getFromNick());
					card.setPath(LocalUserInfo.getFactionAvatar());
					card.setSubtitle(LocalUserInfo.getFactionName());
					card.setThumbnail(chatInfo.getMsgContent());
					card.setDuration(chatInfo.getMsgTime());
					card.setCaption(LocalUserInfo.getFactionId());
					chatItems.add(3,card);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Moves every entry from the first private index onward into a separate list, sorts it with
	 * ConversationTimeComparator and appends it back, leaving the fixed entries and faction card
	 * in place. Example: with a faction and 7 entries, indices 4 to 6 are sorted.
	 */
	public void sortChats(boolean hasFaction,List<ProfileCardEntity> chats) {
		int count = hasFaction ? 4 : 3;
		List<ProfileCardEntity> rears = new ArrayList<ProfileCardEntity>();
		
		// Each pass removes the element at count, so the loop ends when size drops to count.
		while(count < chats.size()){
			rears.add(chats.get(count));
			chats.remove(chats.get(count));
		}
		Collections.sort(rears,new ConversationTimeComparator(this));
		for (ProfileCardEntity item : rears) {
			chats.add(item);
		}
	}
	public void setupAdapter() {
        adapter = new ConversationAdapter(
        		context, chatItems);

        listView.setAdapter(adapter);
        
        Logger.logNotice("----------------->getFactionStatus"+isFactionOn());
        
        // The newest group message is loaded only when there is a faction card to fill; private
        // conversations are always loaded.
        if(isFactionOn())
        	TaskExecutor.execute(new LatestChatLoader(this));
        TaskExecutor.execute(new LoadChatsRunnable(this));  		
	}
	/**
	 * Starts three independent requests; each handler receives this controller to update the list
	 * when its response arrives.
	 */
	public void registerCallbacks(){
		BoboApiClient.loadSystemAndDynamicMessages(new RefreshResponseHandler(this));
    	
    	BoboApiClient.loadUserGroupChatInfo(new FactionInfoHandler(this));
    	
    	BoboApiClient.loadPrivateMessageUsers( new ChatListFetchHandler(this));
	}
	public void confirmClearGroup() {
        DialogUtils.showConfirmDialog(
        		(HomeChatActivity)context, "确定删除群聊消息？", "确定",
        		"取消", new GroupLastMsgListener(this));
	}

}
