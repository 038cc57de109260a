/*
 * Turns numbered events into UI changes on a single SummerSweetieLiveActivity, which every branch
 * reaches through the shared activity field. handleEvent switches on the event code. Depending on
 * the code it shows or hides the gift, chat and function panels, falls back to a background video,
 * starts live playback from a redirect URL, or shows dialogs and toasts. The dialog listeners, the
 * delayed finish task and the video callback in this package keep a reference to this controller
 * and act on its activity field.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.change.parser.ScreenInfo;
import com.netease.vshow.android.summersweetie.activity.SummerSweetieLiveActivity;
import com.netease.vshow.android.summersweetie.dialog.MessageDialog;
import com.netease.vshow.android.summersweetie.dialog.TipDialog;
import com.netease.vshow.android.summersweetie.observer.ObservableModule;
import com.netease.vshow.android.summersweetie.popup.GiftPopupWindow;
import com.netease.vshow.android.summersweetie.view.CustomToast;
import com.netease.vshow.android.utils.DensityUtils;

//主要处理接收到直播进程消息后的UI变化

public class LiveActionController extends ObservableModule {
    /**
     * The listener and callback classes in this package read this field directly through the
     * controller.
     */
    final SummerSweetieLiveActivity activity;

    public LiveActionController(SummerSweetieLiveActivity summersweetieliveactivity) {
        activity = summersweetieliveactivity;
    }

    /**
     * Centres the popup horizontally over the anchor, treating the dimension resource as the
     * popup's width. Example: with a dimension of 200 px, a 100 px wide view and a view screen x
     * of 40, j = -100 + 50 = -50, so the x passed to showAtLocation is -10.
     */
    private void showGiftPopup(Context context, View view) {
        final GiftPopupWindow giftpopup = new GiftPopupWindow(context);
        int i = context.getResources().getDimensionPixelSize(0x7f07014f);
        int ai[] = new int[2];
        view.getLocationOnScreen(ai);
        int j = (int) (-(float) i / 2.0F + ((float) view.getWidth()) / 2.0F);
        // The vertical offset is the parent's height minus 8dp in pixels. Example: a 300 px parent
        // at 3x density, with no navigation bar, gives 300 - 24 = 276.
        int k = ((ViewGroup) view.getParent()).getHeight() - DensityUtils.dip2px(context, 8F);//减去8dp
        // When ScreenInfo reports a navigation bar, its height is added to the offset.
        if (ScreenInfo.hasNavigationBar) {
            k += ScreenInfo.navigationBarHeight;
        }
        // Adding ai[0] turns the offset relative to the view into a screen x coordinate.
        giftpopup.showAtLocation(view, 83, j + ai[0], k);
    }

    private void showLeaveDialog() {
        MessageDialog messagedialog = new MessageDialog(activity);
        messagedialog.setTitle(0x7f060720);
        messagedialog.setMessage(0x7f060749);
        messagedialog.setPositiveButton(0x7f060746, new ConfirmClickListener(this, messagedialog));
        messagedialog.setNegativeButton(0x7f060748, new CancelClickListener(this, messagedialog));
        // The dialog cannot be cancelled or closed by a touch outside it, so the user has to
        // choose a button. Confirm restarts playback and re-enters the room; cancel finishes the
        // activity.
        messagedialog.setCancelable(false);
        messagedialog.setCanceledOnTouchOutside(false);
        messagedialog.show();
    }

    /**
     * Fetches a background video for the current room. VideoAddressCallback plays the address that
     * comes back.
     */
    private void requestVideoAddress() {
        ApiRequests.requestBackgroundVideo(activity
                .getRoomId(), new VideoAddressCallback(this));
    }

    @Override
    public int getType() {
        return 0x00000001;
    }

    //主要负责直播进程消息中涉及到UI改变的处理
    @Override
    public void handleEvent(int i, Object... aobj) {
        // Codes with no case fall to default and change nothing. Only codes 2003, 3001 and 3004
        // read the extra values in aobj.
        switch (i) {
            default:
                break;
            case 2001:
                // The three components change together, and only while the gift panel reports that
                // it is not shown.
                if (!activity.getGiftListComponent().isPanelShown()) {
                    activity.getGiftListComponent().show();
                    activity.getPublicChatComponent().showWithAnimation();
                    activity.getFunctionsComponent().slideIn();
                }
                break;
            case 2002:
                // Uses the same guard as 2001, but hides or slides out each component instead.
                if (!activity.getGiftListComponent().isPanelShown()) {
                    activity.getGiftListComponent().hide();
                    activity.getPublicChatComponent().hideWithAnimation();
                    activity.getFunctionsComponent().slideOut();
                }
                break;
            case 2003: {
                // aobj[0] must be the View the popup anchors to. With no extras or a value that is
                // not a View, this line throws.
                View view = (View) aobj[0];
                showGiftPopup(activity, view);
                break;
            }
            case 2004:
                activity.showFinishState();
                break;
            case 2005:
                activity.getLoadingComponent().hideLoading();
                break;
            case 2006:
            // Both codes fall back to a background video: the loading spinner is hidden, the
            // on-demand badge is shown, and the address is fetched.
            case 2007:
                activity.getLoadingComponent().hideLoading();
                activity.getVideoOnDemandSign().setVisibility(View.VISIBLE);
                activity.getAudiencesComponent().hideNotice();
                requestVideoAddress();
                break;
            case 3001:
                // The first extra value is shown as the error message. With no extras nothing
                // happens.
                if (aobj != null && aobj.length > 0)
                    showErrorDialog(aobj[0].toString());
                break;
            case 3002:
                // The player is released and the socket closed before the dialog appears, so the
                // confirm path has to start playback again.
                activity.getPlayerComponent().release();
                activity.closeSocket();
                showLeaveDialog();
                break;
            case 3003:
                CustomToast.makeText(activity, activity.getResources().getString(0x7f060740), Toast.LENGTH_SHORT)
                        .show();
                break;
            case 3004:
                // Needs at least two extras: aobj[0] a LiveAnchor and aobj[1] a Long. The Long is
                // appended to the fixed redirect prefix, so 42 gives a URL ending in /video/42.
                if (aobj != null && aobj.length > 1) {
                    LiveAnchor liveanchor = (LiveAnchor) aobj[0];
                    activity.anchor = liveanchor;
                    activity.isEntering = true;
                    StringBuilder stringbuilder = (new StringBuilder()).append
                            ("http://video.example/redirect/video/");
                    Long long1 = (Long) aobj[1];
                    String s = stringbuilder.append(long1.longValue()).toString();
                    activity.setVideoUrl(s);
                    // Stream type 0 is used here, while the background-video path plays with type
                    // 1.
                    activity.getPlayerComponent().setStreamType(0);
                    activity.getPlayerComponent().playCurrentLive();
                    // When live playback starts, the on-demand badge is hidden with GONE,
                    // undoing what 2006/2007 did.
                    activity.getVideoOnDemandSign().setVisibility(View.GONE);
                    activity.getAudiencesComponent().showNotice();
                }
                break;
            case 3005:
                // Clears the entering flag that 3004 sets and stops the video without releasing
                // the player, unlike 3002.
                activity.isEntering = false;
                activity.getPlayerComponent().stopVideo();
                break;
            case 3007:
                activity.onBackPressed();
                break;
        }
    }

    /**
     * A null message does nothing. Otherwise the confirm button finishes the activity, and
     * FinishActivityTask is also posted to run 3000 ms later, so the activity finishes even if the
     * button is never pressed. new Handler() binds to the calling thread's Looper, so this method
     * must be called on a thread that has one, such as the main thread.
     */
    public void showErrorDialog(String s) {
        if (s != null) {
            TipDialog tipdialog = new TipDialog(activity);
            tipdialog.setTitleText(0x7f060723);
            tipdialog.setMessage(s);
            tipdialog.setConfirmButton(0x7f060722, new ExitConfirmListener(this, tipdialog));
            tipdialog.show();
            (new Handler()).postDelayed(new FinishActivityTask(this), 3000L);
        }
    }
}
