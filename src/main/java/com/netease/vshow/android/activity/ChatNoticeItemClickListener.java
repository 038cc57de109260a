/*
 * On a tap, records the tapped notice and its index, then opens the card of the user the notice
 * names.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.UserCardLoader;

public class ChatNoticeItemClickListener implements OnItemClickListener{
	
	private final ChatNoticeActivity activity;

	public ChatNoticeItemClickListener(ChatNoticeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		// List positions are one ahead of informs indices, so position 1 selects informs[0];
		// selectedPosition stores the same adjusted index.
		activity.selectedInform = activity.informs.get(position-1);
		activity.selectedPosition = position-1;
		UserCardLoader cardLoader;
		// pending invites from other users get the handler so the card can answer them
		if (activity.selectedInform.getType().equals("17") && activity.selectedInform.getStatus().equals("0") && !activity.selectedInform.getUserId().equals(LoginInfo.getUserId())) {
			// Only this case hands activity.handler to the card loader; every other tap passes
			// null.
			cardLoader = new UserCardLoader(activity.selectedInform.getUserId(),activity.context,activity.fragmentManager,activity.handler);
		}else{
			cardLoader = new UserCardLoader(activity.selectedInform.getUserId(),activity.context,activity.fragmentManager,null);
		}
		cardLoader.onClick();
		
	}

}
