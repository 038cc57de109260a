/*
 * Handles the free-gift control in the live chat. onAction records an analytics event, then either
 * asks the user to log in or sends a free-gift request for the current room through the owning
 * fragment's activity. onDismiss sends a reward request when the control is dismissed. All state
 * is read from the owner's activity at call time.
 */
package com.netease.vshow.android.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.GiftFreeAction;
import com.netease.vshow.android.action.RewardFreeAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.view.GiftActionListener;

class GiftFreeListener implements GiftActionListener{

    final LiveChatFragment owner;

    GiftFreeListener(LiveChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAction() {
        // The event name and labels depend on the host: a FamilyActivity is tracked as one event
        // and any other activity as another.
        if(owner.activity instanceof FamilyActivity){
            DATracker.getInstance().trackEvent("live_freegift2", "家族房", "免费玫瑰");
        }else{
            DATracker.getInstance().trackEvent("live_freegift1","直播间","免费玫瑰");
        }

        if (!LoginInfo.isLogin()) {
            LoginRegisterDialog dialog = new LoginRegisterDialog();
            dialog.show(owner.activity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
            GiftFreeAction action = new GiftFreeAction();
            // Without a room, neither live id nor recipient is set, yet the action is still sent
            // below.
            if(owner.activity.getRoom() != null){
                action.setLiveId(owner.activity.getRoom().getLiveId());
                // The recipient is the room's anchor if known, else the current user when that
                // user is an anchor, else a fixed id.
                if(owner.activity.getAnchor()!= null){
                    action.setTo(owner.activity.getAnchor().getUserId());
                }else{
                    if(owner.activity.getUserInfo().isAnchor()){
                        action.setTo(owner.activity.getUserInfo().getUserId());
                    }else{
                        action.setTo("-4967268709775686499");
                    }
                }

            }
            owner.activity.sendRequest(action.toString());
        }

	}

	@Override
	public void onDismiss() {
        owner.activity.sendRequest(new RewardFreeAction().toString());
	}
}
