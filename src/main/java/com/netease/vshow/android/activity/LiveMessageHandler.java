/*
 * Main-thread message handler for the live room that dispatches on msg.what. Codes 0 and 1
 * relayout the panels for keyboard hidden and shown, and 2 drives a once-per-second countdown.
 * Codes 3 to 7 load the timer game, show, update or dismiss the danmu view, or open the song
 * request popup, and 8 and 9 toggle the gift icon.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.SongRequestPopup;

class LiveMessageHandler extends Handler {
	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 键盘弹出
		case 1:
			// With the keyboard up, the top-right and clickable panels lose their top margin, and
			// the tabs, ad frame and headlines are hidden.
			RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			para2.setMargins(0, 0, 0, 0);
			activity.topRightPanel.setLayoutParams(para2);
			activity.tabLayout.setVisibility(View.INVISIBLE);
			activity.adFrame.setVisibility(View.INVISIBLE);
			activity.clickablePanel.setLayoutParams(para2);
			activity.clickablePanel.setVisibility(View.VISIBLE);
			activity.headlinesContainer.setVisibility(View.GONE);
			activity.headlinesDivider.setVisibility(View.GONE);

			if (activity.getChatFragment() != null) {
				activity.getChatFragment().showOverlay();
			}
			activity.viewPager.setBackgroundColor(activity.getResources().getColor(
					R.color.live_view_bg_selected));
			
			// Banner and gift skin are hidden only when their shown flags are set; case 0 checks
			// the same flags to bring them back.
			if(activity.partImagesShown) {
				activity.setBannerVisible(false);
			}
			
			if(activity.skinShown) {
				activity.setGiftSkinVisible(false);
			}
			
			Logger.logDebugWithTag("ansen", "KEYBOARD_SHOW---->");
			break;
		// 键盘收起
		case 0:
			RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Keyboard hidden: the panels are pushed down by videoHeight, so a 360-pixel video
			// puts them 360 pixels from the top.
			para1.setMargins(0, activity.videoHeight, 0, 0);
			activity.topRightPanel.setLayoutParams(para1);
			activity.clickablePanel.setLayoutParams(para1);
			activity.clickablePanel.setVisibility(View.GONE);
			activity.tabLayout.setVisibility(View.VISIBLE);
			activity.adFrame.setVisibility(View.VISIBLE);
			// Headlines return only when the container has children, so an empty headline bar
			// stays gone.
			if (activity.headlinesContainer.getChildCount() > 0) {
				activity.headlinesContainer.setVisibility(View.VISIBLE);
				activity.headlinesDivider.setVisibility(View.VISIBLE);
			}

			if (activity.getChatFragment() != null) {
				activity.getChatFragment().hideOverlay();
				// Scrolling to the bottom is posted 200 ms later through LiveLayoutRunnable rather
				// than done at once.
				activity.mainHandler.postDelayed(new LiveLayoutRunnable(this), 200L);
			}
			activity.viewPager.setBackgroundColor(activity.getResources().getColor(
					R.color.live_view_bg_unselect));
			
			if(activity.partImagesShown) {
				activity.setBannerVisible(true);
			}
			
			if(activity.skinShown) {
				activity.setGiftSkinVisible(true);
			}
			
			
			Logger.logDebugWithTag("ansen", "KEYBOARD_HIDDEN---->");

			break;
		// 倒计时，每秒一次
		case 2:
			// loginCheckState counts seconds left: each tick decrements it and, while it is at
			// least 0, shows it and schedules the next tick; starting from 3 shows 2, 1, 0, then
			// -1 ends.
			activity.loginCheckState --;
			if(activity.loginCheckState >= 0) {
				activity.loadingText.setText(activity.loginCheckState + activity.getResources().getString(R.string.sec));
				Message mTimerMessage = activity.mainHandler.obtainMessage();
				mTimerMessage.what = 2;
				activity.mainHandler.sendMessageDelayed(mTimerMessage, 1000);
			} else {
				// At the end the counter is clamped to 0; the box image becomes the refresh icon's
				// background, or the result dialog shows if no box bitmap exists.
				activity.loginCheckState = 0;
				activity.loadingText.setText(activity.getResources().getString(R.string.open));
				if(activity.boxBitmap != null) {
					final BitmapDrawable drawable = new BitmapDrawable(activity.boxBitmap);
					// setBackground exists only from API 16; older versions use
					// setBackgroundDrawable.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						activity.refreshIcon.setBackground(drawable);
					} else {
						activity.refreshIcon.setBackgroundDrawable(drawable);
					}
				} else {
					activity.showLiveResultDialog();
				}

			}
			break;
		case 3:
			activity.loadTimerGame();
			break;
		case 4:
			activity.danmuView.show2(activity.screenArea);
			break;
		case 5:
			if(activity.danmuView.isShowing()) {
				activity.danmuView.updateTarget();
			} else {
				activity.danmuView.show2(activity.screenArea);
			}
			break;
		case 6:
			if(activity.danmuView.isShowing()) {
				activity.danmuView.dismiss();
			}
			break;
		case 7:
			Logger.logDebugWithTag("ansen", "ORDER_SONG  handle---->");
			SongRequestPopup popup = new SongRequestPopup(activity.selfActivity);
			popup.attachAndReload();
			popup.toggle(activity.screenArea);
			break;
		case 8:
			activity.getSpeakFragment().setGiftIconVisibility(View.VISIBLE);
			break;
		case 9:
			activity.getSpeakFragment().setGiftIconVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}
	
	final LiveActivity activity;
	
	LiveMessageHandler(LiveActivity activity) {
	   this.activity = activity;
	}
}
