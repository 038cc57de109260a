/*
 * Dispatches UI messages for FamilyActivity by msg.what and changes the activity's views and
 * fields directly, so it has to run on the UI thread. Codes 0 and 1 switch the panels between a
 * below-video layout and a top layout. Code 2 is a once-per-second lottery countdown that re-sends
 * itself until it runs out. Code 3 asks the activity to request the timer game, codes 4 to 6 show,
 * refresh or dismiss the popup, 7 opens a song-request popup, and 8 and 9 toggle the gift icon.
 * Unknown codes are ignored.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.view.SongRequestPopup;

/**
 * 消息处理
 *
 */
class FamilyMessageHandler extends Handler {
    final FamilyActivity activity;

    FamilyMessageHandler(FamilyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Pushes both panels down by videoHeight pixels so they start below the video; a
                // videoHeight of 600 gives a 600-pixel top margin.
                RelativeLayout.LayoutParams initParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                initParams2.setMargins(0, this.activity.videoHeight, 0, 0);
                this.activity.panelLeft.setLayoutParams(initParams2);
                this.activity.panelRight.setLayoutParams(initParams2);
                // The right panel leaves the layout and the info bar shows.
                this.activity.panelRight.setVisibility(View.GONE);
                this.activity.infoBar.setVisibility(View.VISIBLE);
                // The chat fragment may not exist yet; in that case the overlay and the delayed
                // scroll are skipped, but the rest of the switch still applies.
                if (this.activity.getChatFragment() != null) {
                    this.activity.getChatFragment().showOverlay();
                    this.activity.uiHandler.postDelayed(new DelayedTimerRunnable(this), 200);
                }
                // The background colour marks the mode: live_chat_bg here, live_chat_menu_bg in
                // case 1.
                this.activity.viewPager.setBackgroundColor(this.activity.getResources().getColor(R.color.live_chat_bg));
                return;
            case 1:
                // Undoes case 0: zero margins put both panels back at the top, and the right panel
                // is shown again.
                RelativeLayout.LayoutParams initParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                initParams.setMargins(0, 0, 0, 0);
                this.activity.panelLeft.setLayoutParams(initParams);
                // The info bar keeps its space while hidden.
                this.activity.infoBar.setVisibility(View.INVISIBLE);
                this.activity.panelRight.setLayoutParams(initParams);
                this.activity.panelRight.setVisibility(View.VISIBLE);
                if (this.activity.getChatFragment() != null) {
                    this.activity.getChatFragment().hideOverlay();
                }
                this.activity.viewPager.setBackgroundColor(this.activity.getResources().getColor(R.color.live_chat_menu_bg));
                return;
            case 2:
                // One countdown tick. Because the decrement happens before the test, a
                // lotteryState of 3 shows 2, 1 and 0 on successive ticks, and the fourth tick,
                // which reaches -1, ends the countdown.
                this.activity.lotteryState--;
                if (this.activity.lotteryState >= 0) {
                    this.activity.lotteryText.setText(this.activity.lotteryState + this.activity.getResources().getString(R.string.lottery_beaning));
                    // Each tick queues the next code-2 message on uiHandler 1000 ms later; the
                    // chain stops only when the state goes negative.
                    Message timerMsg = this.activity.uiHandler.obtainMessage();
                    timerMsg.what = 2;
                    this.activity.uiHandler.sendMessageDelayed(timerMsg, 1000);
                    return;
                }
                // Resets the state to 0 so it never stays negative, then shows the start text.
                this.activity.lotteryState = 0;
                this.activity.lotteryText.setText(this.activity.getResources().getString(R.string.lottery_start));
                // If resultBitmapB is set, the icon background switches to it and the button stays
                // visible. If it is not set, the button is hidden and the activity's result dialog
                // is shown instead.
                if (this.activity.resultBitmapB != null) {
                    BitmapDrawable drawable = new BitmapDrawable(this.activity.resultBitmapB);
                    // setBackground exists from API 16 (Jelly Bean); older devices fall back to
                    // the deprecated setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        this.activity.lotteryIcon.setBackground(drawable);
                        return;
                    } else {
                        this.activity.lotteryIcon.setBackgroundDrawable(drawable);
                        return;
                    }
                }
                this.activity.lotteryButton.setVisibility(View.GONE);
                this.activity.showLiveResultDialog();
                return;
            case 3:
                this.activity.requestTimerGame();
                return;
            case 4:
                // Case 4 always shows the popup over screenLayout; case 5 shows it too, but if it
                // is already showing it only updates the target.
                this.activity.popupView.show2(this.activity.screenLayout);
                return;
            case 5:
                if (this.activity.popupView.isShowing()) {
                    this.activity.popupView.updateTarget();
                    return;
                }
                this.activity.popupView.show2(this.activity.screenLayout);
                return;
            case 6:
                // Dismisses only a popup that is showing; otherwise the message does nothing.
                if (this.activity.popupView.isShowing()) {
                    this.activity.popupView.dismiss();
                    return;
                }
                return;
            case 7:
                // Builds a new SongRequestPopup from selfActivity for every message, reloads it,
                // then toggles it over screenLayout.
                SongRequestPopup popup = new SongRequestPopup(this.activity.selfActivity);
                popup.attachAndReload();
                popup.toggle(this.activity.screenLayout);
                return;
            case 8:
                this.activity.getSpeakFragment().setGiftIconVisibility(View.VISIBLE);
                return;
            case 9:
                // INVISIBLE hides the gift icon but keeps its layout space.
                this.activity.getSpeakFragment().setGiftIconVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }
}
