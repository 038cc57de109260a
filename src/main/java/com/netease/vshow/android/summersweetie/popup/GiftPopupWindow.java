/*
 * Popup with three share buttons. A tap gathers the anchor's nick, user id and cover image and the
 * room id from the hosting RoomActivity, then asks ShareHelper to show a share dialog for the
 * platform code tied to that button. The constructor inflates the layout, wires the three buttons
 * to this window's onClick, and sizes the window from its content.
 */
package com.netease.vshow.android.summersweetie.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.netease.vshow.android.share.ShareManager;
import com.netease.vshow.android.summersweetie.activity.RoomActivity;
import com.netease.vshow.android.summersweetie.gift.ShareHelper;

public class GiftPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;

    public GiftPopupWindow(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(0x7f0302e8, null);
        bindClickListeners(view);
        setContentView(view);
        // The popup takes its size from the layout.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is focusable and takes outside touches, over a transparent background
        // drawable.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void bindClickListeners(View view) {
        view.findViewById(0x7f0d09fd).setOnClickListener(this);
        view.findViewById(0x7f0d09fe).setOnClickListener(this);
        view.findViewById(0x7f0d09ff).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The context must be a RoomActivity, or this cast throws. If room or anchor is null, the
        // click does nothing and the popup stays open.
        RoomActivity roomactivity = (RoomActivity) context;
        if (roomactivity.room != null && roomactivity.anchor != null) {
            String userId = roomactivity.anchor.getUserId();
            int roomId = roomactivity.room.getRoomId();
            String coverUrl = roomactivity.anchor.getLiveCoverUrl();
            // An empty live cover URL falls back to the anchor's avatar.
            if (TextUtils.isEmpty(coverUrl))
                coverUrl = roomactivity.anchor.getAvatar();
            // The value stays -1 for any view id other than the three wired buttons.
            int platform = -1;
            switch (view.getId()) {
                default:
                    break;
                case 0x7f0d09fd:
                    platform = 2;
                    break;
                case 0x7f0d09fe:
                    platform = 0;
                    break;
                case 0x7f0d09ff:
                    platform = 1;
                    break;
            }
            ShareHelper.showShareDialog(roomactivity, ShareManager.getInstance(), platform, roomactivity
                    .anchor.getNick(), userId, roomId, coverUrl, true, null);
            // The popup is dismissed only after the share dialog has been requested.
            dismiss();
        }
    }
}
