/*
 * Runs on the main thread after LatestChatLoader has read the newest group message in the
 * background, and copies it into the faction card at list position 3. The card is changed only
 * when one exists there and its caption equals the faction id; a null message changes nothing. On
 * the faction card, url holds the sender's nickname, thumbnail the content and duration the time.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.change.entity.ProfileCardEntity;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.laixiu.util.Logger;

class ChatInfoUpdater implements Runnable
{
	final LatestChatLoader loader;
	final ChatInfoEntity chatInfo;
	ChatInfoUpdater(LatestChatLoader loader,ChatInfoEntity chatInfo){
		this.loader = loader;
		this.chatInfo = chatInfo;
	}
	@Override
	public void run() {
		Logger.logNotice("----------------->ChatInfoEntity"+(chatInfo!=null?"不为空":"为空"));
		if(chatInfo != null)
		{
			if(loader.owner.chatItems.size() >= 4 && loader.owner.chatItems.get(3) != null && StringUtils.isEqual(loader.owner.chatItems.get(3).getCaption(), LocalUserInfo.getFactionId()))
			{
				ProfileCardEntity item = loader.owner.chatItems.get(3);
				item.setUrl(chatInfo.getFromNick());
				item.setPath(LocalUserInfo.getFactionAvatar());
				item.setSubtitle(LocalUserInfo.getFactionName());
				item.setCaption(LocalUserInfo.getFactionId());
				item.setThumbnail(chatInfo.getMsgContent());
				item.setDuration(chatInfo.getMsgTime());
				loader.owner.adapter.notifyDataSetChanged();
			}
		}
	}
}
