/*
 * Reads and writes private chat messages through the content resolver, converting between
 * ChatInfoEntity and rows keyed by the logged-in user and the conversation. Queries sort by
 * msg_time descending, and readEntity maps cursor columns by their position in the columns array.
 * The save methods insert only messages newer than the latest one stored for that conversation.
 * They then add the inserted count to ReadStateStore's private count and broadcast the newest
 * stored message to receivers in this package.
 */
package com.netease.vshow.android.change.db.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.netease.vshow.android.change.db.table.PrivateTable;
import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.entity.LoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 私信消息Dao
 */
public class PrivateMessageDao {

	private Context context;
	private ContentResolver resolver;

	/**
	 * Projection order matters: readEntity reads by index against this array, so reordering or
	 * inserting entries shifts every field.
	 */
	public static final String[] columns = {
			"user_id",
			"conversation_id",
			"from_id",
			"from_avatar",
			"from_nick",
			"msg_time",
			"msg_type",
			"msg_content",
			"msg_id",
			"target_id",
			"target_avatar",
			"target_nick"
	};

	public PrivateMessageDao(Context context) {
		this.context = context;
		this.resolver = context.getContentResolver();
	}

	/**
	 * user_id always comes from the current login, not the entity, and msg_id gets the user id
	 * appended; message id "42" for user "7" becomes "427".
	 */
	public static ContentValues toContentValues(ChatInfoEntity item) {
		ContentValues values = new ContentValues();
		values.put("user_id", LoginInfo.getUserId());
		values.put("conversation_id", item.getConversationId());
		values.put("from_id", item.getFromId());
		values.put("from_avatar", item.getFromAvatar());
		values.put("from_nick", item.getFromNick());
		values.put("msg_time", item.getMsgTime());
		values.put("msg_type", item.getMsgType());
		values.put("msg_content", item.getMsgContent());
		// A null or empty id is replaced by the current time in milliseconds before the user id is
		// appended.
		if(item.getMsgId() == null || item.getMsgId().equals("")){
			values.put("msg_id", System.currentTimeMillis() + LoginInfo.getUserId());
		}else{
			values.put("msg_id", item.getMsgId() + LoginInfo.getUserId());
		}
		values.put("target_id", item.getTargetId());
		values.put("target_avatar", item.getTargetAvatar());
		values.put("target_nick", item.getTargetNick());
		return values;
	}
	
	/**
	 * Index 0, user_id, is skipped, so returned entities carry no user id.
	 */
	private ChatInfoEntity readEntity(Cursor cursor){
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
		entity.setTargetAvatar(cursor.getString(10));
		entity.setTargetNick(cursor.getString(11));
		return entity;
	}
	
	/**
	 * 查询指定用户和指定会话的最新消息
	 * @param userId
	 * @param conversationId
	 * @return
	 */
	public ChatInfoEntity findLatest(String userId, String conversationId){
		ChatInfoEntity entity = null;
		
		String[] selectArgs = new String[]{
			userId,
			conversationId
		};
		Cursor cursor = resolver.query(
				PrivateTable.privateUri, 
				columns, 
				"user_id=? AND conversation_id=?", 
				selectArgs,
				"msg_time desc");
		try{
			// Only the first row of the descending sort is read, which is the message with the
			// largest msg_time; the result is null when no row matches.
			if(cursor != null && cursor.moveToNext()){
				entity = readEntity(cursor);
			}
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return entity;
	}
	
	/**
	 * 查询指定会话指定时间之前的固定条数的最新消息
	 * @param userId
	 * @param conversationId
	 * @param before
	 * @param size
	 * @return
	 */
	public LinkedList<ChatInfoEntity> findBefore(long userId, String conversationId, long before, int size){
		LinkedList<ChatInfoEntity> items = new LinkedList<ChatInfoEntity>();
		
		String[] selectArgs = new String[]{
			String.valueOf(userId),
			conversationId,
			String.valueOf(before)
		};
		Cursor cursor = resolver.query(
				PrivateTable.privateUri, 
				columns, 
				"user_id=? AND conversation_id=? AND msg_time<?", 
				selectArgs,
				"msg_time desc");
		try{
			// Returns at most size rows, newest first, all strictly older than before. A size of 0
			// or less yields an empty list, and running out of rows ends the loop early.
			if(cursor != null && cursor.moveToNext()){
				for(int i = 0; i < size; i++){
					ChatInfoEntity item = readEntity(cursor);
					items.add(item);
					if(!cursor.moveToNext()){
						break;
					}
				}
			}
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return items;
	}
	
	/**
	 * 查询指定用户指定的所有会话的最新的一条会话记录
	 * @param userId
	 * @return
	 */
	public List<ChatInfoEntity> findConversations(long userId){
		List<ChatInfoEntity> list = new ArrayList<ChatInfoEntity>();
		HashMap<String, ChatInfoEntity> map = new HashMap<String, ChatInfoEntity>();
		
		String[] selectArgs = new String[]{
			String.valueOf(userId)
		};
		
		Cursor cursor = resolver.query(
				PrivateTable.privateUri, 
				columns, 
				"user_id=?", 
				selectArgs, 
				"msg_time desc");
		try{
			if(cursor != null && cursor.moveToNext()){
				do{
					ChatInfoEntity item = readEntity(cursor);
					// Rows come newest first, so the first row seen for each conversation is its
					// latest message and later ones are dropped. The list ends up ordered by each
					// conversation's latest time.
					if(!map.containsKey(item.getConversationId())){
						map.put(item.getConversationId(), item);
						list.add(item);
					}
				}while(cursor.moveToNext());
				map.clear();
			}
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return list;
	}

	/**
	 * 批量插入消息 有可能有重复的数据
	 * 
	 * @param list
	 */
	public void saveMessages(List<ChatInfoEntity> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		
		// The whole batch is taken to belong to the first item's conversation. Its stored latest
		// time, or 0 when nothing is stored, is the cutoff.
		ChatInfoEntity latest = findLatest(LoginInfo.getUserId(), list.get(0).getConversationId());
		long latestTime = latest != null ? latest.getMsgTime() : 0;
		
		List<ChatInfoEntity> insertList = new ArrayList<ChatInfoEntity>();
		for (ChatInfoEntity item : list) {
			// Only strictly newer messages are kept, so with a latest time of 100 and items at 90,
			// 100 and 120, only the 120 item is inserted.
			if (item.getMsgTime() > latestTime) {
				insertList.add(item);
			}
		}
		
		if (insertList.size() > 0) {
			ContentValues[] valuesArray = new ContentValues[insertList.size()];
			int index = 0;
			for (ChatInfoEntity item : insertList) {
				valuesArray[index] = toContentValues(item);
				index++;
			}
			// The count grows by bulkInsert's return value, which is 0 if any row failed, because
			// the provider rolls back the whole batch.
			ReadStateStore.setPrivateCount(list.get(0).getConversationId(), ReadStateStore.getPrivateCount(list.get(0).getConversationId()) + resolver.bulkInsert(PrivateTable.privateUri, valuesArray));
			// Re-reads after the insert so the broadcast carries the newest stored row rather than
			// an item from the list.
			ChatInfoEntity newest = findLatest(LoginInfo.getUserId(), list.get(0).getConversationId());
			
			//通知观察者
			Intent intent = new Intent();
			intent.setAction("com.netease.vshow.androidINSERT_MESSAGE");
			intent.setPackage(context.getPackageName());
			intent.putExtra("flag", "private");
			intent.putExtra("item", newest);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 保存消息 保存消息的时候要判断是否重复
	 * 
	 * @param item
	 */
	public void saveMessage(ChatInfoEntity item) {
		
		ContentValues values = toContentValues(item);
		// Read before inserting to decide whether the item is newer than what is stored. A message
		// with an equal or older time is not inserted, but the broadcast still fires with the
		// current latest message.
		ChatInfoEntity latest = findLatest(LoginInfo.getUserId(), item.getConversationId());
		ChatInfoEntity newest;
		long latestTime = latest != null ? latest.getMsgTime() : 0;
		if (latestTime < item.getMsgTime()) {
			resolver.insert(PrivateTable.privateUri, values);
			newest = findLatest(LoginInfo.getUserId(), item.getConversationId());
			ReadStateStore.setPrivateCount(newest.getConversationId(), ReadStateStore.getPrivateCount(newest.getConversationId())+1);
		}else{
			newest = findLatest(LoginInfo.getUserId(), item.getConversationId());
		}
		
		//通知观察者
		Intent intent = new Intent();
		intent.setAction("com.netease.vshow.androidINSERT_MESSAGE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("flag", "private");
		intent.putExtra("item", newest);
		context.sendBroadcast(intent);
	}
	
	/**
	 * 删除本地所有指定对话的聊天信息
	 * @param userId
	 * @param conversationId
	 */
	public void deleteConversation(String userId, String conversationId){
		String where = "user_id=? AND conversation_id=?";
		String[] selectArgs = new String[]{userId, conversationId};
		// Neither the read-state count nor the broadcast is touched here. Only the provider's
		// change notification fires, and only if rows were deleted.
		resolver.delete(PrivateTable.privateUri, where, selectArgs);
	}
}
