/*
 * Routes numbered UI events from the room's message handlers into changes on the watch-live
 * screen: showing or hiding the gift list and side panels, placing the share popup, showing the
 * finish view, and moving overlay views. The events carry their arguments in an Object varargs
 * array. Each case casts those arguments to the type its sender used. The dialogs and the delayed
 * task it creates hold this handler so they can reach the activity later.
 */
package com.netease.vshow.android.laixiu.helper;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.activity.WatchLiveActivity;
import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;
import com.netease.vshow.android.laixiu.dialog.TipDialog;
import com.netease.vshow.android.laixiu.entity.GiftComboEntity;
import com.netease.vshow.android.laixiu.entity.LiveAnchor;
import com.netease.vshow.android.laixiu.callback.Subject;
import com.netease.vshow.android.laixiu.h.SharePopup;
import com.netease.vshow.android.laixiu.util.ScreenMetrics;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.utils.DensityUtils;

public class ActivityEventHandler extends Subject {

	/**
	 * Package-visible so that ConfirmClickListener, DismissOnClickListener and
	 * FinishActivityRunnable can reach the activity through this handler.
	 */
	final WatchLiveActivity activity;

	public ActivityEventHandler(WatchLiveActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Asks the viewer whether to leave once the stream has been stopped. Back presses and outside
	 * touches are turned off, so the viewer has to pick a button.
	 */
	private void showLogoutDialog() {
		ConfirmDialog confirm = new ConfirmDialog(activity);
		confirm.setTitle(R.string.tip);
		confirm.setMessage(R.string.beforelay_end);
		confirm.setConfirmButton(R.string.go_leave, new ConfirmClickListener(
				this, confirm));
		confirm.setCancelButton(R.string.cancel, new LiveEndedCancelClickListener(
				this, confirm));
		confirm.setCancelable(false);
		confirm.setCanceledOnTouchOutside(false);
		confirm.show();
	}

	private void showPopup(Context context, View parent) {

		PopupWindow popupWindow = new SharePopup(context);
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// Centres the popup over the parent: half the popup width is taken off and half the parent
		// width is added back. For example, a 300 px popup over a 100 px parent gives -150 + 50 =
		// -100, so it starts 100 px left of the parent.
		int xpos = (int) (-context.getResources().getDimensionPixelSize(
				R.dimen.popup_share_width)
				/ 2.0f + parent.getWidth() / 2.0f);
		// With BOTTOM gravity, y is measured up from the bottom of the screen. The popup therefore
		// sits at the height of the parent's container, less an 8 dp gap.
		int ypos = ((ViewGroup) parent.getParent()).getHeight()
				- DensityUtils.dipToPx(context, 8);
		if (ScreenMetrics.hasNavBar)
			ypos += ScreenMetrics.heightDiff;

		popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.BOTTOM, location[0] + xpos,
				ypos);

	}

	@Override
	public void dispatchEvent(int event, Object... args) {
		switch (event) {
		// Neither runs while the list's slide animation is still going.
		case 2001:
			// Both list cases act only while isExpanded() returns false. The gift list and the two
			// side components always move in the same direction together.
			if (!activity.getGiftList().isExpanded()) {
				activity.getGiftList().showList();
				activity.getPublicChatComponent().slideIn();
				activity.getFunctionsComponent().slideIn();
			}
			break;

		case 2002:
			if (!activity.getGiftList().isExpanded()) {
				activity.getGiftList().hideList();
				activity.getPublicChatComponent().slideOut();
				activity.getFunctionsComponent().slideOut();
			}
			break;

		case 2003:
			// args[0] must be the View the popup is placed against; a missing argument throws.
			View parent = (View) args[0];
			showPopup(activity, parent);
			break;

		case 2004:
			activity.hideFinish();
			break;
		case 2005:
			activity.getLoadingComponent().hideLoading();
			break;

		case 2007:
			// Case 2006 below shows the finish view, so both cases end there.
			CustomToast.makeText(activity, "主播在休息！", Toast.LENGTH_SHORT).show();
			// falls through to show the finish view
		case 2006:
			activity.showFinish();
			break;
		case 3001:
			if (args != null && args.length > 0) {
				showToast(args[0].toString());
			}

			break;

		case 3002:
			activity.getPlayerComponent().stopVideo();
			activity.disconnectRoom();
			// Playback stops and the room disconnects first, so the stream is already down while
			// the dialog waits. Its confirm button starts playback again and refreshes the room.
			showLogoutDialog();
			break;

		case 3003:
			CustomToast.makeText(activity,
					activity.getResources().getString(R.string.authority_error),
					Toast.LENGTH_SHORT).show();
			activity.logout(true);
			break;

		case 3004:
			if (args != null && args.length > 1) {
				// args[0] must be a LiveAnchor and args[1] a boxed Long; BroadcastStartHandler
				// passes them in that order.
				activity.liveAnchor = (LiveAnchor) args[0];
				activity.sending = true;

				String roomURL = "http://m.live.example/vlive/redirect/video/"
						+ ((Long) args[1]).longValue();
				activity.setRoomTitle(roomURL);

				activity.getPlayerComponent().startPlayingVideo();
			}
			break;

		case 3005:
			activity.sending = false;
			activity.getPlayerComponent().stopByAnchor();
			break;

		case 3006:
			if (args != null && args.length > 0) {
				GiftComboEntity entity = (GiftComboEntity) args[0];
				activity.getComboComponent().showCombo(entity);
			}
			break;

		case 3007:
			activity.onBackPressed();
			break;

		case 3008:
			activity.findViewById(R.id.topBar).setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams danmulp = (RelativeLayout.LayoutParams) activity
					.getDanmuView().getLayoutParams();
			// Hides the danmu view below the bottom edge by giving it a negative margin equal to
			// the sum of the two values.
			danmulp.bottomMargin = -(activity.getThemeId() + ScreenMetrics.heightDiff);
			activity.getDanmuView().setLayoutParams(danmulp);

			RelativeLayout.LayoutParams comboLP = (RelativeLayout.LayoutParams) activity
					.getComboView().getLayoutParams();
			comboLP.bottomMargin = DensityUtils.dipToPx(activity, 10);
			activity.getComboView().setLayoutParams(comboLP);
			break;

		case 3009:
			activity.findViewById(R.id.topBar).setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams danmulpShow = (RelativeLayout.LayoutParams) activity
					.getDanmuView().getLayoutParams();
			// Restores the margins that case 3008 changed: 23 dp for danmu and 10 + 70 = 80 dp for
			// the combo view.
			danmulpShow.bottomMargin = DensityUtils.dipToPx(activity, 23);
			activity.getDanmuView().setLayoutParams(danmulpShow);

			RelativeLayout.LayoutParams comboLPshow = (RelativeLayout.LayoutParams) activity
					.getComboView().getLayoutParams();
			comboLPshow.bottomMargin = DensityUtils.dipToPx(activity, 10 + 70);
			activity.getComboView().setLayoutParams(comboLPshow);
			break;

		default:
			break;
		}
	}

	@Override
	public int getCount() {
		return 1;
	}

	/**
	 * A null message does nothing. Otherwise a dialog shows the text and the activity finishes
	 * after 3000 ms, whether or not the button is pressed. new Handler() binds to the calling
	 * thread's Looper, so this must be called from a thread that has one.
	 */
	public void showToast(final String info) {
		if (info != null) {
			TipDialog dialog = new TipDialog(activity);
			dialog.setTitleText(R.string.live_off);
			dialog.setContent(info);
			dialog.setConfirmButton(R.string.go_check_live,
					new DismissOnClickListener(this, dialog));

			dialog.show();

			new Handler().postDelayed(new FinishActivityRunnable(this), 3000);
		}
	}

}
