/*
 * Stores and reads chat messages through the ContentResolver at GroupTable.groupUri, keyed by the
 * owning user's id and a conversation id. Entities are written with toContentValues and read back
 * with cursorToEntity, which relies on the query projection being the columns array. The two save
 * methods first look up the newest stored message of the conversation and insert only newer ones.
 * After an insert they record the latest time in ReadStateStore and broadcast the INSERT_MESSAGE
 * action with flag "group". ChatListController registers for that action and refreshes its card
 * list.
 */
package com.netease.vshow.android.change.db.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.db.table.GroupTable;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.util.SettingsStore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatMessageDao {

	/**
	 * Every query here passes this array as its projection, so its order fixes the indices that
	 * cursorToEntity reads; user_id sits at index 0 and is never read back.
	 */
	public static final String[] columns = { "user_id",
			"conversation_id", "from_id",
			"from_avatar", "from_nick",
			"msg_time", "msg_type",
			"msg_content", "msg_id",
			"target_id", "target_nick" };

	private Context context;
	private ContentResolver resolver;

	public ChatMessageDao(Context context) {
		this.context = context;
		this.resolver = this.context.getContentResolver();
	}

	/**
	 * user_id always comes from LoginInfo, not from the entity, so rows are owned by whoever is
	 * logged in when they are saved.
	 */
	public static ContentValues toContentValues(ChatInfoEntity entity) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("user_id", LoginInfo.getUserId());
		contentValues.put("conversation_id",
				entity.getConversationId());
		contentValues.put("from_id", entity.getFromId());
		contentValues.put("from_avatar", entity.getFromAvatar());
		contentValues.put("from_nick", entity.getFromNick());
		contentValues.put("msg_time", entity.getMsgTime());
		contentValues.put("msg_type", entity.getMsgType());
		contentValues.put("msg_content", entity.getMsgContent());
		// The stored id is the message id with the user id appended, so the same message saved
		// under two users gets two different ids; cursorToEntity returns this suffixed form.
		contentValues.put("msg_id",
				entity.getMsgId() + LoginInfo.getUserId());
		contentValues.put("target_id", entity.getTargetId());
		contentValues.put("target_nick", entity.getTargetNick());

		return contentValues;
	}
	/**
	 * Reads by position and assumes the cursor was built with the columns projection; changing
	 * that array's order breaks this mapping.
	 */
	private ChatInfoEntity cursorToEntity(Cursor cursor) {
		ChatInfoEntity entity = new ChatInfoEntity();
		entity.setConversationId(cursor.getString(1));
		entity.setFromId(cursor.getString(2));
		entity.setFromAvatar(cursor.getString(3));
		entity.setFromNick(cursor.getString(4));
		entity.setMsgTime(cursor.getLong(5));
		entity.setMsgType(cursor.getInt(6));
		entity.setMsgContent(cursor.getString(7));
		entity.setMsgId(cursor.getString(8));
		entity.setTargetId(cursor.getString(9));
		entity.setTargetNick(cursor.getString(10));
		return entity;
	}

	/**
	 * Returns the newest message of any conversation for the user, because rows are sorted by
	 * msg_time descending and only the first is read; null when there are no rows.
	 */
	public ChatInfoEntity findLatestByUser(String userId)
	{
		ChatInfoEntity entity = null;
		Cursor cursor = resolver.query(GroupTable.groupUri, columns, "user_id"
				+ "=?", new String[] {userId},"msg_time"+" desc");
		try
		{
			if(cursor != null)
		    {
		    	if(cursor.moveToNext())
		    	{
		    		entity = cursorToEntity(cursor);
		    	}
		    }
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return entity;
	}
	
	/**
	 * Same as findLatestByUser but limited to one conversation; saveMessages, saveMessage and
	 * deleteConversation all use it as the newest-stored reference.
	 */
	public ChatInfoEntity findLatestByConversation(String userId,String conversationId)
	{
		ChatInfoEntity entity = null;
		Cursor cursor = resolver.query(GroupTable.groupUri, columns, "user_id"
				+ "=? AND "+"conversation_id"+"=?", new String[] {userId,conversationId},"msg_time"+" desc");
		try
		{
			if(cursor != null)
		    {
		    	if(cursor.moveToNext())
		    	{
		    		entity = cursorToEntity(cursor);
		    	}
		    }
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return entity;
	}

	/**
	 * Pages backwards from a timestamp: rows strictly older than from, newest first, at most count
	 * of them. Example: from=1000, count=2, stored times 900, 800, 700 give [900, 800]; count of 0
	 * or less gives an empty list.
	 */
	public LinkedList<ChatInfoEntity> findHistory(String userId,String conversationId, long from, int count) {
		LinkedList<ChatInfoEntity> list = new LinkedList<ChatInfoEntity>();
		Cursor cursor = resolver.query(GroupTable.groupUri, columns, "user_id"
				+ "=? AND "+"conversation_id"+"=? AND "+"msg_time"+"< ?", new String[] {userId,conversationId,String.valueOf(from)},"msg_time"+" desc");
		try
		{
			if(cursor != null)
		    {
		    	if(cursor.moveToNext())
		    	{
		    		for(int i = 0;i < count;i++)
		    		{
		    			ChatInfoEntity entity = cursorToEntity(cursor);
		    			list.add(entity);
		    			// Stops early when the cursor runs out before count rows are read.
		    			if(!cursor.moveToNext())
		    				break;
		    		}
		    	}
		    }
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		
		return list;
	}

	public void saveMessages(List<ChatInfoEntity> entityList)
	{
		if(entityList == null)
		{
			return;
		}
		if(entityList.isEmpty())
			return;
		// The conversation is taken from the first entity only, so the list is expected to hold
		// messages of a single conversation.
		ChatInfoEntity last = findLatestByConversation(LoginInfo.getUserId(),entityList.get(0).getConversationId());
		// With nothing stored yet, the saved group_msg_last_time setting (default 0) becomes the
		// cut-off.
		long msgTime = last != null ? last.getMsgTime() : SettingsStore.getInstance().getLong("group_msg_last_time", 0L);
		
		// Only messages newer than the latest stored one are inserted
		List<ChatInfoEntity> filtered = new ArrayList<ChatInfoEntity>();
		for(ChatInfoEntity t : entityList)
		{
			// Strictly greater: with a cut-off of 500, incoming times 400, 500 and 600 keep only
			// 600.
			if(t.getMsgTime() > msgTime)
			{
				filtered.add(t);
			}
		}
		
		if(filtered.size() > 0)
		{
			ContentValues[] values = new ContentValues[filtered.size()];
			int index = 0;
			for(ChatInfoEntity t : filtered)
			{
				values[index++] = toContentValues(t);
			}
			resolver.bulkInsert(GroupTable.groupUri, values);
			
			// Re-reads the newest row after inserting, so the broadcast and read state carry the
			// stored row rather than one of the incoming entities.
			ChatInfoEntity entity = findLatestByConversation(LoginInfo.getUserId(),entityList.get(0).getConversationId());
			if(entity != null) {
				ReadStateStore.setFactionState(entity.getMsgTime(), 1);
			}
			Intent intent = new Intent();
			intent.setAction("com.netease.vshow.androidINSERT_MESSAGE");
			intent.setPackage(context.getPackageName());
			intent.putExtra("flag", "group");
			intent.putExtra("item", entity);
			context.sendBroadcast(intent);
		}
	}
	/**
	 * Reads the newest message before deleting, so the caller gets the conversation's last
	 * message, or null if it had none.
	 */
	public ChatInfoEntity deleteConversation(String userId,String converId)
	{
		ChatInfoEntity entity = findLatestByConversation(userId,converId);
		
		resolver.delete(GroupTable.groupUri, "user_id" + "=? AND "
			+ "conversation_id"+"=?", new String[] {userId,converId});
		
		return entity;
	}

	/**
	 * Unlike saveMessages, this always broadcasts, even when nothing was inserted; a message whose
	 * time equals the stored latest is not inserted.
	 */
	public void saveMessage(ChatInfoEntity chatInfo) {
		ContentValues contentValues = ChatMessageDao.toContentValues(chatInfo);
		
		ChatInfoEntity latest = findLatestByConversation(LoginInfo.getUserId(),chatInfo.getConversationId());
		long msgTime = 0l;
		if(latest != null)
		{
			msgTime = latest.getMsgTime();
		}
		ChatInfoEntity entity;
		if(msgTime < chatInfo.getMsgTime())
		{
			resolver.insert(GroupTable.groupUri, contentValues);
			entity = findLatestByConversation(LoginInfo.getUserId(),chatInfo.getConversationId());
        	ReadStateStore.setFactionState(entity.getMsgTime(), 1);
		}else{
			entity = findLatestByConversation(LoginInfo.getUserId(),chatInfo.getConversationId());
		}
		Intent intent = new Intent();
		intent.setAction("com.netease.vshow.androidINSERT_MESSAGE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("flag", "group");
		intent.putExtra("item", entity);
		context.sendBroadcast(intent);
		
	}


}
