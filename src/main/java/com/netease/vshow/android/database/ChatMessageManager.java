/*
 * Keeps ChatMessage objects in the chat message table through a DatabaseOperations store and
 * rebuilds them from cursor rows. Building a manager with a non-null context creates the store and
 * at once runs upgradeMessages; with a null context there is no store, and getChatMessageList
 * returns an empty list. Saving and deleting first look the message up by server id, then by local
 * id. Each lookup copies the matching row's _id into mMsgId, which the following update writes
 * back as _id. All public methods are synchronized on the instance, and the save, delete and
 * lookup methods swallow exceptions.
 */
package com.netease.vshow.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

public class ChatMessageManager {
	
	private Context context;
	/**
	 * Stays null when the constructor gets a null context.
	 */
	private DatabaseOperations store;
	
	public ChatMessageManager(Context context) {
		if (context != null) {
			this.context = context;
			this.store = new ChatMessageDaoImpl(this.context);
			upgradeMessages();
		}
	}
	
	/**
	 * Maps every column except _id; the update methods add _id themselves, and insert leaves it to
	 * SQLite.
	 */
	private ContentValues toContentValues(ChatMessage chatMessage) {
		ContentValues values = new ContentValues();
		values.put("mMsgLocalId", chatMessage.mMsgLocalId);
		values.put("mMsgServerId", chatMessage.mMsgServerId);
		values.put("mMsgTimeStamp", chatMessage.mMsgTimeStamp);
		values.put("mOriginalType", chatMessage.mOriginalType);
		values.put("mMsgType", chatMessage.mMsgType);
		values.put("mMsgStatus", chatMessage.mMsgStatus);
		values.put("mMsgContent", chatMessage.mMsgContent);
		values.put("mGroupId", chatMessage.mGroupId);
		values.put("mUserId", chatMessage.mUserId);
		values.put("mUserNickName", chatMessage.mUserNickName);
		values.put("mUserAvatar", chatMessage.mUserAvatar);
		values.put("mUserBadge", chatMessage.mUserBadge);			
		values.put("mAnchorLevel", chatMessage.mAnchorLevel);		
		values.put("mUserBadgeList", chatMessage.mUserBadgeList);
		
		return values;
	}
	
	/**
	 * Re-types rows whose mMsgType is still 5 and writes each row back by its server id. The new
	 * type depends on mOriginalType and on whether the sender is the logged-in user. Every path
	 * returns false, success included, so the result tells the caller nothing. Any exception ends
	 * the pass early.
	 */
	public synchronized boolean upgradeMessages() {
		Logger.logInfoWithTag("chatdev", "更新升级来自火星的消息");
		try {
			String selection = "mMsgType=?";
			String[] selectionArgs = {
					"5"
			};
			Cursor cursor = store.query(null, selection, selectionArgs);
			if (cursor != null && cursor.getCount() > 0) {
				Logger.logInfoWithTag("chatdev", "火星消息数目:  " + cursor.getCount());
				try {
					if (cursor.moveToFirst()) {
						do {
							ChatMessage chatMessage = new ChatMessage();
							chatMessage.mMsgId = cursor.getInt(cursor
									.getColumnIndex("_id"));
							chatMessage.mMsgLocalId = cursor.getString(cursor
									.getColumnIndex("mMsgLocalId"));
							chatMessage.mMsgServerId = cursor.getString(cursor
									.getColumnIndex("mMsgServerId"));
							chatMessage.mOriginalType = cursor.getInt(cursor
									.getColumnIndex("mOriginalType"));
							chatMessage.mMsgType = cursor.getInt(cursor
									.getColumnIndex("mMsgType"));
							chatMessage.mMsgTimeStamp = cursor.getLong(cursor
									.getColumnIndex("mMsgTimeStamp"));
							chatMessage.mMsgStatus = cursor.getInt(cursor
									.getColumnIndex("mMsgStatus"));
							chatMessage.mMsgContent = cursor.getString(cursor
									.getColumnIndex("mMsgContent"));
							chatMessage.mGroupId = cursor.getString(cursor
									.getColumnIndex("mGroupId"));
							chatMessage.mUserId = cursor.getString(cursor
									.getColumnIndex("mUserId"));
							chatMessage.mUserNickName = cursor.getString(cursor
									.getColumnIndex("mUserNickName"));
							chatMessage.mUserAvatar = cursor.getString(cursor
									.getColumnIndex("mUserAvatar"));
							chatMessage.mUserBadge = cursor.getInt(cursor
									.getColumnIndex("mUserBadge"));	
							chatMessage.mAnchorLevel = cursor.getInt(cursor
									.getColumnIndex("mAnchorLevel"));
							
							// derive the message type from the original type and the sender
							switch (chatMessage.mOriginalType) {
							// Mapping: original 0 gives 1 for own messages and 0 for others, 1
							// gives 3 or 4, and 9 gives 6 or 7; any other value stays 5. For
							// example, a row with mOriginalType 1 from another user becomes type
							// 4.
							case 0:
								if (LoginInfo.getUserId().equals(chatMessage.mUserId))
									chatMessage.mMsgType = 1;
								else
									chatMessage.mMsgType = 0;
								break;
							case 1:
								if (LoginInfo.getUserId().equals(chatMessage.mUserId))
									chatMessage.mMsgType = 3;
								else
									chatMessage.mMsgType = 4;
								break;
							case 9:
								if (LoginInfo.getUserId().equals(chatMessage.mUserId))
									chatMessage.mMsgType = 6;
								else
									chatMessage.mMsgType = 7;
								break;
							default:
								chatMessage.mMsgType = 5;
								break;
							}
							
							String tempSelection = "mMsgServerId=?";
							// A null server id becomes the text "null" here, which matches only
							// rows storing that literal text; every row sharing the id gets the
							// same values.
							String[] tempSelectionArgs = {
									"" + chatMessage.mMsgServerId
							};
							ContentValues values = toContentValues(chatMessage);
							store.update(values, tempSelection, tempSelectionArgs);
						} while (cursor.moveToNext());
						
					}
					Logger.logInfoWithTag("chatdev", "火星消息升级成功");
					return false;
				} catch (Exception e) {
					Logger.logInfoWithTag("chatdev", "Exception: " + e.toString());
					return false;
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			} else {
				Logger.logInfoWithTag("chatdev", "无火星消息");
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		
	}
	
	/**
	 * Returns up to startIndex messages of one group that are older than timeStamp, oldest first.
	 * The query sorts newest first and addFirst reverses that order, so startIndex 20 yields the
	 * 20 newest earlier rows in ascending time.
	 */
	public synchronized List<ChatMessage> getChatMessageList(String groupId, long timeStamp, int startIndex) {
		Logger.logInfoWithTag("chatdev", "开始 读数据库2： ChatMessageDao.getChatMessageList");
		List<ChatMessage> chatMessageList = new LinkedList<ChatMessage>();
		Logger.logInfoWithTag("chatdev", "getChatMessageList mDbHelper: " + store);
		
		// Without a store (null context) the empty list is returned.
		if (store != null) {
			String groupId1 = groupId;
			// Bound as text, but the DATETIME column has numeric affinity, so SQLite compares the
			// two as numbers.
			String timeStamp1 = timeStamp + "";
			String[] selectionArgs = new String[]{
					"" + groupId1, "" + timeStamp1	
			};
			// SQLite reads "0, n" as offset 0 and at most n rows: startIndex 0 returns no rows,
			// and a negative value removes the cap.
			String limit = "0, " + startIndex;
			Cursor cursor = store.queryDetailed(null, "mGroupId=? AND mMsgTimeStamp<?", selectionArgs, null,
					null, "mMsgTimeStamp DESC", limit);
			
			Logger.logInfoWithTag("chatdev", "读数据库2 cursor.getCount(): " + cursor.getCount());
			
			if (cursor != null && cursor.getCount() > 0) {
				try {
					if (cursor.moveToFirst()) {
						do {
							ChatMessage chatMessage = new ChatMessage();
							chatMessage.mMsgId = cursor.getInt(cursor
									.getColumnIndex("_id"));	
							chatMessage.mMsgLocalId = cursor.getString(cursor
									.getColumnIndex("mMsgLocalId"));
							chatMessage.mMsgServerId = cursor.getString(cursor
									.getColumnIndex("mMsgServerId"));			
							chatMessage.mOriginalType = cursor.getInt(cursor
									.getColumnIndex("mOriginalType"));
							chatMessage.mMsgType = cursor.getInt(cursor
									.getColumnIndex("mMsgType"));
							chatMessage.mMsgTimeStamp = cursor.getLong(cursor
									.getColumnIndex("mMsgTimeStamp"));
							chatMessage.mMsgStatus = cursor.getInt(cursor
									.getColumnIndex("mMsgStatus"));
							// A stored status 1 is returned as 2; only the returned object
							// changes, not the row.
							if (chatMessage.mMsgStatus == 1) {
								chatMessage.mMsgStatus = 2;
							}
							chatMessage.mMsgContent = cursor.getString(cursor
									.getColumnIndex("mMsgContent"));	
							
							// Types 4, and 3 with status 0, store JSON holding imageUrl and
							// thumbUrl. A missing key skips this row through continue, which moves
							// on to the next row. Content that is not JSON makes the constructor
							// throw outside the inner try, which ends the whole read and returns
							// the messages collected so far.
							if (chatMessage.mMsgType == 4
									|| (chatMessage.mMsgType == 3 
									 && chatMessage.mMsgStatus == 0)) {
								JSONObject imageContentResult = new JSONObject(chatMessage.mMsgContent);
								try {
									chatMessage.mMsgImageURL = imageContentResult.getString("imageUrl");
									chatMessage.mThumbUrl = imageContentResult.getString("thumbUrl");
									Logger.logInfoWithTag("chatdev", "数据库读取解析: message.mThumbUrl: " +chatMessage.mThumbUrl);
								} catch (Exception e) {
									continue;
								} 
							}
							
							// Types 6 and 7 need JSON with blessing and linkId; any parse error or
							// missing key skips the row.
							switch (chatMessage.mMsgType) {
							case 6:
							case 7:
								try {
									JSONObject imageContentResult = new JSONObject(chatMessage.mMsgContent);
									chatMessage.mLuckyMoneyContent = imageContentResult.getString("blessing");
									chatMessage.mLuckyMoneyId = imageContentResult.getString("linkId");
								} catch (Exception e) {
									continue;
								} 
								break;
							default:
								break;
							}						
							
							chatMessage.mGroupId = cursor.getString(cursor
									.getColumnIndex("mGroupId"));
							chatMessage.mUserId = cursor.getString(cursor
									.getColumnIndex("mUserId"));
							chatMessage.mUserNickName = cursor.getString(cursor
									.getColumnIndex("mUserNickName"));
							chatMessage.mUserAvatar = cursor.getString(cursor
									.getColumnIndex("mUserAvatar"));
							chatMessage.mUserBadge = cursor.getInt(cursor
									.getColumnIndex("mUserBadge"));	
							chatMessage.mAnchorLevel = cursor.getInt(cursor
									.getColumnIndex("mAnchorLevel"));
							
							chatMessage.mUserBadgeList = cursor.getString(cursor
									.getColumnIndex("mUserBadgeList"));	
							
							((LinkedList<ChatMessage>) chatMessageList).addFirst(chatMessage);
							
							Logger.logInfoWithTag("chatdev", "读数据库2：" + chatMessage.toString());
							
						} while (cursor.moveToNext());
					}
				} catch (Exception e) {
					Logger.logInfoWithTag("chatdev", "结束 读数据库2： Exception: " + e.toString());
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			} else {
				Logger.logInfoWithTag("chatdev", "结束 读数据库2： 没读取到东西");				
			}
		}
		return chatMessageList;
	}
	
	/**
	 * Updates the row with the same server id if there is one, else the row with the same local
	 * id, else inserts a new row. The lookup must come first, since it copies the stored _id into
	 * mMsgId for the update. For example, a message with an empty server id whose local id "a1" is
	 * already stored updates the "a1" row. Once that message carries a server id not yet stored,
	 * the local id match still applies, and the new server id is written into that row.
	 */
	public synchronized void saveChatMessage(ChatMessage chatMessage) {
		if (this.hasChatMessageByServerId(chatMessage)) {
			this.updateByServerId(chatMessage);
		} else if (this.hasChatMessageByLocalId(chatMessage)) {
			this.updateByLocalId(chatMessage);
		} else {
			this.insertChatMessage(chatMessage);
		}

	}
	
	/**
	 * Removes rows of every group with a timestamp below the given one; errors are ignored.
	 */
	public synchronized void deleteBeforeTimestamp(long timestamp) {
		try {
			String timestamp1 = timestamp + "";
			String[] selectionArgs = new String[]{
					"" + timestamp1	
			};
			store.delete("mMsgTimeStamp<?", selectionArgs);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Deletes by server id when such a row exists, otherwise by local id; with no match nothing is
	 * removed.
	 */
	public synchronized void deleteChatMessage(ChatMessage chatMessage) {
		if (this.hasChatMessageByServerId(chatMessage)) {
			this.deleteByServerId(chatMessage);
		} else if (this.hasChatMessageByLocalId(chatMessage)) {
			this.deleteByLocalId(chatMessage);
		}
	}
	
	public synchronized void deleteByServerId(ChatMessage chatMessage) {
		try {
			// Every row with this server id is removed; a null id is bound as the text "null".
			String messageId = chatMessage.mMsgServerId;
			String[] selectionArgs = new String[]{
					"" + messageId	
			};
			store.delete("mMsgServerId=?", selectionArgs);
		} catch (Exception e) {

		}
	}
	
	public synchronized void deleteByLocalId(ChatMessage chatMessage) {
		try {
			String localId = chatMessage.mMsgLocalId;
			String[] selectionArgs = new String[]{
					"" + localId
			};
			store.delete("mMsgLocalId=?", selectionArgs);
		} catch (Exception e) {

		}
	}
	
	public synchronized boolean hasChatMessageByServerId(ChatMessage chatMessage) {
		try {
			// Null, empty and the literal text "null" count as no id, so no query runs and the
			// answer is false.
			if (chatMessage.mMsgServerId == null || chatMessage.mMsgServerId.length() == 0 || "".equals(chatMessage.mMsgServerId) || "null".equals(chatMessage.mMsgServerId)) {
				return false;
			}
			
			Logger.logInfoWithTag("chatdev", "hasChatMessageByServerId");
			String messageId = chatMessage.mMsgServerId;
			String[] selectionArgs = new String[]{
					"" + messageId	
			};
			Cursor cursor = store.query(null, "mMsgServerId=?", selectionArgs);
			if (cursor != null && cursor.getCount() > 0) {
				try {
					if (cursor.moveToFirst()) {
						// With several matches, mMsgId takes the _id of the first row the cursor
						// returns.
						chatMessage.mMsgId = cursor.getInt(cursor
								.getColumnIndex("_id"));
					}
					Logger.logInfoWithTag("chatdev", "hasChatMessageByServerId id: " + chatMessage.mMsgId);
					return true;
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			// Only an empty or null cursor reaches here; the non-empty case closes its cursor in
			// the finally block.
			if (cursor != null) {
				cursor.close();
			}
			Logger.logInfoWithTag("chatdev", "hasChatMessageByServerId null");
			return false;
		} catch (Exception e) {
		}

		// Reached when the query or a cursor call throws; the error is treated as no match.
		return false;
	}
	
	/**
	 * Same rules as the server id lookup, keyed on mMsgLocalId, including the mMsgId side effect.
	 */
	public synchronized boolean hasChatMessageByLocalId(ChatMessage chatMessage) {
		try {
			if (chatMessage.mMsgLocalId == null || chatMessage.mMsgLocalId.length() == 0 || "".equals(chatMessage.mMsgLocalId) || "null".equals(chatMessage.mMsgLocalId)) {
				return false;
			}
			
			Logger.logInfoWithTag("chatdev", "hasChatMessageByLocalId");
			String localId = chatMessage.mMsgLocalId;
			String[] selectionArgs = new String[]{
					"" + localId
			};
			Cursor cursor = store.query(null, "mMsgLocalId=?", selectionArgs);
			if (cursor != null && cursor.getCount() > 0) {
				try {
					if (cursor.moveToFirst()) {
						chatMessage.mMsgId = cursor.getInt(cursor
								.getColumnIndex("_id"));
					}
					Logger.logInfoWithTag("chatdev", "hasChatMessageByLocalId id: " + chatMessage.mMsgId);
					return true;
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			Logger.logInfoWithTag("chatdev", "hasChatMessageByLocalId null");
			return false;
		} catch (Exception e) {
		}

		return false;
	}
	
	/**
	 * Writes every column, plus _id taken from mMsgId, to all rows with this server id, so mMsgId
	 * should hold the stored _id, as hasChatMessageByServerId leaves it.
	 */
	public synchronized void updateByServerId(ChatMessage chatMessage) {
		try {
			String messageId = chatMessage.mMsgServerId;
			String[] selectionArgs = new String[]{
					"" + messageId	
			};
			ContentValues values = toContentValues(chatMessage);
			values.put("_id", chatMessage.mMsgId);
			Logger.logInfoWithTag("chatdev", "更新数据库消息IDByServerId: " + chatMessage.mMsgId);
			Logger.logInfoWithTag("chatdev", "更新数据库消息IDByServerId mMsgServerId: " + chatMessage.mMsgServerId);
			store.update(values, "mMsgServerId=?", selectionArgs);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same as updateByServerId but matches on local id, so it also replaces the stored server id
	 * with the message's value.
	 */
	public synchronized void updateByLocalId(ChatMessage chatMessage) {
		try {
			String localId = chatMessage.mMsgLocalId;
			String[] selectionArgs = new String[]{
					"" + localId
			};
			ContentValues values = toContentValues(chatMessage);
			values.put("_id", chatMessage.mMsgId);
			Logger.logInfoWithTag("chatdev", "更新数据库消息IDByLocalId id: " + chatMessage.mMsgId);
			Logger.logInfoWithTag("chatdev", "更新数据库消息IDByLocalId mMsgServerId: " + chatMessage.mMsgServerId);
			store.update(values, "mMsgLocalId=?", selectionArgs);
		} catch (Exception e) {
		}
	}
	
	/**
	 * SQLite assigns a new autoincrement _id; the returned row id is dropped, so mMsgId is not
	 * set.
	 */
	public synchronized void insertChatMessage(ChatMessage chatMessage) {
		try {
			ContentValues values = toContentValues(chatMessage);
			store.insert(values);
		} catch (Exception e) {
		}
	}
	
}
